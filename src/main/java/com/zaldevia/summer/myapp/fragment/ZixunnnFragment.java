/*
 * Shows a paged, pull-to-refresh list of video news items for one channel id, where tapping an
 * item opens its video URL in a web view activity. onCreateView builds the views and adapter, and
 * the first load starts from onFirstUserVisible. Swipe refresh, the adapter's load-more callback
 * and the empty view's click all funnel into getAllinfo. getAllinfo posts the id and the shared
 * page field as JSON, and its callback replaces the list for page 1 or appends for later pages.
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
import com.zaldevia.summer.lalala.utils.GsonUtil;
import com.zaldevia.summer.myapp.activity.WebViewggActivity;
import com.zaldevia.summer.myapp.adapter.ZixunnnAdapter;
import com.zaldevia.summer.myapp.bean.ZixunnewsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZixunnnFragment extends ViewPagerLazyFragment {
    /**
     * Inflated once with no parent and reused as the adapter's empty view, both for an empty first
     * page and for a failed first request.
     */
    View emptyview;
    SwipeRefreshLayout refresh_zixunnn;
    /**
     * Handed to the adapter at construction and later reassigned to each response's list, which is
     * why the item click reads from the adapter's data instead.
     */
    List<ZixunnewsBean.VideoBean> video = new ArrayList<ZixunnewsBean.VideoBean>();
    RecyclerView rcl_zixunnn;
    ZixunnnAdapter zixunnnAdapter;
    /**
     * Next page number to request, starting at 1; refresh and retry reset it, and a successful
     * response advances it.
     */
    int page = 1;
    /**
     * Sent as "appid"; it keeps this empty default only when the fragment has no arguments.
     */
    String id = "";
    Activity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.zixunnn_fragment, container, false);
        // Captured before initView because the layout manager, the click intents and HttpUtil all
        // use it.
        activity=getActivity();
        initView(inflate);
        return inflate;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        initData();
    }

    private void initView(View inflate) {
        refresh_zixunnn = inflate.findViewById(R.id.refresh_zixunnn);
        rcl_zixunnn = inflate.findViewById(R.id.rcl_zixunnn);
        emptyview = getLayoutInflater().inflate(R.layout.empty_layout, null, false);
        refresh_zixunnn.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the callback treat the response as a first page that
                // replaces the list.
                page = 1;
                getAllinfo();
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        zixunnnAdapter = new ZixunnnAdapter(R.layout.item_video, video);
        rcl_zixunnn.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rcl_zixunnn.setAdapter(zixunnnAdapter);
        zixunnnAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the current page value, which already points past the last page shown
                // because each success increments it.
                getAllinfo();
            }
        });
        zixunnnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, WebViewggActivity.class);
                // The position indexes the adapter's current data, so it matches the rows on
                // screen after replace or append.
                intent.putExtra("url", zixunnnAdapter.getData().get(position).getVideourl());
                startActivity(intent);
            }
        });

    }

    private void initData() {
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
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
        System.out.println("jsonsring--------" + jsonString);
        // Snapshot of the page at send time. For example, if page 3 is in flight and a refresh
        // sets page to 1, the late page-3 response has 3 != 1 and is ignored.
        final int reqPage = page;
        HttpUtil.doPost(activity, url, jsonString, new ReqCallback() {
            @Override
            public void onReqSuccess(Object result) throws JSONException {
                // A later page that was asked for before a pull-to-refresh is dropped.
                if (reqPage != page) {
                    return;
                }
                ZixunnewsBean zixunnewsBean = GsonUtil.GsonToBean(result.toString(), ZixunnewsBean.class);
                if (zixunnewsBean.getCode() == 1) {
                    video = zixunnewsBean.getVideo();
                    // An empty first page clears the list and shows the retry view; an empty
                    // later page ends load-more.
                    if (video.size() == 0 && page == 1) {
                        zixunnnAdapter.setNewData(video);
                        refresh_zixunnn.setRefreshing(false);
                        zixunnnAdapter.removeAllHeaderView();
                        zixunnnAdapter.setEmptyView(emptyview);
                        emptyview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                page = 1;
                                getAllinfo();
                            }
                        });
                    } else {
                        if (page == 1) {
                            zixunnnAdapter.setNewData(video);
                            // Re-enables load-more, which a previous loadMoreEnd may have stopped.
                            zixunnnAdapter.setEnableLoadMore(true);
                            refresh_zixunnn.setRefreshing(false);
                        } else {
                            zixunnnAdapter.addData(video);
                        }
                        // A page of 20 is the full size: 12 items means the last page and stops
                        // load-more, while exactly 20 allows another request.
                        if (video.size() < 20) {
                            zixunnnAdapter.loadMoreEnd();
                        } else {
                            zixunnnAdapter.loadMoreComplete();
                        }
                        // Advanced only after a successful page other than an empty first one, so
                        // a failed response leaves the same page number to be requested again.
                        page++;
                    }
                } else {
                    // A non-1 code is handled like a network failure, so the UI takes the same
                    // page-1 or load-more path.
                    onReqFail("code " + zixunnewsBean.getCode());
                }
            }

            @Override
            public void onReqFail(String errormsg) {
                // A first-page failure shows the empty view with the same retry handler as an
                // empty response. A later-page failure marks load-more as failed, and because page
                // was not advanced, the same page is requested again.
                if (page == 1) {
                    zixunnnAdapter.setEnableLoadMore(true);
                    refresh_zixunnn.setRefreshing(false);
                    zixunnnAdapter.removeAllHeaderView();
                    zixunnnAdapter.setEmptyView(emptyview);
                    emptyview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            page = 1;
                            getAllinfo();
                        }
                    });
                } else {
                    // Guards the only call here that checks the adapter, even though initAdapter
                    // creates it before any request is sent.
                    if (zixunnnAdapter != null) {
                        zixunnnAdapter.loadMoreFail();
                    }
                }
            }
        });
    }
}
