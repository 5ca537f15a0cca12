/*
 * Exercises the scenic spot details screen against the stub server. Opened from the culture tab or
 * directly with a scenicid_key, it shows name, address, tags, tickets and strategies, and starts
 * the strategy, media, login, travel card and identity pages. The badge test signs in and edits
 * the seed between two openings to move the card from expired to activated. ScenicSpotShowActivity
 * and PicViewActivity are then checked for their three media tabs, the viewers those tabs start,
 * and the state they keep across recreation. next() takes the started intents one at a time, so
 * each check reads the intent its own tap produced.
 */
package com.pelrovik.culture.scenicspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovik.AccountSession;
import com.pelrovik.LoginActivity;
import com.pelrovik.MainActivity;
import com.pelrovik.ServerRule;
import com.pelrovik.culture.Steps;
import com.pelrovik.culture.VRPanoramaActivity;
import com.pelrovik.culture.magazine.WebViewActivity;
import com.pelrovik.event.VRPanoramaUrlEvent;
import com.pelrovik.vo.ScenicSpotDetailBean;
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

import java.util.List;

/** A scenic spot: details, strategies, tickets, navigation, the card badge and the media tabs. */
@RunWith(RobolectricTestRunner.class)
public class ScenicSpotDetailsActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void leaveBus() {
        Steps.leaveBus();
    }

    /** The spot of the panorama the tab shows first (大雁塔, s01). */
    private ScenicSpotDetailsActivity fromTheTab() throws Exception {
        MainActivity main = Steps.cultureTab();
        main.findViewById(R.id.culture_detail).performClick();
        ScenicSpotDetailsActivity details = Steps.follow(main, ScenicSpotDetailsActivity.class);
        // A non-empty name is the signal used here that the details have been shown.
        ServerRule.until(() -> AccountSession.text(details, R.id.tv_scenicspot_name).length() > 0);
        Steps.settle();
        return details;
    }

    private Intent next(ScenicSpotDetailsActivity details) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next one,
        // or null when nothing was started.
        return shadowOf(details).getNextStartedActivity();
    }

    @Test
    public void showsTheSpotAndOpensStrategiesMediaAndNavigation() throws Exception {
        ScenicSpotDetailsActivity details = fromTheTab();
        assertEquals("大雁塔·大慈恩寺", AccountSession.text(details, R.id.tv_scenicspot_name));
        assertEquals("西安市雁塔区雁塔路", AccountSession.text(details, R.id.tv_scenicspot_address));
        ViewGroup tags = details.findViewById(R.id.fgv_scenicspot_tag);
        // The spot has two tags, and the first is checked by its text.
        assertEquals(2, tags.getChildCount());
        assertEquals("5A级景区", ((TextView) tags.getChildAt(0)).getText().toString());

        // s01 is on the card, so the card block shows two ticket rows, with the notes visible and
        // the remark hidden.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_carddata).getVisibility());
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.rec_ticket)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_ticketnotes).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_ticketremark).getVisibility());

        RecyclerView strategies = details.findViewById(R.id.rec_strategy);
        assertEquals(4, strategies.getAdapter().getItemCount());
        strategies.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent strategy = next(details);
        assertEquals(ScenicSpotStrategyActivity.class.getName(), strategy.getComponent().getClassName());
        // The tapped row's index goes out as show_index and the whole strategy list as the
        // gongluelist string, which must contain the transport guide's title.
        assertEquals(1, strategy.getIntExtra("show_index", -1));
        assertTrue(strategy.getStringExtra("gongluelist").contains("交通指南"));

        details.findViewById(R.id.iv_scenicspot_details).performClick();
        Steps.settle();
        Intent media = next(details);
        assertEquals(ScenicSpotShowActivity.class.getName(), media.getComponent().getClassName());
        // The media button passes the loaded spot as a serializable ScenicSpotDetailBean.
        assertEquals("大雁塔·大慈恩寺", ((ScenicSpotDetailBean) media.getSerializableExtra("ScenicSpotDetailBean")).getName());

        details.findViewById(R.id.tv_scenicspot_address).performClick();
        Steps.settle();
        // Tapping the address shows a dialog, found through ShadowDialog as the latest one.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertEquals("99元", AccountSession.text(details, R.id.tv_scenicspot_state));
        details.findViewById(R.id.tv_scenicspot_state).performClick();
        // With nobody signed in, the price badge leads to the login screen.
        assertEquals(LoginActivity.class.getName(), next(details).getComponent().getClassName());
    }

    @Test
    public void badgeOffersTheCardUntilItIsActivatedThenTheIdentityPage() throws Exception {
        AccountSession.signIn(server.server, "13800000001");
        ScenicSpotDetailsActivity expired = fromTheTab();
        // The signed-in user's card has expired in the seed, so the pay prompt appears and the
        // badge opens MyTravelCardActivity.
        ServerRule.until(() -> expired.findViewById(R.id.tv_scenicspot_nowpay).getVisibility() == View.VISIBLE);
        expired.findViewById(R.id.tv_scenicspot_state).performClick();
        Steps.settle();
        assertEquals(MyTravelCardActivity.class.getName(), next(expired).getComponent().getClassName());

        // Moving holder 1001's end time far ahead makes a second opening of the same spot report
        // the card as activated.
        server.server.seedObject("culture").getJSONObject("holders").getJSONObject("1001").put("endTime", "2099-12-31");
        ScenicSpotDetailsActivity valid = fromTheTab();
        ServerRule.until(() -> AccountSession.text(valid, R.id.tv_scenicspot_state).equals("已激活"));
        assertEquals(View.GONE, valid.findViewById(R.id.tv_scenicspot_nowpay).getVisibility());
        valid.findViewById(R.id.tv_scenicspot_state).performClick();
        Steps.settle();
        // An activated badge starts nothing and reveals the identity row instead.
        assertEquals(null, next(valid));
        assertEquals(View.VISIBLE, valid.findViewById(R.id.ll_identity).getVisibility());
        valid.findViewById(R.id.tv_identity).performClick();
        // peekNextStartedActivity leaves the intent queued, so next() can still take it after the
        // wait. The wait is needed because the identity page starts later than the tap.
        ServerRule.until(() -> shadowOf(valid).peekNextStartedActivity() != null);
        Intent auth = next(valid);
        assertEquals(WebViewActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("认证信息", auth.getStringExtra("magazine_name"));
        // The auth link carries the spot id s01 and the signed-in user's id 1001 as query
        // parameters.
        assertEquals(server.server.baseUrl() + "h5/scenic-auth?scenicid=s01&userId=1001", auth.getStringExtra("magazine_link"));
    }

    @Test
    public void spotOffTheCardHasNoTicketsOrCard() throws Exception {
        ScenicSpotDetailsActivity details = Steps.open(ScenicSpotDetailsActivity.class,
                new Intent().putExtra("scenicid_key", "s13"));
        ServerRule.until(() -> AccountSession.text(details, R.id.tv_scenicspot_name).equals("西安钟楼"));
        // s13 is off the card, so the whole card block is gone.
        assertEquals(View.GONE, details.findViewById(R.id.ll_carddata).getVisibility());
    }

    @Test
    public void ticketRowsLoadedAgainShowTheirPricesAndFoldAtTheFirstTap() throws Exception {
        ScenicSpotDetailsActivity details = Steps.open(ScenicSpotDetailsActivity.class,
                new Intent().putExtra("scenicid_key", "s02"));
        RecyclerView tickets = details.findViewById(R.id.rec_ticket);
        ServerRule.until(() -> tickets.getAdapter().getItemCount() == 2);
        Steps.settle();
        // The first row is folded before the reload. After initNet rebinds the rows, each must
        // show its price again and fold on its own first tap, so no fold state survives the
        // rebind.
        tickets.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_scenicspot_s1).performClick();
        // the page loads again, as when the no-network screen comes back: the rows are bound anew
        details.initNet();
        ServerRule.answered();
        Steps.settle();
        for (int i = 0; i < 2; i++) {
            View row = tickets.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(View.VISIBLE, row.findViewById(R.id.ll_scenicspot_price1).getVisibility());
            row.findViewById(R.id.iv_scenicspot_s1).performClick();
            assertEquals(View.GONE, row.findViewById(R.id.ll_scenicspot_price1).getVisibility());
        }
    }

    @Test
    public void aLeftDetailsPageIsOffTheBus() throws Exception {
        ActivityController<ScenicSpotDetailsActivity> left = Robolectric.buildActivity(ScenicSpotDetailsActivity.class,
                new Intent().putExtra("scenicid_key", "s13")).setup();
        ServerRule.answered();
        left.pause().stop().destroy();
        // After destroy, the activity must no longer be registered on the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(left.get()));
    }

    private static RecyclerView tab(List<Fragment> pages, int i) {
        // Each media page is a fragment whose list is rec_scenicspot, and index i matches the tab
        // index.
        return pages.get(i).getView().findViewById(R.id.rec_scenicspot);
    }

    @Test
    public void picturesVideosAndPanoramasOpenTheirViewers() throws Exception {
        ScenicSpotDetailsActivity details = Steps.open(ScenicSpotDetailsActivity.class,
                new Intent().putExtra("scenicid_key", "s02"));
        ServerRule.until(() -> AccountSession.text(details, R.id.tv_scenicspot_name).length() > 0);
        details.findViewById(R.id.iv_scenicspot_details).performClick();
        ScenicSpotShowActivity show = Steps.follow(details, ScenicSpotShowActivity.class);
        Steps.settle();

        assertEquals("秦始皇帝陵博物院", AccountSession.text(show, com.ralterix.lib.R.id.tv_title));
        TabLayout tabs = show.findViewById(R.id.tl_scenicspot);
        // s02 has three tabs, with video second.
        assertEquals(3, tabs.getTabCount());
        assertEquals("视频", tabs.getTabAt(1).getText().toString());
        List<Fragment> pages = show.getSupportFragmentManager().getFragments();

        RecyclerView pictures = tab(pages, 0);
        assertEquals(4, pictures.getAdapter().getItemCount());
        pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_scenicspot_picture).performClick();
        PicViewActivity viewer = Steps.follow(show, PicViewActivity.class);
        Steps.settle();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.vp_picview)).getCurrentItem());
        // The viewer opens at the tapped picture, index 1, and labels it one-based over the total:
        // index 1 shows 2/4, and moving to 3 shows 4/4.
        assertEquals("2/4", AccountSession.text(viewer, R.id.tv_picview_index));
        ((ViewPager) viewer.findViewById(R.id.vp_picview)).setCurrentItem(3);
        assertEquals("4/4", AccountSession.text(viewer, R.id.tv_picview_index));

        tabs.getTabAt(1).select();
        Steps.settle();
        tab(pages, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_picture).performClick();
        Intent video = shadowOf(show).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        // The video row starts VideoPlayActivity with its VideoListBean, whose link points at the
        // stub's media path.
        assertEquals(server.server.baseUrl() + "media/video/s02.mp4",
                ((ScenicSpotDetailBean.VideoListBean) video.getSerializableExtra("VideoListBean")).getLink());

        tabs.getTabAt(2).select();
        Steps.settle();
        tab(pages, 2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_picture).performClick();
        assertEquals(VRPanoramaActivity.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
        // The panorama's URL is not an intent extra; it is read back as a sticky
        // VRPanoramaUrlEvent on the default EventBus.
        assertEquals(server.server.baseUrl() + "h5/vr/bingmayong",
                EventBus.getDefault().getStickyEvent(VRPanoramaUrlEvent.class).getLinked());
    }

    /** The media screen of 秦始皇帝陵博物院 (s02), as the details page starts it. */
    private ActivityController<ScenicSpotShowActivity> media() throws Exception {
        ScenicSpotDetailsActivity details = Steps.open(ScenicSpotDetailsActivity.class,
                new Intent().putExtra("scenicid_key", "s02"));
        ServerRule.until(() -> AccountSession.text(details, R.id.tv_scenicspot_name).length() > 0);
        details.findViewById(R.id.iv_scenicspot_details).performClick();
        // The intent the details page started is built into an ActivityController, so tests can
        // recreate the media screen.
        return Robolectric.buildActivity(ScenicSpotShowActivity.class, next(details)).setup();
    }

    @Test
    public void mediaPagesKeepTheirListsWhenTheScreenIsRecreated() throws Exception {
        ActivityController<ScenicSpotShowActivity> show = media();
        show.recreate();
        Steps.settle();
        List<Fragment> pages = show.get().getSupportFragmentManager().getFragments();
        // After recreation, the picture tab still lists four items and the video tab one.
        assertEquals(4, tab(pages, 0).getAdapter().getItemCount());
        assertEquals(1, tab(pages, 1).getAdapter().getItemCount());
    }

    @Test
    public void thePictureViewerKeepsItsPictureWhenRecreated() throws Exception {
        ActivityController<ScenicSpotShowActivity> show = media();
        Steps.settle();
        RecyclerView pictures = tab(show.get().getSupportFragmentManager().getFragments(), 0);
        pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_scenicspot_picture).performClick();
        ActivityController<PicViewActivity> viewer = Robolectric.buildActivity(PicViewActivity.class,
                shadowOf(show.get()).getNextStartedActivity()).setup();
        viewer.recreate();
        // The tag has the android:switcher:<pager id>:<position> form that FragmentPagerAdapter
        // gives its pages, so this finds the page at position 1 after recreation.
        Fragment shown = viewer.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_picview + ":1");
        ImageView picture = shown.getView().findViewById(R.id.iv_showpic);
        ServerRule.until(() -> picture.getDrawable() != null);
        // The image must end up as something other than default_img, so the recreated viewer still
        // knows which picture it shows.
        assertNotEquals(R.drawable.default_img, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
