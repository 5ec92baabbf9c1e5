/*
 * Binds one video per row, with its title in tv_title and its litpic picture in iv_pic through
 * Glide. The layout passed in must hold both ids; the videourl field is not shown in the row.
 */
package com.zaldevia.summer.myapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldevia.summer.R;
import com.zaldevia.summer.myapp.bean.VideoBean;

import java.util.List;

/**
 * Rows of item_video: the title and the picture.
 */
public class VideoAdapter extends BaseQuickAdapter<VideoBean.HtmlBean, BaseViewHolder> {

    public VideoAdapter(int layoutResId, List<VideoBean.HtmlBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean.HtmlBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        Glide.with(mContext).load(item.getLitpic()).into((ImageView) helper.getView(R.id.iv_pic));
    }
}
