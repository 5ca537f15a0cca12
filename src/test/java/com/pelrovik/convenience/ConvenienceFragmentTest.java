/*
 * Robolectric tests of the convenience tab, which is page 1 of MainActivity, checked against the
 * server's "convenience" and "welfare" seeds. openTab() builds the activity, switches to the tab
 * and waits until the shortcut grid, the module list, the welfare marquee and the limit text are
 * all filled. close() takes the activity down after each test. The tests cover the weather,
 * shortcuts, modules and welfare shown for the location city, and the routing of items by type and
 * sign-in, with a permission offer for items above the user's level. They also cover how the
 * module adapter rebinds a reused row and that answers arriving after the screen is destroyed are
 * absorbed. Expected values are read from the seeds, so they follow the seed data.
 */
package com.pelrovik.convenience;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelrovik.LoginActivity;
import com.pelrovik.MainActivity;
import com.pelrovik.ServerRule;
import com.pelrovik.culture.magazine.WebViewActivity;
import com.pelrovik.view.MarqueeView;
import com.pelrovik.wxsx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

import static com.pelrovik.convenience.Screens.click;
import static com.pelrovik.convenience.Screens.next;
import static com.pelrovik.convenience.Screens.signIn;
import static com.pelrovik.convenience.Screens.tapRow;
import static com.pelrovik.convenience.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The convenience tab in MainActivity, against the stand-in server's seed "convenience". */
@RunWith(RobolectricTestRunner.class)
public class ConvenienceFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void device() throws Exception {
        Screens.ready();
    }

    /**
     * Set by openTab() and used by the helpers below; controller stays null in a test that never
     * opens the tab, which close() checks.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View tab;

    private void openTab() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main.findViewById(R.id.tab_convenience));
        // The fragment's root view is what count(), text() and tapShortcut() search.
        tab = main.getFragment(1).getView();
        // The four parts fill in independently, so waiting on only one would let the others arrive
        // during the assertions.
        ServerRule.until(() -> count(R.id.rec_shortcut_function) > 0 && count(R.id.rec_modular) > 0
                && ((ViewGroup) tab.findViewById(R.id.mqv_welfare)).getChildCount() > 0
                && text(R.id.tv_limitrow).length() > 0);
        Screens.settle();
    }

    @After
    public void close() {
        // Ends the activity's lifecycle before the rule stops the server.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Uses the adapter's count, so rows laid out off screen count too.
     */
    private int count(int list) {
        return ((RecyclerView) tab.findViewById(list)).getAdapter().getItemCount();
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private JSONObject seed() {
        return server.server.seedObject("convenience");
    }

    /**
     * Returns null when the tap started no activity, as for an item above the user's level.
     */
    private Intent tapShortcut(String name) {
        tapRow(tab.findViewById(R.id.rec_shortcut_function), name, R.id.ll_data);
        return next(main);
    }

    @Test
    public void showsWeatherShortcutsModulesAndWelfareOfTheLocationCity() throws Exception {
        openTab();
        JSONObject xian = seed().getJSONObject("weather").getJSONObject("西安");
        JSONObject today = xian.getJSONArray("days").getJSONObject(0);
        // With templow 3, temphigh 12 and weather W, the label reads "3~12°  W", with two spaces
        // before the weather.
        assertEquals(today.get("templow") + "~" + today.get("temphigh") + "°  " + xian.getString("weather"),
                text(R.id.tv_temperature));
        // The limit text shows the city's level field as it stands.
        assertEquals(xian.getString("level"), text(R.id.tv_limitrow));

        // 11 shortcuts: seven and the "more" cell, which hands the whole list on.
        JSONArray shortcuts = seed().getJSONObject("icons").getJSONArray("2");
        assertEquals(8, count(R.id.rec_shortcut_function));
        // Entry 6, the seventh, is shown; entry 7 is not, because the eighth cell is "更多".
        assertNotNull(withText(tab, shortcuts.getJSONObject(6).getString("pictureName")));
        assertNull(withText(tab, shortcuts.getJSONObject(7).getString("pictureName")));
        Intent all = tapShortcut("更多");
        assertEquals(AllShortcutActivity.class.getName(), all.getComponent().getClassName());
        // The extra carries the whole list, not only the eight cells shown.
        assertEquals(shortcuts.size(), JSON.parseArray(all.getStringExtra("list_shortcuts_key")).size());

        // modules: module 0's first group, module 1's groups, then module 2's banner
        assertEquals(2 + seed().getJSONArray("modules").getJSONObject(1).getJSONArray("item").size(),
                count(R.id.rec_modular));
        // With module 1 holding 3 items, the list would have 2 + 3 = 5 rows; 政务服务 and 生活缴费 must
        // both be on screen.
        assertNotNull(withText(tab, "政务服务"));
        assertNotNull(withText(tab, "生活缴费"));

        String firstWelfare = server.server.seedObject("welfare").getJSONArray("items").getJSONObject(0).getString("name");
        MarqueeView marquee = (MarqueeView) tab.findViewById(R.id.mqv_welfare);
        // The marquee's first child shows the name of the first welfare item.
        assertEquals(firstWelfare, ((TextView) marquee.getChildAt(0)).getText().toString());
        click(marquee.getChildAt(0));
        // Clicking it starts a screen whose welfare_id extra is w01.
        assertEquals("w01", next(main).getStringExtra("welfare_id"));

        click(tab.findViewById(R.id.ll_weather));
        assertEquals(WeatherActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void routesItemsByTypeAndTheUsersLevel() throws Exception {
        // Signed in before openTab(), so the tab reads user 1 and token tk1 when it is built.
        signIn(1, "tk1");
        openTab();
        assertEquals(QueryPeccancyActivity.class.getName(), tapShortcut("违章查询").getComponent().getClassName());
        assertEquals(QueryAccumulationFundActivity.class.getName(), tapShortcut("公积金查询").getComponent().getClassName());
        Intent notice = tapShortcut("办事指南");
        assertEquals(GovernmentDataActivity.class.getName(), notice.getComponent().getClassName());
        // The notice screen gets the item's id g01.
        assertEquals("g01", notice.getStringExtra("refgcrid_key"));

        // web pages: the token goes only to links of the app's own server
        Intent bus = tapShortcut("公交出行");
        assertEquals(WebViewActivity.class.getName(), bus.getComponent().getClassName());
        // A link on the server's own base gets ?token=tk1 added; the link below, which is on
        // another host, is passed unchanged.
        assertEquals(server.server.baseUrl() + "h5/bus?token=tk1", bus.getStringExtra("magazine_link"));
        assertEquals("公交出行", bus.getStringExtra("magazine_name"));
        assertEquals("https://kyfw.12306.cn/otn/leftTicket/init", tapShortcut("火车票").getStringExtra("magazine_link"));

        // above the user's level: the S2 offer instead of the screen
        assertNull(tapShortcut("社保查询"));
        // The offer shown instead is taken from the most recent dialog.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertNotNull(withText(offer.getWindow().getDecorView(), "使用该功能需要s2实名认证权限,是否去认证？"));
    }

    @Test
    public void aGuestIsSentToLoginForItemsThatNeedAUser() throws Exception {
        // No signIn call, so the tab runs as a guest.
        openTab();
        assertEquals(LoginActivity.class.getName(), tapShortcut("公积金查询").getComponent().getClassName());
        // a module's tile and its banner
        RecyclerView modules = (RecyclerView) tab.findViewById(R.id.rec_modular);
        // Row 0 holds module 0's first group, and it has a view holder because it is laid out on
        // screen.
        View row0 = modules.findViewHolderForAdapterPosition(0).itemView;
        // Tile 1 needs a user, so a guest gets login; tile 4 opens the notice screen without one.
        click(row0.findViewById(R.id.iv_modular_tag1));
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        click(row0.findViewById(R.id.iv_modular_tag4));
        assertEquals(GovernmentDataActivity.class.getName(), next(main).getComponent().getClassName());
        // The banner's ViewPager is the first child of banner_bottom, and its first page is
        // clicked.
        ViewPager pages = (ViewPager) ((ViewGroup) row0.findViewById(R.id.banner_bottom)).getChildAt(0);
        click(pages.getChildAt(0));
        // Even for a guest, a banner link on the server gets a token= parameter; its value is not
        // checked.
        assertTrue(next(main).getStringExtra("magazine_link").startsWith(server.server.baseUrl() + "h5/citycard?token="));
        click(row0.findViewById(R.id.tv_model_more));
        Intent more = next(main);
        // The module's "more" cell hands on that module's five items.
        assertEquals(5, JSON.parseArray(more.getStringExtra("list_shortcuts_key")).size());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aRowReboundForAnotherRowShowsOnlyThatRowsParts() throws Exception {
        openTab();
        RecyclerView modules = (RecyclerView) tab.findViewById(R.id.rec_modular);
        // A raw adapter lets bindViewHolder take any holder, hence the suppressed warnings.
        RecyclerView.Adapter adapter = modules.getAdapter();
        // row 1 (module 1's banner, "交通出行" with four tiles) reused for row 2 ("生活缴费", two tiles)
        RecyclerView.ViewHolder row = modules.findViewHolderForAdapterPosition(1);
        // Binding directly imitates recycling without any scrolling; parts the earlier row showed
        // must be hidden again.
        adapter.bindViewHolder(row, 2);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.banner_bottom).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.ll_modular2).getVisibility());
        // row 0 (a module with its tiles) reused for the last row: module 2's banner alone
        row = modules.findViewHolderForAdapterPosition(0);
        // The last row is module 2's banner, so the tile area is hidden and the banner shown.
        adapter.bindViewHolder(row, adapter.getItemCount() - 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.ll_data).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.banner_bottom).getVisibility());
    }

    @Test
    public void weatherAndWelfareAnswersAfterTheScreenIsGoneAreDropped() throws Exception {
        // hold() wraps the existing handlers, so both answers wait on their latches.
        CountDownLatch weather = server.hold("cs/get_weather_index");
        CountDownLatch welfare = server.hold("news/get_welfare_content_list");
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity is destroyed while both requests are still pending.
        gone.pause().stop().destroy();
        // The answers are released only after destruction.
        weather.countDown();
        welfare.countDown();
        // There is no assertion; the test fails only if a callback for the destroyed screen throws
        // while the looper runs it.
        ServerRule.answered();
    }
}
