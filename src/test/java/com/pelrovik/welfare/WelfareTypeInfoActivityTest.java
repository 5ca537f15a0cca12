/*
 * Robolectric tests for WelfareTypeInfoActivity, the screen of one welfare special. open passes a
 * bean that holds only the cuid and waits for the special's name to be shown. shownRows taps every
 * row and encodes where it leads, so a whole list can be compared in order with one assertion. The
 * tests cover the first page and paging, a pull-up made while the next page request is held, and a
 * detail answer with no contentList, where paging must start from the first page.
 */
package com.pelrovik.welfare;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelrovik.ServerRule;
import com.pelrovik.stub.StubServer;
import com.pelrovik.culture.magazine.WebViewActivity;
import com.pelrovik.vo.WelfareTypeBean;
import com.pelrovik.wxsx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A welfare special, opened as the welfare tab opens it (the special's bean as the extra). */
@RunWith(RobolectricTestRunner.class)
public class WelfareTypeInfoActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private WelfareTypeInfoActivity open(String cuid) throws Exception {
        // Only the cuid is set; the name, text and contents shown must come from the server.
        WelfareTypeBean bean = new WelfareTypeBean();
        bean.setCuid(cuid);
        Intent intent = new Intent().putExtra(WelfareTypeInfoActivity.WELFARETYPE_TOINFO, bean);
        WelfareTypeInfoActivity page = Robolectric.buildActivity(WelfareTypeInfoActivity.class, intent).setup().get();
        // The name shows once the detail answer has arrived.
        ServerRule.until(() -> ((TextView) page.findViewById(R.id.tv_typeinfo_name)).length() > 0);
        // Advances the main looper by 100 ms so that delayed posts from loading run before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return page;
    }

    /**
     * Where a tap on each row of the list leads: "Fl:id" for a welfare item, "HD:id" for an activity,
     * "Web:id" for an item that jumps straight to its shop page.
     */
    private List<String> shownRows(WelfareTypeInfoActivity page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rec_typeinfo);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Builds each row through the adapter with the shared helper, so rows below the
            // visible area can be tapped too.
            WelfareFragmentTest.row(list, i).findViewById(R.id.rl_imageview).performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            String to = next.getComponent().getClassName();
            if (to.equals(WebViewActivity.class.getName())) {
                // Shop rows carry no welfare_id, so the id is cut from magazine_link after "id=";
                // for example "...shop?id=w07" gives "Web:w07".
                rows.add("Web:" + next.getStringExtra("magazine_link").replaceAll(".*id=", ""));
            } else {
                // Any other target screen is marked "?:", so that a wrong screen shows up in the
                // failed list instead of passing as Fl or HD.
                rows.add((to.equals(FlDetailActivity.class.getName()) ? "Fl:" : to.equals(HDDetailActivity.class.getName()) ? "HD:" : "?:")
                        + next.getStringExtra("welfare_id"));
            }
        }
        return rows;
    }

    @Test
    public void showsTheSpecialAndLeadsToItemsAndActivities() throws Exception {
        WelfareTypeInfoActivity page = open("s2");
        assertEquals("文化休闲", ((TextView) page.findViewById(R.id.tv_typeinfo_name)).getText().toString());
        assertEquals("书房、剧院与博物馆，周末好去处。", ((TextView) page.findViewById(R.id.tv_typeinfo_data)).getText().toString());
        assertEquals(Arrays.asList("Fl:w02", "HD:a06", "Fl:w09"), shownRows(page));
    }

    @Test
    public void eachLoadedPageShowsOnce() throws Exception {
        WelfareTypeInfoActivity page = open("s1");
        RecyclerView.Adapter<?> shown = ((RecyclerView) page.findViewById(R.id.rec_typeinfo)).getAdapter();
        // The first page shows 10 of the special's contents before any pull.
        assertEquals(10, shown.getItemCount());
        // This screen scrolls with sv_refresh, not the tab's fl_scrollView, so both views are
        // passed to the shared pullUp.
        WelfareFragmentTest.pullUp(page.findViewById(R.id.refreshLayout), (ScrollView) page.findViewById(R.id.sv_refresh),
                () -> shown.getItemCount() > 10);

        // the special's 14 contents of the seed, w07 jumping straight to its shop page
        List<String> expected = Arrays.asList("Fl:w01", "Fl:w02", "Fl:w03", "Fl:w04", "Fl:w05", "Fl:w06", "Web:w07",
                "Fl:w08", "Fl:w09", "Fl:w10", "Fl:w11", "Fl:w12", "HD:a01", "HD:a02");
        assertEquals(expected, shownRows(page));
    }

    @Test
    public void pullingUpWhileTheEndIsLoadingAddsThePageOnce() throws Exception {
        // The hold is set before the screen opens; the first 10 rows still appear, so they do not
        // come from this content list request.
        CountDownLatch release = server.hold("news/get_welfare_special_content_list");
        WelfareTypeInfoActivity page = open("s1");
        RecyclerView.Adapter<?> shown = ((RecyclerView) page.findViewById(R.id.rec_typeinfo)).getAdapter();
        ScrollView scroll = (ScrollView) page.findViewById(R.id.sv_refresh);
        // Scrolling to the bottom starts the next page request, which the hold keeps unanswered;
        // the pull-up after it then happens while that request is still loading.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        ServerRule.until(() -> true);
        WelfareFragmentTest.pullUp(page.findViewById(R.id.refreshLayout), scroll, () -> true);
        release.countDown();
        ServerRule.answered();
        // 14 is the first 10 plus the 4 that remain of s1's 14 contents; if the page were added
        // twice, the count would be higher.
        assertEquals(14, shown.getItemCount());
    }

    @Test
    public void aHeaderWithoutContentsStillPagesFromTheStart() throws Exception {
        // Keeps the server's own handler so that the replacement route can change its answer
        // instead of writing a new one.
        StubServer.Handler detail = server.server.handler("news/get_welfare_special_detail");
        server.server.route("news/get_welfare_special_detail", r -> {
            JSONObject answer = (JSONObject) detail.handle(r);
            // With contentList removed, the header still carries the name and text, but the list
            // starts empty.
            answer.getJSONObject("data").remove("contentList");
            return answer;
        });
        WelfareTypeInfoActivity page = open("s2");
        RecyclerView.Adapter<?> shown = ((RecyclerView) page.findViewById(R.id.rec_typeinfo)).getAdapter();
        WelfareFragmentTest.pullUp(page.findViewById(R.id.refreshLayout), (ScrollView) page.findViewById(R.id.sv_refresh),
                () -> shown.getItemCount() > 0);
        // The pull-up must fetch from the first page, giving the same three rows as
        // showsTheSpecialAndLeadsToItemsAndActivities.
        assertEquals(Arrays.asList("Fl:w02", "HD:a06", "Fl:w09"), shownRows(page));
    }
}
