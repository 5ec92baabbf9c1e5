/*
 * Drives the fragments through failures and empty results against the in-process server from
 * AppTestBase. The cases are an unreachable port, an error status, a failing or short next page,
 * an unknown channel and a search with no hits. serverUp switches the address between requests, so
 * each request goes to the target its step intends. waitFor keeps running the looper until the
 * posted callback has taken effect.
 */
package com.zaldevia.summer.myapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zaldevia.summer.R;
import com.zaldevia.summer.lalala.http.HttpUtil;
import com.zaldevia.summer.lalala.utils.GsonUtil;
import com.zaldevia.summer.myapp.activity.GameDetailActivity;
import com.zaldevia.summer.myapp.activity.MainActivity;
import com.zaldevia.summer.myapp.bean.GamellBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the fragments do when the server can't be reached or has nothing to give.
 */
public class ErrorPathsTest extends AppTestBase {

    /**
     * Builds the detail screen without a list row: Gson fills the game from a small JSON string,
     * so title becomes the search key both pages send. The title is put into the JSON as it is, so
     * it must not contain a quote.
     */
    static GameDetailActivity gameDetail(String title) {
        GamellBean.HtmlBean game = GsonUtil.GsonToBean("{\"id\":\"1\",\"title\":\"" + title + "\"}", GamellBean.HtmlBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("list", game);
        return Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
    }

    /**
     * Returns the first NewsFragment among the detail activity's fragments, which is page 0 of its
     * pager.
     */
    static NewsFragment gameNews(String title) {
        return fragment(gameDetail(title), NewsFragment.class);
    }

    @Test
    public void channelListsShowRetryUntilTheServerIsBack() throws Exception {
        // With nothing listening, the first channel request fails and the first section shows its
        // retry view.
        serverUp(false);
        MainActivity activity = startMain();
        ZixunFragment zixun = fragment(activity, ZixunFragment.class);
        waitFor(() -> zixun.rl_ememem_zixun.getVisibility() == View.VISIBLE);
        // Up, but answering every request with an error status.
        System.setProperty(HttpUtil.SERVER_PROPERTY, server.getUrl() + "/gone");
        // The game section is created only on its first tap, so its first request uses the /gone
        // address. A path such as /x.php then goes out as the server's address plus /gone/x.php.
        tap(activity, R.id.tab_game);
        GameFragment game = fragment(activity, GameFragment.class);
        waitFor(() -> game.rl_ememem.getVisibility() == View.VISIBLE);

        serverUp(true);
        // The retry view must hide as soon as it is tapped, before any reply arrives.
        game.rl_ememem.performClick();
        assertEquals(View.GONE, game.rl_ememem.getVisibility());
        // A set adapter means the channel list arrived and the pager was built.
        waitFor(() -> game.vp_game.getAdapter() != null);
        // The first section, which has been failing since startup, recovers through its own retry
        // view.
        zixun.rl_ememem_zixun.performClick();
        waitFor(() -> zixun.vp_zixun.getAdapter() != null);
        assertEquals(View.GONE, zixun.rl_ememem_zixun.getVisibility());
    }

    @Test
    public void failedPagesOfferARetry() throws Exception {
        serverUp(false);
        // The first page fails with no server, and with no rows the empty view is shown.
        NewsFragment news = gameNews("星海远征");
        waitFor(() -> news.emptyview.isShown());
        serverUp(true);
        news.emptyview.performClick();
        // A full first page for this title holds 20 rows.
        waitFor(() -> news.newsAdapter.getData().size() == 20);

        // Now only the next page fails: the footer shows the retry text and the 20 rows already
        // loaded stay in place.
        serverUp(false);
        scrollToEnd(news.rcl_news);
        waitFor(() -> text(news.rcl_news, "加载失败，点击重试") != null);
        assertEquals(20, news.newsAdapter.getData().size());
        serverUp(true);
        text(news.rcl_news, "加载失败，点击重试").performClick();
        // The retried second page adds 3 rows, so 20 + 3 = 23.
        waitFor(() -> news.newsAdapter.getData().size() == 23);
    }

    @Test
    public void anEmptyPageAfterAFullOneEndsLoading() throws Exception {
        // This title's second page comes back empty, so the footer must end in the no-more text
        // rather than a retry.
        NewsFragment news = gameNews("评测");
        waitFor(() -> news.newsAdapter.getData().size() == 20);
        scrollToEnd(news.rcl_news);
        waitFor(() -> text(news.rcl_news, "没有更多数据") != null);

        GameDetailActivity detail = gameDetail("预告片");
        VedioFragment videos = fragment(detail, VedioFragment.class);
        // Tapping the video tab makes page 1 the one shown, and only then must its 20 rows arrive.
        tap(detail, R.id.tv_video);
        waitFor(() -> videos.videoAdapter.getData().size() == 20);
        scrollToEnd(videos.rcl_vedio);
        waitFor(() -> text(videos.rcl_vedio, "没有更多数据") != null);
    }

    /** The server answers code 0 for a channel that it doesn't know, as if it had been dropped. */
    @Test
    public void aCodeOtherThanOneEndsTheRefresh() throws Exception {
        MainActivity activity = startMain();
        ZixunFragment zixun = fragment(activity, ZixunFragment.class);
        waitFor(() -> zixun.vp_zixun.getAdapter() != null);
        // Page 0 of the news pager is an article channel.
        ZixunBanFragment articles = (ZixunBanFragment) zixun.fragmentlist.get(0);
        waitFor(() -> articles.zixunAdapter.getData().size() == 20);
        // Changing id after the first load makes the refresh ask for channel 9; the spinner must
        // still stop.
        articles.id = "9";
        pullToRefresh(articles.refresh_zixunban);
        waitFor(() -> !articles.refresh_zixunban.isRefreshing());

        // Page 2 is a video channel; setCurrentItem shows it so that its first page loads.
        ZixunnnFragment videos = (ZixunnnFragment) zixun.fragmentlist.get(2);
        zixun.vp_zixun.setCurrentItem(2);
        waitFor(() -> videos.zixunnnAdapter.getData().size() == 20);
        videos.id = "9";
        pullToRefresh(videos.refresh_zixunnn);
        waitFor(() -> !videos.refresh_zixunnn.isRefreshing());

        // The first game channel page goes through the same steps: load 20 rows, switch to channel
        // 9, then refresh.
        GamellFragment games = (GamellFragment) GamesTest.openGames(activity).fragmentlist.get(0);
        waitFor(() -> games.gamellAdapter.getData().size() == 20);
        games.id = "9";
        pullToRefresh(games.refresh_gamell);
        waitFor(() -> !games.refresh_gamell.isRefreshing());
    }

    @Test
    public void searchWithoutResultsShowsTheEmptyView() throws Exception {
        NewsFragment news = gameNews("无名小镇");
        waitFor(() -> news.emptyview.isShown());
        assertTrue(news.newsAdapter.getData().isEmpty());
        // A search with no hits leaves the page counter at 1.
        assertEquals(1, news.page);
    }
}
