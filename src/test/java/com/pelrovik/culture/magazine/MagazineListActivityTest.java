/*
 * Covers the travel magazine list reached from the culture tab's more button: a two-column grid
 * filled ten covers at a time, with thirteen magazines in the stub. A cover opens WebViewActivity
 * with the magazine's link and name. Two tests use server.hold to hold back the list request. They
 * check that a pull-up while a page is pending neither adds that page twice nor spoils the first
 * load. openList is the shared entry point and returns once the first ten covers are in.
 */
package com.pelrovik.culture.magazine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.widget.TextView;

import com.pelrovik.MainActivity;
import com.pelrovik.ServerRule;
import com.pelrovik.culture.Steps;
import com.pelrovik.wxsx.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

/** All travel magazines, two columns, ten a page; a cover opens the magazine's page. */
@RunWith(RobolectricTestRunner.class)
public class MagazineListActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void leaveBus() {
        Steps.leaveBus();
    }

    /** The culture tab's 更多 opens the list; its first ten covers are in. */
    private MagazineListActivity openList() throws Exception {
        MainActivity main = Steps.cultureTab();
        main.findViewById(R.id.btn_more_magazine).performClick();
        MagazineListActivity list = Steps.follow(main, MagazineListActivity.class);
        RecyclerView covers = list.findViewById(R.id.recyclerView_magazine);
        // Ten is the first page's size, and the tests build on this count.
        ServerRule.until(() -> covers.getAdapter() != null && covers.getAdapter().getItemCount() == 10);
        return list;
    }

    @Test
    public void loadsTenAtATimeInTwoColumnsAndOpensAMagazine() throws Exception {
        MagazineListActivity list = openList();
        RecyclerView covers = list.findViewById(R.id.recyclerView_magazine);
        assertEquals(2, ((GridLayoutManager) covers.getLayoutManager()).getSpanCount());

        Steps.scrollToEnd(covers);
        // Scrolling to the end asks for the next page; the stub has three more, making thirteen.
        ServerRule.until(() -> covers.getAdapter().getItemCount() == 13);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The holder at position 12 must be laid out before it can be looked up, hence the idle,
        // the scroll and the settle.
        covers.scrollToPosition(12);
        Steps.settle();

        RecyclerView.ViewHolder last = covers.findViewHolderForAdapterPosition(12);
        assertEquals("陕西旅游 2025年第12期", ((TextView) last.itemView.findViewById(R.id.tv_magazine)).getText().toString());
        last.itemView.findViewById(R.id.recyclerview_item_magazine).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Cover 12 is magazine m13, and the extras carry its page link and the same title shown on
        // the cover.
        assertEquals(server.server.baseUrl() + "h5/magazine/m13", page.getStringExtra("magazine_link"));
        assertEquals("陕西旅游 2025年第12期", page.getStringExtra("magazine_name"));
    }

    @Test
    public void pullingUpAgainWhileTheNextPageIsSlowAddsItOnce() throws Exception {
        MagazineListActivity list = openList();
        RecyclerView covers = list.findViewById(R.id.recyclerView_magazine);
        CountDownLatch release = server.hold("cultural/travel_magazine_list");
        Steps.scrollToEnd(covers);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Steps.pullUp(list.findViewById(R.id.refreshLayoutEx));
        release.countDown();
        ServerRule.answered();
        // The count must be thirteen, not sixteen: the held page is added only once despite the
        // second pull-up.
        assertEquals(13, covers.getAdapter().getItemCount());
    }

    @Test
    public void pullingUpBeforeTheFirstPageIsInWaitsForIt() throws Exception {
        MainActivity main = Steps.cultureTab();
        CountDownLatch release = server.hold("cultural/travel_magazine_list");
        main.findViewById(R.id.btn_more_magazine).performClick();
        MagazineListActivity list = Steps.follow(main, MagazineListActivity.class);
        // The pull-up comes while the first request is still held; once it is released, the list
        // must end with exactly the first ten.
        Steps.pullUp(list.findViewById(R.id.refreshLayoutEx));
        release.countDown();
        RecyclerView covers = list.findViewById(R.id.recyclerView_magazine);
        ServerRule.until(() -> covers.getAdapter() != null && covers.getAdapter().getItemCount() == 10);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMagazinesNameShowsWhole() throws Exception {
        RecyclerView covers = openList().findViewById(R.id.recyclerView_magazine);
        Steps.settle();
        TextView name = covers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_magazine);
        Layout shown = name.getLayout();
        // lastShown is the last line the view draws. With three laid-out lines and maxLines 2 it
        // is min(3, 2) - 1 = 1. That line must end at the text's full length with no ellipsis, so
        // no character of the name is cut.
        int lastShown = Math.min(shown.getLineCount(), name.getMaxLines()) - 1;
        assertEquals(name.getText().length(), shown.getLineEnd(lastShown));
        assertEquals(0, shown.getEllipsisCount(lastShown));
    }
}
