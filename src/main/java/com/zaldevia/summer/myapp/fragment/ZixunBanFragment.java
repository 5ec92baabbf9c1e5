/*
 * Shows one news channel as a pull-to-refresh, load-more list. For the channel whose id is "1",
 * the list also has a banner header. The channel id comes from the arguments when the view is
 * built, and the first request waits until the fragment is first visible. getAllinfo posts the id
 * and the current page. Each request remembers its page so that a reply overtaken by a refresh is
 * dropped. A page-1 reply resets the rows, the header and the banner, and a later page is
 * appended. Banner slides and list rows both open WebViewggActivity with their article url.
 */
package com.zaldevia.summer.myapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldevia.summer.R;
import com.zaldevia.summer.lalala.http.HttpUtil;
import com.zaldevia.summer.lalala.http.ReqCallback;
import com.zaldevia.summer.lalala.utils.GlideImageLoader;
import com.zaldevia.summer.lalala.utils.GsonUtil;
import com.zaldevia.summer.myapp.activity.WebViewggActivity;
import com.zaldevia.summer.myapp.adapter.ZixunAdapter;
import com.zaldevia.summer.myapp.bean.ZixunBanBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loading starts from onFirstUserVisible. Pull-to-refresh and the retry view restart it at page 1.
 */
public class ZixunBanFragment extends ViewPagerLazyFragment {

    SwipeRefreshLayout refresh_zixunban;
    RecyclerView rcl_zixunban;
    Banner banner;
    /**
     * Starts as an empty list so the adapter has data from the beginning. Each success then
     * reassigns it to that response's rows.
     */
    List<ZixunBanBean.ChannelBean.HtmlBeanX> channelHtml = new ArrayList<>();
    ZixunAdapter zixunAdapter;
    Activity activity;

