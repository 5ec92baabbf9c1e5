/*
 * Shows a paged list of video items in a vertical RecyclerView and loads nothing until the
 * fragment first becomes visible to the user. On that first visit, the id, key and type arguments
 * are read and the first page is requested. getAllinfo posts them with the current page as a JSON
 * body. The callback either replaces the rows (page 1) or appends them (later pages) and decides
 * whether load more continues. The page field is shared by the load-more listener, the retry view
 * and the callback. Tapping a row opens WebViewggActivity with that row's video url.
 */
package com.zaldevia.summer.myapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldevia.summer.R;
import com.zaldevia.summer.lalala.http.HttpUtil;
import com.zaldevia.summer.lalala.http.ReqCallback;
import com.zaldevia.summer.lalala.utils.GsonUtil;
import com.zaldevia.summer.myapp.activity.WebViewggActivity;
import com.zaldevia.summer.myapp.adapter.VideoAdapter;
import com.zaldevia.summer.myapp.bean.VideoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views and adapter are built in onCreateView, but the network work waits for
 * onFirstUserVisible.
 */
public class VedioFragment extends ViewPagerLazyFragment {

    RecyclerView rcl_vedio;
    /**
     * Holds only the rows of the most recent successful response. It is still unset when the
     * adapter is created.
     */
    List<VideoBean.HtmlBean> html;
    VideoAdapter videoAdapter;
    Activity activity;
    /**
     * The 1-based number of the next page to request. The retry view resets it to 1.
     */
    int page = 1;
    /**
     * id, key and type keep these empty defaults when the fragment has no arguments, and are then
     * sent as empty strings.
     */
    String id = "";
    String key = "";
    String type = "";
    View emptyview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.vedio_fragment, container, false);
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

        rcl_vedio = inflate.findViewById(R.id.rcl_vedio);
        // Inflated once with no parent so it can later be handed to the adapter as its empty view.
        emptyview = getLayoutInflater().inflate(R.layout.empty_layout, null, false);
        initAdapter();
    }

    private void initAdapter() {
        // No rows have been loaded at this point. Rows reach the adapter only through setNewData
        // or addData in the callback.
        videoAdapter = new VideoAdapter(R.layout.item_video, html);
        rcl_vedio.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rcl_vedio.setAdapter(videoAdapter);
        videoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the current value of page, which the last successful response already
                // moved one past the page it loaded.
                getAllinfo();
            }
        });
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(activity, WebViewggActivity.class);
                // position indexes the adapter's accumulated data across all pages, not html,
                // which holds only the last page.
                intent.putExtra("url", videoAdapter.getData().get(position).getVideourl());
                startActivity(intent);

            }
        });

    }

    private void initData() {
        // Arguments are read here, at first visibility, rather than when the view is created.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            key = getArguments().getString("key");
            type = getArguments().getString("type");
        }
        getAllinfo();
    }

    private void getAllinfo() {
        String url = "http://m.3dmgame.com/y3wap/appgamesmsearch.php";
        String jsonString = "";

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", id);
            jsonObj.put("key", key);
            // The page goes out as a string, for example "2" rather than 2.
            jsonObj.put("page", page + "");
            jsonObj.put("type", type);

            // If a put throws, jsonString stays empty and the request is still sent with that
            // empty body.
            jsonString = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtil.doPost(activity, url, jsonString, new ReqCallback() {
            @Override
            public void onReqSuccess(Object result) throws JSONException {
                VideoBean videoBean = GsonUtil.GsonToBean(result.toString(), VideoBean.class);
                // Any code other than 1 is handled as a failed request.
                if (videoBean.getCode() == 1) {
                    html = videoBean.getHtml();

                    // An empty first page shows the tap-to-retry empty view. Tapping it restarts
                    // from page 1. An empty later page ends load more.
                    if (html.size() == 0 && page == 1) {
                        videoAdapter.setEmptyView(emptyview);
                        emptyview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                page = 1;
                                getAllinfo();
                            }
                        });
                    } else {
                        if (page == 1) {
                            videoAdapter.setNewData(html);
                            // Turns load more back on after a page-1 reset, which can follow an
                            // earlier loadMoreEnd.
                            videoAdapter.setEnableLoadMore(true);
                        } else {
                            videoAdapter.addData(html);

                        }
                        // A page of 20 rows is treated as possibly not the last one. For example,
                        // 20 rows keeps load more open, while 12 rows closes it.
                        if (html.size() < 20) {
                            videoAdapter.loadMoreEnd();
                        } else {
                            videoAdapter.loadMoreComplete();
                        }
                        // This is the only place page advances, so a failed response or an empty
                        // first page asks for the same page again.
                        page++;
                    }
                } else {
                    // A non-1 code goes down the failure path with a message such as "code 0", so
                    // it is handled like a network failure.
                    onReqFail("code " + videoBean.getCode());
                }
            }

            @Override
            public void onReqFail(String errormsg) {
                // A failed first page shows the same tap-to-retry empty view as an empty one. A
                // failed later page lets the adapter offer load more again.
                if (page == 1) {
                    videoAdapter.setEnableLoadMore(true);
                    videoAdapter.removeAllHeaderView();
                    videoAdapter.setEmptyView(emptyview);
                    emptyview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            page = 1;
                            getAllinfo();
                        }
                    });
                } else {
                    if (videoAdapter != null) {
                        videoAdapter.loadMoreFail();
                    }
                }
            }
        });

    }
}
