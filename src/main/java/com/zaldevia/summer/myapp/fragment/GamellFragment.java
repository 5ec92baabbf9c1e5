/*
 * Shows one channel's game list as a paged RecyclerView with pull-to-refresh and load-more.
 * Loading starts only in onFirstUserVisible, which reads the channel id from the arguments.
 * getAllinfo then posts appid and page, and the shared page counter decides whether a reply
 * replaces the list (page 1) or is appended. A success advances page and a failure leaves it
 * unchanged, so the next load-more or retry asks for the same page. Tapping an item opens
 * GameDetailActivity with that item.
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
import com.zaldevia.summer.myapp.activity.GameDetailActivity;
import com.zaldevia.summer.myapp.adapter.GamellAdapter;
import com.zaldevia.summer.myapp.bean.GamellBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏列表fragment
 */
public class GamellFragment extends ViewPagerLazyFragment {

    SwipeRefreshLayout refresh_gamell;
    RecyclerView rcl_gamell;

    /**
     * Next page to request, counted from 1; refresh, initData and the empty-view retry each set it
     * back to 1.
     */
    int page = 1;
    Activity activity;
    GamellAdapter gamellAdapter;
    /**
     * Items of the last page received; null until the first successful reply.
     */
    List<GamellBean.HtmlBean> html;
    /**
     * Channel appid taken from the arguments; stays empty when no arguments were set.
     */
    String id = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.gamell_fragment, container, false);
        activity = getActivity();
        //2.初始化布局
        initView(inflate);
        return inflate;
    }


    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        initData();
    }

    private void initView(View inflate) {
        refresh_gamell = inflate.findViewById(R.id.refresh_gamell);
        rcl_gamell = inflate.findViewById(R.id.rcl_gamell);
        refresh_gamell.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request so the reply is handled as a first page and replaces
                // the list.
                page = 1;
                getAllinfo();
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        gamellAdapter = new GamellAdapter(R.layout.item_gamell, html);
        // The animation type is passed through to BaseQuickAdapter as is.
        gamellAdapter.openLoadAnimation(4);
        rcl_gamell.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rcl_gamell.setAdapter(gamellAdapter);
        gamellAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the current page, which the last success has already moved to the next
                // number.
                getAllinfo();
            }
        });
        gamellAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, GameDetailActivity.class);
                // The item is passed as a Serializable extra, which GamellBean.HtmlBean
                // implements.
                intent.putExtra("list", gamellAdapter.getData().get(position));
                startActivity(intent);

            }
        });
    }

    private void initData() {
        // The arguments are set by GameFragment and read at first load, not in onCreateView.
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        page = 1;
        getAllinfo();
    }

    private void getAllinfo() {
        String url = "http://m.3dmgame.com/y3wap/appgamechannel.php";
        String jsonString = "";
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("appid", id);
            jsonObj.put("page", page + "");
            jsonString = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Captured when the request is sent. For example, page 3 is in flight and a refresh sets
        // page to 1, so the check below compares 3 with 1.
        final int reqPage = page;
        HttpUtil.doPost(activity, url, jsonString, new ReqCallback<Object>() {
            @Override
            public void onReqSuccess(Object o) throws JSONException {
                // A later page that was asked for before a pull-to-refresh is dropped.
                if (reqPage != page) {
                    return;
                }
                GamellBean gamellBean = GsonUtil.GsonToBean(o.toString(), GamellBean.class);
                if (gamellBean.getCode() == 1) {
                    html = gamellBean.getHtml();
                    if (page == 1) {
                        // A first page replaces the adapter data, turns load-more back on and
                        // stops the refresh spinner.
                        gamellAdapter.setNewData(html);
                        gamellAdapter.setEnableLoadMore(true);
                        refresh_gamell.setRefreshing(false);
                    } else {
                        gamellAdapter.addData(html);
                    }
                    // 20 items count as a full page: a reply with 20 keeps load-more on, while a
                    // reply with 12 marks the end of the list.
                    if (html.size() < 20) {
                        gamellAdapter.loadMoreEnd();
                    } else {
                        gamellAdapter.loadMoreComplete();
                    }
                    page++;

                } else {
                    // A code other than 1 goes through the failure path, with a message that names
                    // the code.
                    onReqFail("code " + gamellBean.getCode());
                }
            }

            @Override
            public void onReqFail(String s) {
                // Still 1 after a failed first load or refresh, because only a success advances
                // page.
                if (page == 1) {
                    gamellAdapter.setEnableLoadMore(true);
                    refresh_gamell.setRefreshing(false);
                    // A new empty view is inflated on each first-page failure; tapping it reloads
                    // from page 1.
                    View emptyview = getLayoutInflater().inflate(R.layout.empty_layout, null, false);
                    gamellAdapter.removeAllHeaderView();
                    gamellAdapter.setEmptyView(emptyview);
                    emptyview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            page = 1;
                            getAllinfo();
                        }
                    });
                } else {
                    if (gamellAdapter != null) {
                        // A failed later page shows the adapter's load-more failed state; page is
                        // unchanged, so the retry asks for the same page.
                        gamellAdapter.loadMoreFail();
                    }
                }

            }
        });

    }
}