    /**
     * The next page to request. It is reset to 1 by initData, pull-to-refresh and the retry view.
     */
    int page = 1;
    String id = "";
    /**
     * Inflated once and reused. It can be removed after an empty or failed first page and added
     * back on the next good one.
     */
    View headview;
    View emptyview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.zixunban_fragment, container, false);
        activity = getActivity();

        initView(inflate);

        return inflate;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();

        initData();
    }

    private void initView(View inflate) {
        if (getArguments() != null) {
            // id is read here, not in initData, because initAdapter needs it to decide on the
            // banner header.
            id = getArguments().getString("id");
        }

        refresh_zixunban = inflate.findViewById(R.id.refresh_zixunban);
        rcl_zixunban = inflate.findViewById(R.id.rcl_zixunban);
        emptyview = getLayoutInflater().inflate(R.layout.empty_layout, null, false);

        refresh_zixunban.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing resets page to 1. A load-more reply still in flight will then fail
                // the reqPage check and be ignored.
                page = 1;
                getAllinfo();
            }
        });

        initAdapter();
    }

    private void initAdapter() {
        zixunAdapter = new ZixunAdapter(R.layout.item_news, channelHtml);
        rcl_zixunban.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rcl_zixunban.setAdapter(zixunAdapter);
        headview = getLayoutInflater().inflate(R.layout.head_zixun, null, false);
        // The banner is looked up even when the header is not shown. startlunbo then configures a
        // view that is off screen.
        banner = headview.findViewById(R.id.banner);

        // Only the channel with id "1" gets the banner header.
        if (id.equals("1")) {
            zixunAdapter.addHeaderView(headview);
        }

        zixunAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getAllinfo();
            }
        });

        zixunAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, WebViewggActivity.class);
                intent.putExtra("url", zixunAdapter.getData().get(position).getArcurl());
                startActivity(intent);

            }
        });
    }

    private void initData() {
        // Resets page so the first visible load always starts at page 1.
        page = 1;
        getAllinfo();
    }

    private void getAllinfo() {
        String url = "http://m.3dmgame.com/y3wap/ajaxappchannel.php";
        String jsonString = "";

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("appid", id);
            jsonObj.put("page", page + "");

            jsonString = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Prints the request body to standard output on every request.
        System.out.println("jsonsring--------" + jsonString);

        // Captured so the reply can tell whether page moved on while it was in flight. For
        // example, load more sends page 3, then a refresh sets page to 1; when the page-3 reply
        // arrives, 3 != 1 and it is dropped.
        final int reqPage = page;
        HttpUtil.doPost(activity, url, jsonString, new ReqCallback() {
            @Override
            public void onReqSuccess(Object result) throws JSONException {
                // A later page that was asked for before a pull-to-refresh is dropped.
                if (reqPage != page) {
                    return;
                }
                // The raw result is turned into a string and parsed into the bean with Gson.
                ZixunBanBean zixunBanBean = GsonUtil.GsonToBean(result.toString(), ZixunBanBean.class);
                if (zixunBanBean.getCode() == 1) {

                    //banner
                    // The banner list is read on every success but used only when page is 1.
                    List<ZixunBanBean.BannerBean.HtmlBean> html = zixunBanBean.getBanner().getHtml();

                    //maincontent
                    // channelHtml holds only this response's rows. The adapter keeps the
                    // accumulated list.
                    channelHtml = zixunBanBean.getChannel().getHtml();

                    // An empty first page clears the list, stops the refresh spinner, drops the
                    // banner header and shows the tap-to-retry empty view. An empty later page
                    // ends load more.
                    if (channelHtml.size() == 0 && page == 1) {
                        zixunAdapter.setNewData(channelHtml);
                        refresh_zixunban.setRefreshing(false);
                        zixunAdapter.removeAllHeaderView();
                        zixunAdapter.setEmptyView(emptyview);
                        emptyview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                page = 1;
                                getAllinfo();
                            }
                        });
                    } else {
                        if (page == 1) {
                            // Adds the header back after an empty or failed first page removed it.
                            // The count check stops it from being added twice.
                            if (id.equals("1") && zixunAdapter.getHeaderLayoutCount() < 1) {
                                zixunAdapter.addHeaderView(headview);
                            }
                            // Rebuilds and restarts the banner on every page-1 load, including
                            // refreshes.
                            startlunbo(html);
                            zixunAdapter.setNewData(channelHtml);
                            zixunAdapter.setEnableLoadMore(true);
                            // The refresh spinner is cleared on a page-1 answer or on failure.
                            // Later pages never touch it.
                            refresh_zixunban.setRefreshing(false);
                        } else {
                            zixunAdapter.addData(channelHtml);
                        }
                        // Uses the same 20-row rule as the video list: fewer rows than 20 ends
                        // load more.
                        if (channelHtml.size() < 20) {
                            zixunAdapter.loadMoreEnd();
                        } else {
                            zixunAdapter.loadMoreComplete();
                        }
                        page++;
                    }
                } else {
                    // A non-1 code uses the failure path, which also stops the refresh spinner
                    // when page is 1.
                    onReqFail("code " + zixunBanBean.getCode());
                }

            }

            @Override
            public void onReqFail(String errormsg) {
                // On page 1 the list is replaced by the retry view and the banner header is
                // removed. On later pages only load more is marked as failed.
                if (page == 1) {
                    zixunAdapter.setEnableLoadMore(true);
                    refresh_zixunban.setRefreshing(false);
                    zixunAdapter.removeAllHeaderView();
                    zixunAdapter.setEmptyView(emptyview);
                    emptyview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            page = 1;
                            getAllinfo();
                        }
                    });
                } else {
                    if (zixunAdapter != null) {
                        zixunAdapter.loadMoreFail();
                    }
                }

            }
        });

    }

    /**
     * Fills the banner from the given items: it collects each item's picture url, sets the Glide
     * loader, images and default animation, then starts it.
     */
    private void startlunbo(final List<ZixunBanBean.BannerBean.HtmlBean> focus) {
        banner.setImageLoader(new GlideImageLoader());
        List<String> images = new ArrayList<>();
        // Images are added in list order, so the banner's click position maps straight back to an
        // index in focus.
        for (int i = 0; i < focus.size(); i++) {
            images.add(focus.get(i).getLitpic());
        }
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Guards the lookup so a click with no items opens nothing.
                if (focus != null && focus.size() > 0) {
                    Intent intent = new Intent(activity, WebViewggActivity.class);
                    intent.putExtra("url", focus.get(position).getArcurl());
                    startActivity(intent);
                }
            }
        });

        // start is called last, after the loader, images and listener are set.
        banner.start();
    }
}
