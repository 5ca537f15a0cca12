/*
 * Tests the comments screen of an article against the server's articleCommentService/search route.
 * Opening the screen loads twenty comments, newest first. Scrolling to the end loads the last
 * five, then shows the end line. A pull-down refresh brings new comments to the head. A page load
 * and a refresh answered out of order each land in their place. A refused refresh stops its
 * spinner. An article with no comments, and an answer with no data, both show the empty line. New
 * comments are appended to the seeded news comments array between requests, and Screens.ready runs
 * before each test.
 */
package com.pelrovik.news;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelrovik.ServerRule;
import com.pelrovik.common.util.DateUtil;
import com.pelrovik.convenience.Screens;
import com.pelrovik.stub.StubServer;
import com.pelrovik.view.LoadMoreListView;
import com.pelrovik.vo.Comment;
import com.pelrovik.wxsx.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

import static com.pelrovik.convenience.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** An article's comments (the service call articleCommentService/search): pages and refresh. */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentsActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void device() throws Exception {
        Screens.ready();
    }

    /**
     * The extras are the ones a caller passes: article id, comment count, title, release time,
     * author and the title image URL from the server.
     */
    private NewsCommentsActivity open(String newsId, int count) throws Exception {
        Intent intent = new Intent().putExtra("newsId", newsId).putExtra("comment_count", count)
                .putExtra("title", "城墙南门广场举办新春灯会").putExtra("release_time", "2025-01-01 08:00:00")
                .putExtra("author", "西安日报").putExtra("title_img", server.server.baseUrl() + "img/n1.jpg");
        NewsCommentsActivity page = Robolectric.buildActivity(NewsCommentsActivity.class, intent).setup().get();
        // The first answer counts as handled once pageNum has passed 1 after a loaded page, or
        // once the list holds more than one footer view.
        ServerRule.until(() -> page.pageNum > 1 || page.listView.getFooterViewsCount() > 1);
        Screens.settle();
        return page;
    }

    private static Comment comment(NewsCommentsActivity page, int i) {
        // Reads the adapter's item at position i as a Comment.
        return (Comment) page.commentAdapter.getItem(i);
    }

    /** Someone comments on article n1 at the given time (comments: the seed's list). */
    private static void comment(JSONArray comments, String id, String user, String content, String time) {
        // The record uses the seed's field names and always belongs to article n1. It is added to
        // the array that the search route reads.
        JSONObject fresh = new JSONObject();
        fresh.put("id", id);
        fresh.put("article_id", "n1");
        fresh.put("user_name", user);
        fresh.put("head_img", "");
        fresh.put("content", content);
        fresh.put("submit_time", time);
        comments.add(fresh);
    }

    /**
     * A finger pulls the list down from its top, which starts the spinner; the spinner calls the
     * screen back when its animation ends, which Robolectric does not draw, so that call is made
     * here.
     */
    private static void pullDown(NewsCommentsActivity page) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) page.findViewById(R.id.news_list_swip);
        // All events share one down time. The twenty moves step 30 milliseconds and 30 pixels
        // each, from y 30 to 600, past a down at y 10. The assertion below checks that this
        // reaches the refresh threshold.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        assertTrue(layout.isRefreshing());
        page.onRefresh();
    }

    @Test
    public void showsTheArticleAndPagesThroughItsCommentsThenRefreshesNewOnes() throws Exception {
        NewsCommentsActivity page = open("n1", 25);
        // The header shows the count extra, and the release time formatted by
        // DateUtil.getStandardDate.
        assertEquals("评论：25", ((TextView) page.findViewById(R.id.commentCountText)).getText().toString());
        assertEquals(DateUtil.getStandardDate("2025-01-01 08:00:00"),
                ((TextView) page.findViewById(R.id.dateText)).getText().toString());
        // The first page holds twenty comments, and the first row carries the latest submit time
        // in the seed.
        assertEquals(20, page.commentAdapter.getCount());
        assertEquals("2025-01-05 08:48:00", comment(page, 0).submit_time);
        assertNotNull(withText(page.listView, comment(page, 0).content));

        // scrolled to the end: the last five, then nothing more
        LoadMoreListView list = page.listView;
        // Selecting row 20 reaches the end and loads the second page of five, 25 rows in all.
        // Selecting 25 then brings the end footer into view.
        list.setSelection(20);
        ServerRule.until(() -> page.commentAdapter.getCount() == 25);
        Screens.settle();
        list.setSelection(25);
        Screens.settle();
        assertNotNull(withText(list, "没有更多了"));

        // someone comments; a pull at the top brings it to the head
        comment(server.server.seedObject("news").getJSONArray("comments"), "c900", "新来的", "刚刚看完灯会！", "2025-02-01 19:30:00");
        // The refresh gesture only starts from the top of the list, so the list is scrolled back
        // to row 0 first.
        list.setSelection(0);
        Screens.settle();
        pullDown(page);
        // The refresh adds the new comment at index 0, making 26 rows, and the spinner stops.
        ServerRule.until(() -> page.commentAdapter.getCount() == 26);
        assertEquals("刚刚看完灯会！", comment(page, 0).content);
        assertFalse(((SwipeRefreshLayout) page.findViewById(R.id.news_list_swip)).isRefreshing());
    }

    @Test
    public void aRefreshWhileTheNextPageLoadsPutsEachWhereItBelongs() throws Exception {
        NewsCommentsActivity page = open("n1", 25);
        // taken before the server is held, which locks its state while it answers
        JSONArray comments = server.server.seedObject("news").getJSONArray("comments");
        // The original search handler is kept so the wrapping route can delegate to it once it is
        // released.
        StubServer.Handler search = server.server.handler("articleCommentService/search");
        CountDownLatch pageAsked = new CountDownLatch(1);
        CountDownLatch pageGo = new CountDownLatch(1);
        CountDownLatch refreshGo = new CountDownLatch(1);
        // A request whose params contain maxTime is treated as the refresh and waits on refreshGo.
        // Any other request is the page load: it signals pageAsked, then waits on pageGo. This
        // lets the test answer the page first and the refresh second.
        server.server.route("articleCommentService/search", r -> {
            if (r.p("params").contains("maxTime")) {
                refreshGo.await();
            } else {
                pageAsked.countDown();
                pageGo.await();
            }
            return search.handle(r);
        });
        page.listView.setSelection(20);
        // The page-two request must reach the server before the refresh is started.
        ServerRule.until(() -> pageAsked.getCount() == 0);

        page.listView.setSelection(0);
        Screens.settle();
        pullDown(page);

        // the page answers first, while the refresh is still out; someone comments meanwhile
        pageGo.countDown();
        ServerRule.until(() -> page.commentAdapter.getCount() == 25);
        // Added after the page has answered but before the refresh is let through, so only the
        // refresh can bring it.
        comment(comments, "c901", "夜游人", "灯会很热闹", "2025-02-02 10:00:00");
        refreshGo.countDown();
        ServerRule.until(() -> page.commentAdapter.getCount() == 26);
        // The refresh's comment lands at the head, and the oldest seeded comment stays at the
        // tail, index 25.
        assertEquals("灯会很热闹", comment(page, 0).content);
        assertEquals("2025-01-01 08:00:00", comment(page, 25).submit_time);
        // pageNum is 3 after two loaded pages, so the refresh left paging where the page load put
        // it.
        assertEquals(3, page.pageNum);
    }

    @Test
    public void aRefusedRefreshStopsItsSpinnerAndTheNextSwipeRefreshes() throws Exception {
        NewsCommentsActivity page = open("n1", 25);
        StubServer.Handler search = server.server.handler("articleCommentService/search");
        // Every search now answers failure code 1, so the pull's request is refused.
        server.server.route("articleCommentService/search", r -> StubServer.fail("1", "busy"));
        pullDown(page);
        ServerRule.answered();
        // After the refusal the spinner must already be stopped.
        assertFalse(((SwipeRefreshLayout) page.findViewById(R.id.news_list_swip)).isRefreshing());

        // With the saved handler restored, a second pull prepends the new comment to the twenty
        // rows already shown, making 21.
        server.server.route("articleCommentService/search", search);
        comment(server.server.seedObject("news").getJSONArray("comments"), "c902", "晚到的", "再拉一次就有了", "2025-02-03 09:00:00");
        pullDown(page);
        ServerRule.until(() -> page.commentAdapter.getCount() == 21);
        assertEquals("再拉一次就有了", comment(page, 0).content);
    }

    @Test
    public void anArticleWithoutCommentsShowsTheEmptyLine() throws Exception {
        // Article n2 has no comments, so the adapter stays empty and the list shows the empty
        // line.
        NewsCommentsActivity page = open("n2", 0);
        assertEquals(0, page.commentAdapter.getCount());
        assertNotNull(withText(page.listView, "暂无评论"));
    }

    @Test
    public void aListAnsweredWithoutDataShowsTheEmptyLine() throws Exception {
        // A success answer carrying null data and zero total must also leave the list empty with
        // the empty line shown.
        server.server.route("articleCommentService/search", r -> StubServer.ok(null, 0));
        NewsCommentsActivity page = open("n2", 0);
        assertEquals(0, page.commentAdapter.getCount());
        assertNotNull(withText(page.listView, "暂无评论"));
    }
}
