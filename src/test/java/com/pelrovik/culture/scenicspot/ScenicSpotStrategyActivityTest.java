/*
 * Tests the strategy screen, which shows a scenic spot's strategy entries as tabs above a list.
 * Opened from a row on the details screen, it selects that row's tab. Choosing another tab scrolls
 * the list to that entry. A single entry's row spans the list's full width. The SHOW_INDEX_KEY
 * extra sets the starting tab and the first visible row. Entries arrive as a JSON array string
 * under GONGLUELIST_KEY, copied here from the server's seeded culture data.
 */
package com.pelrovik.culture.scenicspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.pelrovik.ServerRule;
import com.pelrovik.culture.Steps;
import com.pelrovik.view.MyTabLayout;
import com.pelrovik.wxsx.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** A spot's strategies: a tab per entry, the chosen tab's entry brought into the list's view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScenicSpotStrategyActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void leaveBus() {
        Steps.leaveBus();
    }

    @Test
    public void opensOnTheTappedEntryAndTabsMoveTheList() throws Exception {
        // The details screen for spot s04 is opened directly, with only the spot id extra.
        ScenicSpotDetailsActivity details = Steps.open(ScenicSpotDetailsActivity.class,
                new Intent().putExtra("scenicid_key", "s04"));
        RecyclerView entries = details.findViewById(R.id.rec_strategy);
        // Spot s04 has four strategy entries. The list is settled before tapping so that the view
        // holder at position 2 exists.
        ServerRule.until(() -> entries.getAdapter().getItemCount() == 4);
        Steps.settle();
        // Tapping the third row opens the strategy screen on that entry. The selected tab position
        // 2 and its label confirm it.
        entries.findViewHolderForAdapterPosition(2).itemView.performClick();
        ScenicSpotStrategyActivity strategy = Steps.follow(details, ScenicSpotStrategyActivity.class);

        MyTabLayout tabs = strategy.findViewById(R.id.tl_strategy);
        assertEquals(4, tabs.getTabCount());
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals("游览路线", tabs.getTabAt(2).getText().toString());
        RecyclerView list = strategy.findViewById(R.id.rec_strategy);
        // The list holds one row per tab, four in all.
        assertEquals(4, list.getAdapter().getItemCount());

        tabs.getTabAt(3).select();
        // Running the main looper two seconds ahead lets the scroll started by the tab finish
        // before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // Tab 3 belongs to the last entry. Afterwards that entry must be visible and the first row
        // must have scrolled off the top.
        assertEquals(3, rows.findLastVisibleItemPosition());
        assertTrue(rows.findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void anEntrysTextRunsAcrossTheList() throws Exception {
        // Takes the first strategy entry of the first seeded spot. It is wrapped into a
        // one-element JSON array because the screen reads a JSON array string.
        JSONObject entry = server.server.seedObject("culture").getJSONArray("scenics").getJSONObject(0)
                .getJSONArray("gonglueList").getJSONObject(0);
        ScenicSpotStrategyActivity strategy = Steps.open(ScenicSpotStrategyActivity.class,
                new Intent().putExtra(ScenicSpotStrategyActivity.GONGLUELIST_KEY, "[" + entry + "]"));
        Steps.settle();
        RecyclerView list = strategy.findViewById(R.id.rec_strategy);
        // Position 0 is the only row.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        TextView text = row.findViewById(R.id.tv_strategy);
        // The row must fill the list's width, and the text view must fill the row minus its left
        // and right padding.
        assertEquals(list.getWidth(), row.getWidth());
        assertEquals(row.getWidth() - row.getPaddingLeft() - row.getPaddingRight(), text.getWidth());
    }

    @Test
    public void opensWithTheListOnTheRequestedEntry() throws Exception {
        // The entries come from the seeded spot at index 3, passed whole as JSON text.
        String entries = server.server.seedObject("culture").getJSONArray("scenics").getJSONObject(3)
                .getJSONArray("gonglueList").toJSONString();
        ScenicSpotStrategyActivity strategy = Steps.open(ScenicSpotStrategyActivity.class, new Intent()
                .putExtra(ScenicSpotStrategyActivity.GONGLUELIST_KEY, entries)
                .putExtra(ScenicSpotStrategyActivity.SHOW_INDEX_KEY, 1));
        Steps.settle();
        LinearLayoutManager rows = (LinearLayoutManager) ((RecyclerView) strategy.findViewById(R.id.rec_strategy)).getLayoutManager();
        // SHOW_INDEX_KEY 1 selects tab 1 and places row 1 at the top of the list.
        assertEquals(1, ((MyTabLayout) strategy.findViewById(R.id.tl_strategy)).getSelectedTabPosition());
        assertEquals(1, rows.findFirstVisibleItemPosition());
    }
}
