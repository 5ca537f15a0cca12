/*
 * Exercises the culture tab of MainActivity and the VR list against the seeded server, opening
 * screens through Steps and following the intents they start. The tests cover what the tab shows
 * and where its taps lead. They also check how the list pages ten rows at a time, and how late
 * answers and events behave once a screen is gone. Steps records each fragment and activity it
 * opens, and leaveBus runs after every test to unregister them and drop sticky events, because
 * EventBus.getDefault() is shared across tests. server.hold returns a latch that keeps an answer
 * back until the test counts it down.
 */
package com.pelrovik.culture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.pelrovik.AccountSession;
import com.pelrovik.LoginActivity;
import com.pelrovik.MainActivity;
import com.pelrovik.ServerRule;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.convenience.GovernmentDataActivity;
import com.pelrovik.culture.history.HistoryActivity;
import com.pelrovik.culture.history.HistoryWebViewActivity;
import com.pelrovik.culture.magazine.WebViewActivity;
import com.pelrovik.culture.scenicspot.ScenicSpotDetailsActivity;
import com.pelrovik.event.LogoutEvent;
import com.pelrovik.event.VRPanoramaUrlEvent;
import com.pelrovik.view.CustomDialog;
import com.pelrovik.wxsx.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The culture tab (VR preview and strip, magazines, banner, icons, travel card) and the VR list. */
@RunWith(RobolectricTestRunner.class)
public class CultureTabTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Without this, tab fragments registered in one test would stay on the default bus and receive
     * events posted by the next test.
     */
    @After
    public void leaveBus() {
        Steps.leaveBus();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the following start,
     * or null when there is none.
     */
    private Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsTheRecommendedPanoramasAndMagazinesAndOpensThem() throws Exception {
        String base = server.server.baseUrl();
        MainActivity main = Steps.cultureTab();

        ViewGroup strip = main.findViewById(R.id.culture_gallery_vr);
        // Six children: five recommended panoramas plus the trailing "more" cell at index 5, which
        // vrList taps.
        assertEquals("five recommended and the \"more\" cell", 6, strip.getChildCount());
        X5WebView preview = main.findViewById(R.id.culture_webview);
        assertEquals(base + "h5/vr/dayanta", Steps.url(preview));
        // Tapping the third cell switches the preview to that panorama's URL.
        strip.getChildAt(2).performClick();
        assertEquals(base + "h5/vr/huaqinggong", Steps.url(preview));

        // The detail link follows the current selection, so after the tap on the third cell its
        // intent carries s03.
        main.findViewById(R.id.culture_detail).performClick();
        Intent details = next(main);
        assertEquals(ScenicSpotDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("s03", details.getStringExtra("scenicid_key"));

        // A touch down on the preview starts VRPanoramaActivity and leaves the current URL in a
        // sticky VRPanoramaUrlEvent.
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        assertEquals(VRPanoramaActivity.class.getName(), next(main).getComponent().getClassName());
        assertEquals(base + "h5/vr/huaqinggong", EventBus.getDefault().getStickyEvent(VRPanoramaUrlEvent.class).getLinked());

        ViewGroup covers = (ViewGroup) ((ViewGroup) main.findViewById(R.id.id_horizontalScrollView_magazine)).getChildAt(0);
        // Seven magazines are marked to be shown at the head, but only six covers are added to the
        // strip.
        assertEquals("seven are head-shown, six fit", 6, covers.getChildCount());
        covers.getChildAt(1).performClick();
        Intent magazine = next(main);
        assertEquals(WebViewActivity.class.getName(), magazine.getComponent().getClassName());
        assertEquals(base + "h5/magazine/m02", magazine.getStringExtra("magazine_link"));
        assertEquals("陕西旅游 2026年第11期", magazine.getStringExtra("magazine_name"));

        BGABanner banner = main.findViewById(R.id.culture_banner);
        assertEquals(3, banner.getItemCount());
        assertEquals("陕西旅游通卡 一卡畅游", banner.getTips().get(0));
    }

    @Test
    public void iconsOpenTheirScreensWithinTheUsersLevel() throws Exception {
        // the last culture icon asks for real-name (S2) certification
        server.server.seedObject("convenience").getJSONObject("icons").getJSONArray("3").getJSONObject(3).put("powerLevel", 2);
        // Signs in through AccountSession before the tab opens, so the icons are checked against
        // this account's level.
        AccountSession.signIn(server.server, "13800000001");
        MainActivity main = Steps.cultureTab();
        GridView grid = main.findViewById(R.id.culture_grid_btns);
        assertEquals(4, grid.getAdapter().getCount());

        // performItemClick takes the child view, the position and an id. Each icon is addressed by
        // its grid position, 0 to 3.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(HistoryActivity.class.getName(), next(main).getComponent().getClassName());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent shop = next(main);
        assertEquals(HistoryWebViewActivity.class.getName(), shop.getComponent().getClassName());
        // The extras carry the seeded target: a web link for the second icon, and for the third
        // the notice id g04, which GovernmentDataActivityTest also opens.
        assertEquals(server.server.baseUrl() + "h5/scenic-guide", shop.getStringExtra("dianshang_link"));
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent notice = next(main);
        assertEquals(GovernmentDataActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("g04", notice.getStringExtra("refgcrid_key"));

        // With the fourth icon raised to level 2, the tap starts nothing for this account and a
        // CustomDialog is showing instead.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(null, next(main));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void expiredCardShowsNotActivatedGoesToTheSpotsAndIsResetOnLogout() throws Exception {
        // 1001's card ran out: status "4", shown not activated, with the card's name from the server
        AccountSession.signIn(server.server, "13800000001");
        MainActivity main = Steps.cultureTab();
        // The test waits for the card name to arrive before reading the status that goes with it.
        ServerRule.until(() -> AccountSession.text(main, R.id.cl_mtc_cardname).equals("陕西旅游通卡"));
        assertEquals("未激活", AccountSession.text(main, R.id.cl_mtc_status));
        assertEquals("畅游全国3000景区，一人免票全家打折", AccountSession.text(main, R.id.cl_mytravelcard_propaganda));
        main.findViewById(R.id.culture_travelcard).performClick();
        Intent list = next(main);
        assertEquals("com.pelrovik.culture.scenicspot.ScenicSpotListActivity", list.getComponent().getClassName());

        // Posted on the default bus. The tab is expected to fall back to the default card name
        // while keeping 未激活.
        EventBus.getDefault().post(new LogoutEvent());
        assertEquals("未激活", AccountSession.text(main, R.id.cl_mtc_status));
        assertEquals("我的陕西旅游通卡", AccountSession.text(main, R.id.cl_mtc_cardname));
    }

    /** The culture tab's "more" cell opens the VR list; its first ten rows are in. */
    private VRListActivity vrList() throws Exception {
        // Opens the tab, taps the "more" cell at index 5, and follows the started intent into a
        // VRListActivity. It then waits for the first page of ten rows.
        MainActivity main = Steps.cultureTab();
        ((ViewGroup) main.findViewById(R.id.culture_gallery_vr)).getChildAt(5).performClick();
        VRListActivity list = Steps.follow(main, VRListActivity.class);
        RecyclerView rows = list.findViewById(R.id.vrlist_recyclerView);
        ServerRule.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
        return list;
    }

    @Test
    public void loadsTenAtATimeToTheEndAndOpensAPanorama() throws Exception {
        VRListActivity list = vrList();
        RecyclerView rows = list.findViewById(R.id.vrlist_recyclerView);

        // Scrolling to the end requests the next page. A count of 14 means a second page of four,
        // fewer than ten.
        Steps.scrollToEnd(rows);
        ServerRule.until(() -> rows.getAdapter().getItemCount() == 14);
        Steps.scrollToEnd(rows);
        // At the end again, the next request reports no more data through a toast instead of
        // adding rows.
        ServerRule.until(() -> "已无更多数据".equals(AccountSession.toast()));
        // One more scroll must leave the count at 14.
        Steps.scrollToEnd(rows);
        assertEquals(14, rows.getAdapter().getItemCount());

        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(13);
        assertEquals("大唐芙蓉园  盛唐风华  点击观看VR全景",
                ((TextView) row.itemView.findViewById(R.id.vr_item_description)).getText().toString());
        // Tapping the image in row 13, the last row, opens the panorama screen at that row's link.
        row.itemView.findViewById(R.id.vr_item_img).performClick();
        VRPanoramaActivity panorama = Steps.follow(list, VRPanoramaActivity.class);
        assertEquals(server.server.baseUrl() + "h5/vr/furongyuan", Steps.url(panorama.findViewById(R.id.vrpanorama_webview)));
        panorama.findViewById(R.id.vr_goback).performClick();
        assertTrue(panorama.isFinishing());
    }

    @Test
    public void pullingUpAgainBeforeTheNextPageIsInAddsItOnce() throws Exception {
        VRListActivity list = vrList();
        RecyclerView rows = list.findViewById(R.id.vrlist_recyclerView);
        // Holds the next vr_list answer, so its request is still open when the pull-up fires.
        CountDownLatch release = server.hold("cultural/vr_list");
        Steps.scrollToEnd(rows);
        // A pull-up while the page request is pending. After release the count must be 14, not 18,
        // so the page is added once.
        Steps.pullUp(list.findViewById(R.id.vrlist_refreshLayout));
        release.countDown();
        // The rows are counted only after the held answer has been released and answered.
        ServerRule.answered();
        assertEquals(14, rows.getAdapter().getItemCount());
    }

    @Test
    public void answersAfterTheMainScreenIsLeftAreDropped() throws Exception {
        List<CountDownLatch> held = new ArrayList<>();
        // Holds the four requests the tab makes on opening, so their answers come back only after
        // the activity is destroyed.
        for (String path : new String[]{"cultural/vr_list", "cs/get_bottom_icon", "cs/get_ad_banner", "cultural/travel_magazine_list"}) {
            held.add(server.hold(path));
        }
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        left.get().findViewById(R.id.tab_culture).performClick();
        ServerRule.until(() -> left.get().getFragment(2).getView() != null);
        // Backs out and tears the activity down fully before releasing the held answers. The test
        // has no assertion, so it passes as long as nothing fails while those answers are handled.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        for (CountDownLatch release : held) release.countDown();
        ServerRule.answered();
    }

    @Test
    public void loginAfterTheMainScreenWasClosedReachesOnlyTheLiveTab() throws Exception {
        // The tab here is opened directly instead of through Steps, so its fragment is not in
        // Steps' list and leaveBus would not unregister it.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        closed.get().findViewById(R.id.tab_culture).performClick();
        ServerRule.answered();
        Object closedTab = closed.get().getFragment(2);
        // Destroying this screen should take its tab fragment off the bus. The final assertion
        // checks that after a login on a live screen.
        closed.pause().stop().destroy();

        MainActivity main = Steps.cultureTab();
        // The intent this call starts is the one used to build the LoginActivity below.
        main.goPowerLevel(0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(main)).setup().get();
        AccountSession.type(login, R.id.login_uname, "13800000001");
        AccountSession.type(login, R.id.login_psd, "123456");
        AccountSession.click(login, R.id.login_btn);
        // Waits for the login screen to finish, then for all pending answers, before checking the
        // closed tab.
        ServerRule.until(login::isFinishing);
        ServerRule.answered();
        assertFalse(EventBus.getDefault().isRegistered(closedTab));
    }
}
