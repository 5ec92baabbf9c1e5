/*
 * Builds the game tab screen: it fetches the channel list over HTTP, makes one GamellFragment page
 * per channel, and binds a title bar to the ViewPager. initData hides the error layout and sends
 * the request. On code 1 it fills titlelist, and both addVPlist and initIndicator read that list,
 * so the page and the title at index i come from the same channel. On a failure the error layout
 * is shown, and tapping it runs initData again from the start.
 */
package com.zaldevia.summer.myapp.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaldevia.summer.R;
import com.zaldevia.summer.lalala.http.HttpUtil;
import com.zaldevia.summer.lalala.http.ReqCallback;
import com.zaldevia.summer.lalala.utils.GsonUtil;
import com.zaldevia.summer.myapp.activity.MainActivity;
import com.zaldevia.summer.myapp.adapter.MyVpFragAdapter;
import com.zaldevia.summer.myapp.bean.GameBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.json.JSONException;

/**
 * 游戏界面
 */
public class GameFragment extends Fragment {


    MagicIndicator indicator_game;
    ViewPager vp_game;
    MainActivity activity;
    /**
     * Error and retry layout; hidden at the start of each load and shown only when a load fails.
     */
    RelativeLayout rl_ememem;
    /**
     * Channels that get a page and a title; cleared before each successful fill so a retry doesn't
     * duplicate entries.
     */
    ArrayList<GameBean.HtmlBean> titlelist = new ArrayList<>();
    /**
     * Page fragments, kept in the same order as titlelist.
     */
    List<Fragment> fragmentlist = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.game_fragment, container, false);
        activity = (MainActivity) getActivity();
        //2.初始化布局
        initView(inflate);
        //3.初始化数据
        initData();
        return inflate;
    }

    private void initView(View inflate) {
        indicator_game = inflate.findViewById(R.id.indicator_game);
        vp_game = inflate.findViewById(R.id.vp_game);
        rl_ememem = inflate.findViewById(R.id.rl_ememem);
    }

    private void initData() {
        rl_ememem.setVisibility(View.GONE);
        String url = "http://m.3dmgame.com/y3wap/appgamechannels.php";
        HttpUtil.doGet(activity, url, new ReqCallback<Object>() {
            @Override
            public void onReqSuccess(Object o) throws JSONException {
                // The reply object is turned into text with toString() and parsed as JSON into
                // GameBean.
                GameBean gameBean = GsonUtil.GsonToBean(o.toString(), GameBean.class);
                // Only code 1 counts as success; any other code shows the same retry layout as a
                // network failure.
                if (gameBean.getCode() == 1) {
                    List<GameBean.HtmlBean> html = gameBean.getHtml();
                    titlelist.clear();
                    // Stops before the last index, so with 6 channels only indices 0 to 4 are
                    // added; with 0 or 1 channel nothing is added.
                    for (int i = 0;i<html.size()-1;i++){//最后一个频道不加入
                        titlelist.add(html.get(i));
                    }
                    // Pages and titles are built only when at least one channel is left after the
                    // last one is dropped.
                    if (titlelist != null && titlelist.size() > 0) {
                        addVPlist(titlelist);
                        initIndicator(titlelist);
                    }
                } else {
                    rl_ememem.setVisibility(View.VISIBLE);
                    rl_ememem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    });
                }

            }

            @Override
            public void onReqFail(String s) {
                rl_ememem.setVisibility(View.VISIBLE);
                rl_ememem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }
        });
    }

    private void addVPlist(ArrayList<GameBean.HtmlBean> titlelist) {
        fragmentlist.clear();
        for (int i = 0; i < titlelist.size(); i++) {
            // Each page gets its channel's appid as a String under "id", which GamellFragment
            // reads when it is first shown.
            GamellFragment gamellFragment = new GamellFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", titlelist.get(i).getAppid() + "");
            gamellFragment.setArguments(bundle);
            fragmentlist.add(gamellFragment);
        }
        //初始化Viewpager
        MyVpFragAdapter myVpFragAdapter = new MyVpFragAdapter(activity.getSupportFragmentManager(), fragmentlist);
        vp_game.setAdapter(myVpFragAdapter);
        // Keeps every page alive once it is created: with 5 channels the limit is 4, so all five
        // stay. With one channel the value 0 is below ViewPager's minimum of 1 and is raised to 1.
        vp_game.setOffscreenPageLimit(titlelist.size() - 1);
    }

    private void initIndicator(final ArrayList<GameBean.HtmlBean> titlelist) {
        indicator_game.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        // Adjust mode splits the indicator width among the titles instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Uses the same list the pager was built from, so the title count matches the page
                // count.
                return titlelist == null ? 0 : titlelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // The title colour fades between the light grey and the darker grey as the pager
                // scrolls.
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#cccccc"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#6a6a6a"));
                colorTransitionPagerTitleView.setText(titlelist.get(index).getTitle());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vp_game.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line under the selected title is as wide as the title's text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#dc5e4f"));
                return indicator;
            }
        });
        indicator_game.setNavigator(commonNavigator);
        // Passes pager scroll and selection to the indicator; title clicks already drive the pager
        // the other way.
        ViewPagerHelper.bind(indicator_game, vp_game);
    }
}
