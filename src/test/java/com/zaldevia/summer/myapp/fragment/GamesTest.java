/*
 * Robolectric tests of the games section. openGames taps the games tab, finds its fragment and
 * waits for the pager adapter. openFirstGame builds on it: it taps the first row of the first
 * channel, then builds GameDetailActivity from the Intent that tap started, so the detail tests
 * see what the app would pass. Paging checks wait for fixed counts: 20 items for a first page, and
 * 23 once scrolling to the end has loaded the rest. Opening an item is checked through the extras
 * of the Intent it started.
 */
package com.zaldevia.summer.myapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zaldevia.summer.R;
import com.zaldevia.summer.myapp.activity.GameDetailActivity;
import com.zaldevia.summer.myapp.activity.MainActivity;
import com.zaldevia.summer.myapp.activity.WebViewggActivity;
import com.zaldevia.summer.myapp.bean.GamellBean;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The 游戏 section: its channels, a channel's games, and a game's detail with its news and videos.
 */
public class GamesTest extends AppTestBase {

    static GameFragment openGames(MainActivity activity) throws Exception {
        tap(activity, R.id.tab_game);
        GameFragment game = fragment(activity, GameFragment.class);
        // Callers index fragmentlist right after this returns, so it first waits for the pager's
        // adapter.
        waitFor(() -> game.vp_game.getAdapter() != null);
        return game;
    }

    /** Opens the first game of the first channel as the app does, from its row. */
    static GameDetailActivity openFirstGame() throws Exception {
        MainActivity activity = startMain();
        GamellFragment list = (GamellFragment) openGames(activity).fragmentlist.get(0);
        // A tap on a row needs a bound row, so the first channel's games must have arrived first.
        waitFor(() -> !list.gamellAdapter.getData().isEmpty());
        tapRow(list.rcl_gamell, 0);
        Intent intent = started(activity, GameDetailActivity.class);
        // Building from the started Intent gives the activity the same extras that a real start
        // would.
        return Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
    }

    @Test
    public void oneTabPerGameChannelButTheLast() throws Exception {
        MainActivity activity = startMain();
        GameFragment game = openGames(activity);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> text(root, "热门") != null);
        assertNotNull(text(root, "角色扮演"));
        assertNotNull(text(root, "策略"));
        // 独立 is the last channel and gets no tab, so three titles and three pages remain.
        assertNull(text(root, "独立"));
        assertEquals(3, game.vp_game.getAdapter().getCount());
    }

    @Test
    public void gameListPagesAndOpensTheGame() throws Exception {
        MainActivity activity = startMain();
        GamellFragment list = (GamellFragment) openGames(activity).fragmentlist.get(0);
        waitFor(() -> list.gamellAdapter.getData().size() == 20);
        scrollToEnd(list.rcl_gamell);
        // The first page brings 20 games; scrolling to the end loads the next page, which adds 3.
        waitFor(() -> list.gamellAdapter.getData().size() == 23);
        // Row 21 is on the second page, so the tap checks that appended rows open their own game.
        tapRow(list.rcl_gamell, 21);
        GamellBean.HtmlBean game = (GamellBean.HtmlBean) started(activity, GameDetailActivity.class).getSerializableExtra("list");
        assertEquals("时光旅人", game.getTitle());
        assertEquals("1121", game.getId());
    }

    @Test
    public void gameDetailShowsTheGameOverNewsAndVideoPages() throws Exception {
        GameDetailActivity detail = openFirstGame();
        assertEquals("星海远征", ((TextView) detail.findViewById(R.id.tv_game_title)).getText().toString());
        NewsFragment news = fragment(detail, NewsFragment.class);
        VedioFragment videos = fragment(detail, VedioFragment.class);
        // The news page starts as the visible one; each tab then hands the visible hint to its
        // page.
        assertTrue(news.getUserVisibleHint());
        assertFalse(videos.getUserVisibleHint());
        tap(detail, R.id.tv_video);
        assertTrue(videos.getUserVisibleHint());
        tap(detail, R.id.tv_news);
        assertTrue(news.getUserVisibleHint());
    }

    @Test
    public void gameNewsPagesAndOpensArticles() throws Exception {
        GameDetailActivity detail = openFirstGame();
        NewsFragment news = fragment(detail, NewsFragment.class);
        waitFor(() -> news.newsAdapter.getData().size() == 20);
        scrollToEnd(news.rcl_news);
        waitFor(() -> news.newsAdapter.getData().size() == 23);
        // Index 22 is the last of the 23 news items and comes from the second page.
        assertTrue(news.newsAdapter.getData().get(22).getTitle().contains("星海远征"));
        tapRow(news.rcl_news, 22);
        assertEquals(news.newsAdapter.getData().get(22).getArcurl(),
                started(detail, WebViewggActivity.class).getStringExtra("url"));
    }

    @Test
    public void gameVideosLoadWhenShownAndOpenVideos() throws Exception {
        GameDetailActivity detail = openFirstGame();
        VedioFragment videos = fragment(detail, VedioFragment.class);
        tap(detail, R.id.tv_video);
        // The video list loads only once its page is shown, so the tab is tapped before the wait.
        waitFor(() -> videos.videoAdapter.getData().size() == 5);
        assertEquals("星海远征 速通纪录", videos.videoAdapter.getData().get(4).getTitle());
        tapRow(videos.rcl_vedio, 4);
        assertEquals(videos.videoAdapter.getData().get(4).getVideourl(),
                started(detail, WebViewggActivity.class).getStringExtra("url"));
    }
}
