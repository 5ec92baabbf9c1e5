/*
 * Shows search or news results as a paged RecyclerView with load-more but no pull-to-refresh. When
 * the page is first shown, initData reads id, key and type from the arguments, and getAllinfo
 * posts them with the current page. Page 1 replies replace the list, later replies are appended,
 * and each success advances page. One empty view, inflated once in initView, is used both for an
 * empty first page and for a failed first load; tapping it restarts from page 1. Tapping an item
 * opens WebViewggActivity with that item's arcurl.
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
import com.zaldevia.summer.myapp.adapter.NewsAdapter;
import com.zaldevia.summer.myapp.bean.NewsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻数据fragment
 */
public class NewsFragment extends ViewPagerLazyFragment {

    RecyclerView rcl_news;
    NewsAdapter newsAdapter;
    Activity activity;
    /**
     * Starts as an empty list handed to the adapter; each successful reply sets it to that reply's
     * items only.
     */
    List<NewsBean.HtmlBean> html = new ArrayList<>();
    /**
     * Next page to request, counted from 1; only a successful non-empty reply or a later page
     * advances it.
     */
    int page = 1;
    String id = "";
    /**
     * key and type come from the arguments and are sent unchanged in every request.
     */
    String key = "";
    String type = "";
    /**
     * Shared empty view; its click listener is set again each time it is shown.
     */
    View emptyview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.news_fragment, container, false);
        activity = getActivity();
        //2.初始化布局
        initView(inflate);
        return inflate;
    }


    @Override
    public void onFirstUserVisible() {
        // The request waits until the page is first shown, as in GamellFragment.
        super.onFirstUserVisible();
        initData();
    }

    private void initView(View inflate) {
        rcl_news = inflate.findViewById(R.id.rcl_news);
        // Inflated without a parent so it can be handed to the adapter as its empty view.
        emptyview = getLayoutInflater().inflate(R.layout.empty_layout, null, false);
        initAdapter();
    }

    private void initAdapter() {
        newsAdapter = new NewsAdapter(R.layout.item_news, html);
        rcl_news.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rcl_news.setAdapter(newsAdapter);
        newsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for page, which holds the number after the last successful page.
                getAllinfo();
            }
        });
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, WebViewggActivity.class);
                // Only the tapped item's arcurl is passed on, under "url".
                intent.putExtra("url", newsAdapter.getData().get(position).getArcurl());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // Bundle.getString returns null for a missing key, which replaces the empty-string
        // defaults.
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
            jsonObj.put("page", page + "");
            jsonObj.put("type", type);
            jsonString = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Prints the request body to standard output before the request is sent.
        System.out.println("jsonstring-------" + jsonString);
        HttpUtil.doPost(activity, url, jsonString, new ReqCallback<Object>() {
            @Override
            public void onReqSuccess(Object o) throws JSONException {
                NewsBean newsBean = GsonUtil.GsonToBean(o.toString(), NewsBean.class);
                if (newsBean.getCode() == 1) {
                    // Replaces the field with only this reply's items.
                    html = newsBean.getHtml();
                    // An empty first page shows the tap-to-retry empty view and leaves page
                    // unchanged; the retry restarts from page 1. An empty later page ends load-more.
                    if (html.size() == 0 && page == 1) {
                        newsAdapter.setEmptyView(emptyview);
                        emptyview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                page = 1;
                                getAllinfo();
                            }
                        });
                    } else {
                        if (page == 1) {
                            // A first page replaces the adapter data and turns load-more back on.
                            newsAdapter.setNewData(html);
                            newsAdapter.setEnableLoadMore(true);
                        } else {
                            newsAdapter.addData(html);
                        }
                        // 20 items count as a full page: 7 items ends load-more, while 20 keeps it
                        // on.
                        if (html.size() < 20) {
                            newsAdapter.loadMoreEnd();
                        } else {
                            newsAdapter.loadMoreComplete();
                        }
                        // Advanced after any page but an empty first one, so a failure retries
                        // the same page.
                        page++;

                    }

                } else {
                    // A code other than 1 goes through the failure path, with a message that names
                    // the code.
                    onReqFail("code " + newsBean.getCode());
                }
            }

            @Override
            public void onReqFail(String s) {
                // Covers a failed first load and also a failed retry started from the empty view.
                if (page == 1) {
                    newsAdapter.setEnableLoadMore(true);
                    // Header views are cleared so that only the empty view is shown.
                    newsAdapter.removeAllHeaderView();
                    newsAdapter.setEmptyView(emptyview);
                    emptyview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            page = 1;
                            getAllinfo();
                        }
                    });
                } else {
                    if (newsAdapter != null) {
                        // A failed later page shows the load-more failed state; page is unchanged,
                        // so the retry asks for the same page.
                        newsAdapter.loadMoreFail();
                    }
                }
            }
        });
    }
}
