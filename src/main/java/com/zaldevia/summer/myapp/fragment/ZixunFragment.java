/*
 * Builds the tabbed news screen. As soon as its view is created, it fetches the channel list with
 * a GET request. Each channel becomes a child fragment in a ViewPager: a ZixunBanFragment when the
 * type is "0", otherwise a ZixunnnFragment. Each child gets the channel's appid as its "id"
 * argument. A MagicIndicator tab strip is built from the channel titles and bound to the pager. A
 * failed request or a non-1 code shows a retry layout, and tapping it runs the whole load again.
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
import com.zaldevia.summer.myapp.bean.ZixunTitleBean;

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
 * Unlike the child pages, this fragment loads its data immediately in onCreateView, not on first
 * visibility.
 */
public class ZixunFragment extends Fragment {

    MagicIndicator indicator_zixun;
    ViewPager vp_zixun;
    /**
     * Cast to MainActivity because its support fragment manager backs the pager adapter.
     */
    MainActivity activity;

    /**
     * Cleared at the start of each build so a repeated load does not duplicate pages.
     */
    List<Fragment> fragmentlist = new ArrayList<>();
    RelativeLayout rl_ememem_zixun;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.zixun_fragment, container, false);

        activity = (MainActivity) getActivity();
        initView(inflate);
        initData();
        return inflate;
    }

    private void initView(View inflate) {
        indicator_zixun = inflate.findViewById(R.id.indicator_zixun);
        vp_zixun = inflate.findViewById(R.id.vp_zixun);
        rl_ememem_zixun = inflate.findViewById(R.id.rl_ememem_zixun);
    }

    private void initData() {
        // Hides the retry layout at the start of every attempt, including attempts started from
        // the retry layout itself.
        rl_ememem_zixun.setVisibility(View.GONE);
        String url = "http://m.3dmgame.com/y3wap/ajaxappchannels.php";

        HttpUtil.doGet(activity, url, new ReqCallback<Object>() {
            @Override
            public void onReqSuccess(Object result) throws JSONException {
                ZixunTitleBean zixunTitleBean = GsonUtil.GsonToBean(result.toString(), ZixunTitleBean.class);
                if (zixunTitleBean.getCode() == 1) {
                    final List<ZixunTitleBean.HtmlBean> html = zixunTitleBean.getHtml();
                    // A null or empty channel list builds nothing and leaves the retry layout
                    // hidden.
                    if (html != null && html.size() > 0) {
                        addVPlist(html);
                        initIndicator(html);
                    }
                } else {
                    // A non-1 code is treated like a failure and offers the same tap-to-retry
                    // layout.
                    rl_ememem_zixun.setVisibility(View.VISIBLE);
                    rl_ememem_zixun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    });
                }
            }

            @Override
            public void onReqFail(String errormsg) {
                rl_ememem_zixun.setVisibility(View.VISIBLE);
                rl_ememem_zixun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }
        });

    }

    private void addVPlist(List<ZixunTitleBean.HtmlBean> html) {
        fragmentlist.clear();
        for (int i = 0; i < html.size(); i++) {
            // The channel type chooses the page class: "0" gives the list with the optional
            // banner, anything else gives ZixunnnFragment.
            if (html.get(i).getType().equals("0")) {
                ZixunBanFragment zixunBanFragment = new ZixunBanFragment();

                Bundle bundle=new Bundle();
                // Concatenating with "" turns the appid into a string. For example, appid 1
                // becomes "1", which ZixunBanFragment checks to decide on its banner header.
                bundle.putString("id",""+html.get(i).getAppid());
                zixunBanFragment.setArguments(bundle);

                fragmentlist.add(zixunBanFragment);
            } else {
                ZixunnnFragment zixunnnFragment = new ZixunnnFragment();

                Bundle bundle=new Bundle();
                bundle.putString("id",""+html.get(i).getAppid());
                zixunnnFragment.setArguments(bundle);

                fragmentlist.add(zixunnnFragment);
            }
        }
        MyVpFragAdapter myVpFragAdapter = new MyVpFragAdapter(activity.getSupportFragmentManager(), fragmentlist);
        vp_zixun.setAdapter(myVpFragAdapter);
        // With n channels the limit is n - 1, so every page stays alive once created. For example,
        // 5 channels give a limit of 4.
        vp_zixun.setOffscreenPageLimit(html.size() - 1);
    }

    private void initIndicator(final List<ZixunTitleBean.HtmlBean> html) {
        indicator_zixun.setBackgroundColor(Color.WHITE);

        // The navigator builds one title view per channel from the same list that built the pages,
        // so tab index and page index match.
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs.
                return html == null ? 0 : html.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Unselected titles use the lighter grey, and the selected title uses the darker
                // grey.
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#cccccc"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#6a6a6a"));
                colorTransitionPagerTitleView.setText(html.get(index).getTitle());
                // Tapping a title jumps the pager to the page with the same index.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vp_zixun.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline only as wide as the title's text, not the
                // whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(Color.parseColor("#dc5e4f"));
                return linePagerIndicator;
            }
        });

        indicator_zixun.setNavigator(commonNavigator);
        // Binding keeps the indicator in step with swipes in the pager.
        ViewPagerHelper.bind(indicator_zixun, vp_zixun);
    }
}
