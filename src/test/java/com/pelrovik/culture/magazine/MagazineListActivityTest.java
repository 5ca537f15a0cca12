package com.pelrovik.culture.magazine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import java.time.Duration;

/** All travel magazines, two columns, ten a page; a cover opens the magazine's page. */
@RunWith(RobolectricTestRunner.class)
public class MagazineListActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void leaveBus() {
        Steps.leaveBus();
    }

    @Test
    public void loadsTenAtATimeInTwoColumnsAndOpensAMagazine() throws Exception {
        MainActivity main = Steps.cultureTab();
        main.findViewById(R.id.btn_more_magazine).performClick();
        MagazineListActivity list = Steps.follow(main, MagazineListActivity.class);
        RecyclerView covers = list.findViewById(R.id.recyclerView_magazine);
        ServerRule.until(() -> covers.getAdapter() != null && covers.getAdapter().getItemCount() == 10);
        assertEquals(2, ((GridLayoutManager) covers.getLayoutManager()).getSpanCount());

        Steps.scrollToEnd(covers);
        ServerRule.until(() -> covers.getAdapter().getItemCount() == 13);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        covers.scrollToPosition(12);
        Steps.settle();

        RecyclerView.ViewHolder last = covers.findViewHolderForAdapterPosition(12);
        assertEquals("陕西旅游 2025年第12期", ((TextView) last.itemView.findViewById(R.id.tv_magazine)).getText().toString());
        last.itemView.findViewById(R.id.recyclerview_item_magazine).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.server.baseUrl() + "h5/magazine/m13", page.getStringExtra("magazine_link"));
        assertEquals("陕西旅游 2025年第12期", page.getStringExtra("magazine_name"));
    }
}
