/*
 * Shows one game, received as a Serializable extra, and pages between its news and its videos.
 * onCreate reads the game first, because withSearch copies its id and title into each page's
 * arguments. It then builds the two pages in pager order, wires each tab to its page, and wires
 * each page change back to the tab colours. The tab index and the page index are the same number,
 * so tabs and fragmentlist must stay in the same order.
 */
package com.zaldevia.summer.myapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldevia.summer.R;
import com.zaldevia.summer.myapp.adapter.MyVpFragAdapter;
import com.zaldevia.summer.myapp.bean.GamellBean;
import com.zaldevia.summer.myapp.fragment.NewsFragment;
import com.zaldevia.summer.myapp.fragment.VedioFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A game of the "list" extra: its title and picture over two pages, its news (新闻) and its
 * videos (视频), searched by the game's title.
 */
public class GameDetailActivity extends FragmentActivity {

    GamellBean.HtmlBean game;
    ViewPager vp_detail;
    TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);
        // The caller must put a GamellBean.HtmlBean under "list"; without it, game is null and the
        // next line throws.
        game = (GamellBean.HtmlBean) getIntent().getSerializableExtra("list");
        ((TextView) findViewById(R.id.tv_game_title)).setText(game.getTitle());
        Glide.with(this).load(game.getLitpic()).into((ImageView) findViewById(R.id.iv_game));

        List<Fragment> fragmentlist = new ArrayList<>();
        // Type "1" asks for news and "2" for videos; a fragment's position in this list is the
        // index its tab selects.
        fragmentlist.add(withSearch(new NewsFragment(), "1"));
        fragmentlist.add(withSearch(new VedioFragment(), "2"));
        vp_detail = findViewById(R.id.vp_detail);
        vp_detail.setAdapter(new MyVpFragAdapter(getSupportFragmentManager(), fragmentlist));

        tabs = new TextView[]{findViewById(R.id.tv_news), findViewById(R.id.tv_video)};
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of i is captured, so each listener jumps to its own page rather than to
            // the loop's last value.
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vp_detail.setCurrentItem(index);
                }
            });
        }
        // Keeps the colours right when the page changes by swiping as well as by tapping a tab.
        vp_detail.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Colours the first tab before any page change has happened.
        selectTab(0);
    }

    /**
     * The search that a NewsFragment or VedioFragment sends: this game's id and title, and the type.
     */
    private Fragment withSearch(Fragment fragment, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("id", game.getId());
        bundle.putString("key", game.getTitle());
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            // The chosen tab gets the accent colour; every other tab gets the grey one.
            tabs[i].setTextColor(Color.parseColor(i == index ? "#dc5e4f" : "#6a6a6a"));
        }
    }
}
