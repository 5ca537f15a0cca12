/*
 * Robolectric tests for the welfare tab inside MainActivity. Before each test, the tab is opened
 * and the test waits until the item list, the specials list, the activities list and the banner
 * all have data; MainActivity is torn down afterwards. Rows are built through each list's adapter
 * and tapped, and the started intent shows where each part leads. Pull-up paging is checked for
 * page sizes, for the end of the list, and for a second pull made while a request is still held.
 * The static row and pullUp helpers are shared with WelfareTypeInfoActivityTest.
 */
package com.pelrovik.welfare;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelrovik.MainActivity;
import com.pelrovik.ServerRule;
import com.pelrovik.culture.Steps;
import com.pelrovik.culture.magazine.WebViewActivity;
import com.pelrovik.vo.WelfareTypeBean;
import com.pelrovik.wxsx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The welfare tab in MainActivity, against the stand-in server's seed "welfare". */
@RunWith(RobolectricTestRunner.class)
public class WelfareFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Kept so that closeMain can drive the activity through pause, stop and destroy after each
     * test.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View tab;

    @Before
    public void openWelfareTab() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.tab_welfare).performClick();
        // Fragment index 3 is the one the welfare tab shows; its root view is the scope for every
        // findViewById in these tests.
        tab = main.getFragment(3).getView();
        // All four parts load separately, so the test waits for each one; a test that started
        // early would see empty adapters.
        ServerRule.until(() -> list(R.id.rec_welfare_data).getAdapter().getItemCount() > 0
                && list(R.id.rec_welfare_type).getAdapter().getItemCount() > 0
                && list(R.id.rec_welfare_title).getAdapter().getItemCount() > 0
                && banner().getAdapter() != null);
        // Advances the main looper by 100 ms so that delayed posts queued while loading run before
        // the views are inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Drops any intents started while loading, so that a later getNextStartedActivity returns
        // only what a test's own tap started.
        shadowOf(main).clearNextStartedActivities();
    }

    @After
    public void closeMain() {
        // Destroying the activity after each test keeps one test's screen from living on into the
        // next.
        controller.pause().stop().destroy();
    }

    private RecyclerView list(int id) {
        return (RecyclerView) tab.findViewById(id);
    }

    private ViewPager banner() {
        // The banner id names a container; the ViewPager that holds the pages is its first child.
        return (ViewPager) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
    }

    private JSONArray seed(String key) {
        return server.server.seedObject("welfare").getJSONArray(key);
    }

    /** The row the list's adapter makes for a position, as the list shows it once scrolled there. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound for the position instead of taking the list's
        // attached one, so this works for positions that were never laid out on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private Intent tapRow(RecyclerView list, int position, int viewId) {
        row(list, position).findViewById(viewId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The ids of the welfare items shown, read from where a tap on each row leads. */
    private List<String> shownItems() {
        RecyclerView list = list(R.id.rec_welfare_data);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is tapped on its picture area, and the started intent is taken at once, so
            // intents never pile up between rows.
            Intent next = tapRow(list, i, R.id.rl_imageview);
            String id = next.getStringExtra("welfare_id");
            // Rows that open the detail screen carry welfare_id; rows that jump to the shop page
            // do not, so their id is cut from magazine_link by deleting everything up to "id=".
            // For example, ".../welfare/shop?id=w07" gives "w07".
            ids.add(id != null ? id : next.getStringExtra("magazine_link").replaceAll(".*id=", ""));
        }
        return ids;
    }

    private void pullUp(Callable<Boolean> answered) throws Exception {
        pullUp(tab.findViewById(R.id.refreshLayout), (ScrollView) tab.findViewById(R.id.fl_scrollView), answered);
    }

    /** A finger pulls the list up from its end, as a user asks for more; waits until answered. */
    static void pullUp(View refresh, ScrollView scroll, Callable<Boolean> answered) throws Exception {
        // Scrolls to the content's full height, which ScrollView clamps to the real end, so the
        // pull-up starts from the bottom as a user's would.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Steps.pullUp(refresh);
        // The condition is how the caller says what "answered" means; for example, an item count
        // reaching the next page size.
        ServerRule.until(answered);
    }

    @Test
    public void showsBannerSpecialsActivitiesAndFirstItems() throws Exception {
        assertEquals(seed("banners").size(), banner().getAdapter().getCount());
        assertEquals(seed("specials").size(), list(R.id.rec_welfare_type).getAdapter().getItemCount());
        assertEquals(seed("activities").size(), list(R.id.rec_welfare_title).getAdapter().getItemCount());
        // The first page holds 10 items, whatever the size of the seed's "items" array.
        assertEquals(10, list(R.id.rec_welfare_data).getAdapter().getItemCount());

        RecyclerView types = list(R.id.rec_welfare_type);
        View first = row(types, 0);
        assertEquals("美食专区", ((TextView) first.findViewById(R.id.tv_welfare_type)).getText().toString());
        assertEquals("热", ((TextView) first.findViewById(R.id.tv_tag)).getText().toString());
        // The special at position 2 has no tag in the seed, so its tag view must be GONE.
        View noTag = row(types, 2);
        assertEquals(View.GONE, noTag.findViewById(R.id.tv_tag).getVisibility());

        // style 2 shows its caption, other styles the bare picture
        View row2 = row(list(R.id.rec_welfare_data), 1);
        assertEquals(seed("items").getJSONObject(1).getString("name"),
                ((TextView) row2.findViewById(R.id.tv_data_text)).getText().toString());
        View row1 = row(list(R.id.rec_welfare_data), 0);
        assertEquals(View.GONE, row1.findViewById(R.id.tv_data_text).getVisibility());
        assertEquals(View.VISIBLE, row1.findViewById(R.id.civ_data_notext).getVisibility());
    }

    @Test
    public void eachSpecialsTagShowsItsOwnColour() throws Exception {
        RecyclerView types = list(R.id.rec_welfare_type);
        for (int i = 0; i < seed("specials").size(); i++) {
            JSONObject special = seed("specials").getJSONObject(i);
            // Specials with an empty pictureTag are skipped, because their tag is not shown and
            // has no colour to compare.
            if (special.getString("pictureTag").isEmpty()) continue;
            // Uses the list's own attached holder so that the colour is checked as it was bound on
            // screen; this needs every tagged special's row to be laid out, or the holder is null.
            View tag = types.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_tag);
            // The special's name is the assertion message, so a failure names the special whose
            // colour is wrong.
            assertEquals(special.getString("name"), Color.parseColor(special.getString("backgroundColor")),
                    ((GradientDrawable) tag.getBackground()).getColor().getDefaultColor());
        }
    }

    @Test
    public void eachPartLeadsToItsScreen() throws Exception {
        Intent item = tapRow(list(R.id.rec_welfare_data), 0, R.id.rl_imageview);
        assertEquals(FlDetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("w01", item.getStringExtra(FlDetailActivity.WELFARE_ID));

        // w07 jumps straight to its shop page
        Intent jump = tapRow(list(R.id.rec_welfare_data), 6, R.id.rl_imageview);
        assertEquals(WebViewActivity.class.getName(), jump.getComponent().getClassName());
        assertEquals(server.server.baseUrl() + "welfare/shop?id=w07", jump.getStringExtra("magazine_link"));

        // A special row passes its whole WelfareTypeBean as a serializable extra; only its cuid is
        // checked here.
        Intent special = tapRow(list(R.id.rec_welfare_type), 0, R.id.rl_type);
        assertEquals(WelfareTypeInfoActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("s1", ((WelfareTypeBean) special.getSerializableExtra(WelfareTypeInfoActivity.WELFARETYPE_TOINFO)).getCuid());

        // Special position 3 is not opened as a special but goes straight to the shop page of w03.
        Intent shop = tapRow(list(R.id.rec_welfare_type), 3, R.id.rl_type);
        assertEquals(WebViewActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(server.server.baseUrl() + "welfare/shop?id=w03", shop.getStringExtra("magazine_link"));

        // Activity rows are tapped on the picture view civ_welfare_title, not on rl_imageview.
        Intent activity = tapRow(list(R.id.rec_welfare_title), 1, R.id.civ_welfare_title);
        assertEquals(HDDetailActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("a02", activity.getStringExtra(HDDetailActivity.WELFARE_ID));

        // The banner's first page leads to the shop page of w01 through WebViewActivity.
        banner().getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.server.baseUrl() + "welfare/shop?id=w01", page.getStringExtra("magazine_link"));
    }

    @Test
    public void pullingUpLoadsEachItemOnceUntilTheEnd() throws Exception {
        JSONArray items = seed("items");
        RecyclerView.Adapter<?> shown = list(R.id.rec_welfare_data).getAdapter();
        // Pages come in tens: 10 at the start, 20 after the first pull, and then 25, so the last
        // page is short with 5 items.
        pullUp(() -> shown.getItemCount() == 20);
        pullUp(() -> shown.getItemCount() == 25);
        // past the end: the answer is empty and the list stays as it is
        pullUp(() -> true);
        // Waits for the third reply to be handled before the rows are read, so that an empty page
        // that wrongly added rows would be caught.
        ServerRule.answered();
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) expected.add(items.getJSONObject(i).getString("id"));
        // Compares ids in order, so a repeated, lost or reordered item fails, not only a wrong
        // count.
        assertEquals(expected, shownItems());
    }

    @Test
    public void pullingUpAgainBeforeTheAnswerAddsThePageOnce() throws Exception {
        // The latch from server.hold is released only after both pulls, so the second pull is made
        // while the first page request is still unanswered.
        CountDownLatch release = server.hold("news/get_welfare_content_list");
        RecyclerView.Adapter<?> shown = list(R.id.rec_welfare_data).getAdapter();
        pullUp(() -> true);
        pullUp(() -> true);
        release.countDown();
        ServerRule.answered();
        // 20 is the first 10 plus one page of 10; if both pulls had added a page, the count would
        // be 30.
        assertEquals(20, shown.getItemCount());
    }

    @Test
    public void aBannerAnswerAfterTheScreenIsGoneIsDropped() throws Exception {
        // The banner reply is held so that it can only arrive after this second MainActivity is
        // destroyed.
        CountDownLatch release = server.hold("news/get_welfare_top_banner");
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        gone.get().findViewById(R.id.tab_welfare).performClick();
        gone.pause().stop().destroy();
        release.countDown();
        // The test has no assertion: it passes when the late banner reply is handled without
        // throwing.
        ServerRule.answered();
    }

    @Test
    public void tappingTheTabAgainScrollsBackToTheTop() throws Exception {
        ScrollView scroll = (ScrollView) tab.findViewById(R.id.fl_scrollView);
        // The content's height is used as the scroll target; ScrollView clamps it to the largest
        // valid offset, which must be above 0 for the check to mean anything.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertTrue(scroll.getScrollY() > 0);
        // Tapping the tab that is already showing must scroll back to the top and start no screen.
        main.findViewById(R.id.tab_welfare).performClick();
        assertEquals(0, scroll.getScrollY());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
