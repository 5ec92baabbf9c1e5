/*
 * Robolectric tests of the start screen and the news section, each starting from MainActivity. One
 * test walks the bottom tabs and checks that a section left behind is hidden rather than replaced.
 * The others read ZixunFragment's fragmentlist, which holds two article channels and then the
 * video channel, and drive each channel's list through first page, next page, refresh and taps.
 * Taps are checked through the url extra of the started WebViewggActivity, and once through the
 * URL its WebView loads.
 */
package com.zaldevia.summer.myapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zaldevia.summer.R;
import com.zaldevia.summer.myapp.activity.MainActivity;
import com.zaldevia.summer.myapp.activity.WebViewggActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start and the 资讯 section: its channels, an article channel and the video channel.
 */
public class NewsTest extends AppTestBase {

    @Test
    public void startShowsNewsChannelsAndSwitchesSections() throws Exception {
        MainActivity activity = startMain();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> text(root, "推荐") != null && text(root, "评测") != null && text(root, "视频") != null);
        ZixunFragment zixun = fragment(activity, ZixunFragment.class);

        tap(activity, R.id.tab_game);
        GameFragment game = fragment(activity, GameFragment.class);
        // Leaving a section hides its fragment, and the same instance comes back when its tab is
        // tapped again.
        assertTrue(zixun.isHidden());
        waitFor(() -> text(root, "角色扮演") != null);
        tap(activity, R.id.tab_about);
        assertTrue(game.isHidden());
        // The about section's 検测版本 text is in the window after its tab is tapped.
        assertNotNull(text(root, "检测版本"));
        tap(activity, R.id.tab_zixun);
        assertTrue(zixun.isVisible());
        assertSame(zixun, fragment(activity, ZixunFragment.class));
    }

    @Test
    public void oneTabAndPagePerChannel() throws Exception {
        MainActivity activity = startMain();
        ZixunFragment zixun = fragment(activity, ZixunFragment.class);
        waitFor(() -> zixun.vp_zixun.getAdapter() != null);
        assertEquals(3, zixun.vp_zixun.getAdapter().getCount());
        assertTrue(zixun.fragmentlist.get(0) instanceof ZixunBanFragment);
        assertTrue(zixun.fragmentlist.get(1) instanceof ZixunBanFragment);
        // The first two channels are article lists and the third is the video list, matching the
        // three titles.
        assertTrue(zixun.fragmentlist.get(2) instanceof ZixunnnFragment);

        View root = activity.getWindow().getDecorView();
        text(root, "视频").performClick();
        // Tapping a title moves the pager to that title's page.
        assertEquals(2, zixun.vp_zixun.getCurrentItem());
        zixun.vp_zixun.setCurrentItem(1);
        // After the page change, 评测 takes the selected colour #6a6a6a and 视频 goes back to #cccccc,
        // so the titles follow the pager and not only taps.
        assertEquals(Color.parseColor("#6a6a6a"), text(root, "评测").getCurrentTextColor());
        assertEquals(Color.parseColor("#cccccc"), text(root, "视频").getCurrentTextColor());
    }

    @Test
    public void articleChannelPagesRefreshesAndOpensArticles() throws Exception {
        MainActivity activity = startMain();
        ZixunFragment zixun = fragment(activity, ZixunFragment.class);
        waitFor(() -> zixun.vp_zixun.getAdapter() != null);
        ZixunBanFragment channel = (ZixunBanFragment) zixun.fragmentlist.get(0);
        waitFor(() -> channel.zixunAdapter.getData().size() == 20);
        // The first channel's list carries one header row above its 20 articles.
        assertEquals(1, channel.zixunAdapter.getHeaderLayoutCount());

        scrollToEnd(channel.rcl_zixunban);
        // The next page adds 5 articles: 20 + 5 = 25.
        waitFor(() -> channel.zixunAdapter.getData().size() == 25);
        // The list goes back to the top so that the pull reaches the refresh layout.
        channel.rcl_zixunban.scrollToPosition(0);
        pullToRefresh(channel.refresh_zixunban);
        waitFor(() -> channel.zixunAdapter.getData().size() == 20);
        // The refresh replaced the list with the first page again; page then reads 2, and the
        // header is still a single row.
        assertEquals(2, channel.page);
        assertEquals(1, channel.zixunAdapter.getHeaderLayoutCount());

        String arcurl = channel.zixunAdapter.getData().get(0).getArcurl();
        // Row 1 is item 0, because the header takes row 0.
        tapRow(channel.rcl_zixunban, 1);
        Intent intent = started(activity, WebViewggActivity.class);
        assertEquals(arcurl, intent.getStringExtra("url"));
        WebViewggActivity web = Robolectric.buildActivity(WebViewggActivity.class, intent).setup().get();
        // The WebView is the first child of the activity's content, and the URL it loads is the
        // extra it was given.
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(arcurl, shadowOf(webView).getLastLoadedUrl());

        // Banner page 2 opens the article at index 2 of the list.
        ViewPager pages = (ViewPager) channel.banner.getChildAt(0);
        ((View) pages.getAdapter().instantiateItem(pages, 2)).performClick();
        assertEquals(channel.zixunAdapter.getData().get(2).getArcurl(), started(activity, WebViewggActivity.class).getStringExtra("url"));

        ZixunBanFragment other = (ZixunBanFragment) zixun.fragmentlist.get(1);
        zixun.vp_zixun.setCurrentItem(1);
        waitFor(() -> other.zixunAdapter.getData().size() == 20);
        // The second channel shows no header row.
        assertEquals(0, other.zixunAdapter.getHeaderLayoutCount());
        // A full page, then an empty one: loading ends.
        scrollToEnd(other.rcl_zixunban);
        waitFor(() -> text(other.rcl_zixunban, "没有更多数据") != null);
    }

    @Test
    public void videoChannelLoadsWhenShownPagesAndOpensVideos() throws Exception {
        MainActivity activity = startMain();
        ZixunFragment zixun = fragment(activity, ZixunFragment.class);
        waitFor(() -> zixun.vp_zixun.getAdapter() != null);
        ZixunnnFragment channel = (ZixunnnFragment) zixun.fragmentlist.get(2);
        // Waiting on the first channel gives the video channel time to load too, if it did so
        // while hidden; its list is still empty.
        waitFor(() -> ((ZixunBanFragment) zixun.fragmentlist.get(0)).zixunAdapter.getData().size() == 20);
        assertNotNull(channel.getView());
        assertTrue(channel.zixunnnAdapter.getData().isEmpty());

        zixun.vp_zixun.setCurrentItem(2);
        waitFor(() -> channel.zixunnnAdapter.getData().size() == 20);
        scrollToEnd(channel.rcl_zixunnn);
        waitFor(() -> channel.zixunnnAdapter.getData().size() == 25);
        tapRow(channel.rcl_zixunnn, 0);
        assertEquals(channel.zixunnnAdapter.getData().get(0).getVideourl(),
                started(activity, WebViewggActivity.class).getStringExtra("url"));
        // Nothing else was queued after the Intent read above, so the tap started one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
