/*
 * Binds the articles of a channel page one per row, with the title in tv_title and the litpic
 * picture in iv_pic loaded through Glide. HtmlBeanX inherits these getters from the news item, so
 * the binding matches NewsAdapter.
 */
package com.zaldevia.summer.myapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldevia.summer.R;
import com.zaldevia.summer.myapp.bean.ZixunBanBean;

import java.util.List;

/**
 * Rows of item_news: the title and the picture.
 */
public class ZixunAdapter extends BaseQuickAdapter<ZixunBanBean.ChannelBean.HtmlBeanX, BaseViewHolder> {

    public ZixunAdapter(int layoutResId, List<ZixunBanBean.ChannelBean.HtmlBeanX> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZixunBanBean.ChannelBean.HtmlBeanX item) {
        helper.setText(R.id.tv_title, item.getTitle());
        Glide.with(mContext).load(item.getLitpic()).into((ImageView) helper.getView(R.id.iv_pic));
    }
}
