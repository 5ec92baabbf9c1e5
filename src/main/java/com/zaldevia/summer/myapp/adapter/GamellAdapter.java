/*
 * Binds each game of a channel to one row, putting its title in tv_title and its litpic picture,
 * loaded by Glide, in iv_pic. The row layout is passed in, so it must contain both ids.
 */
package com.zaldevia.summer.myapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldevia.summer.R;
import com.zaldevia.summer.myapp.bean.GamellBean;

import java.util.List;

/**
 * Rows of item_gamell: the title and the picture.
 */
public class GamellAdapter extends BaseQuickAdapter<GamellBean.HtmlBean, BaseViewHolder> {

    public GamellAdapter(int layoutResId, List<GamellBean.HtmlBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GamellBean.HtmlBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        Glide.with(mContext).load(item.getLitpic()).into((ImageView) helper.getView(R.id.iv_pic));
    }
}
