/*
 * Drives the scenic-spot list screen in Robolectric against the ServerRule server. Each test
 * reaches the list by clicking the culture tab's travel-card block, then checks one of these:
 * paging and opening a spot, where the card icon leads for each kind of user, or that a list torn
 * down leaves the default EventBus. The three kinds of user are a guest, a signed-in user without
 * an active card, and a holder whose card is still valid. Steps.leaveBus runs after every test.
 */
package com.pelrovik.culture.scenicspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelrovik.AccountSession;
import com.pelrovik.LoginActivity;
import com.pelrovik.MainActivity;
import com.pelrovik.ServerRule;
import com.pelrovik.culture.Steps;
import com.pelrovik.wxsx.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

/** The scenic spots of the travel card, ten a page, and the card icon that leads to the card. */
@RunWith(RobolectricTestRunner.class)
public class ScenicSpotListActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void leaveBus() {
        Steps.leaveBus();
    }

    /** The list from the tab's card block, once the block shows the signed-in user's card. */
    private ScenicSpotListActivity spots(boolean signedIn) throws Exception {
        MainActivity main = Steps.cultureTab();
        // A signed-in user's list is opened only after the tab's card block shows the card name,
        // so the account's card data has arrived before the click. Guests skip this wait.
        if (signedIn) ServerRule.until(() -> AccountSession.text(main, R.id.cl_mtc_cardname).equals("陕西旅游通卡"));
        // The click starts the list activity, and Steps.follow returns that started screen.
        main.findViewById(R.id.culture_travelcard).performClick();
        return Steps.follow(main, ScenicSpotListActivity.class);
    }

    @Test
    public void listsTheCardsSpotsTenAtATimeAndOpensOne() throws Exception {
        ScenicSpotListActivity list = spots(false);
        RecyclerView rows = list.findViewById(R.id.rec_scenicspot);
        // The first answer fills ten rows. Scrolling to the end asks for the next page, and the
        // total becomes twelve, so the second page carries the remaining two spots.
        ServerRule.until(() -> rows.getAdapter().getItemCount() == 10);
        Steps.scrollToEnd(rows);
        ServerRule.until(() -> rows.getAdapter().getItemCount() == 12);
        // Row 11, the last, is scrolled to and laid out first, because
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out view.
        rows.scrollToPosition(11);
        Steps.settle();

        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(11);
        assertEquals("西安碑林博物馆", ((TextView) row.itemView.findViewById(R.id.tv_scenicspot_item_name)).getText().toString());
        assertEquals("￥65", ((TextView) row.itemView.findViewById(R.id.tv_scenicspot_item_price)).getText().toString());
        // Tapping the row starts the details screen with the spot id and the card id as extras.
        // Here those are s12 and hjc12, the ids of the twelfth row.
        row.itemView.performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(ScenicSpotDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("s12", details.getStringExtra("scenicid_key"));
        assertEquals("hjc12", details.getStringExtra("hjccard_key"));
    }

    @Test
    public void cardIconAsksToLogInOpensTheCardOrNothingOnceActivated() throws Exception {
        ScenicSpotListActivity list = spots(false);
        // For a guest the card icon starts the login screen.
        list.findViewById(R.id.iv_scenicspot_cord).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // The second user is signed in but holds no active card, so the icon opens the card screen
        // where it can be bought.
        AccountSession.signIn(server.server, "13800000002");
        list = spots(true);
        list.findViewById(R.id.iv_scenicspot_cord).performClick();
        assertEquals(MyTravelCardActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // 1001 renewed the card: valid to the end of 2099
        server.server.seedObject("culture").getJSONObject("holders").getJSONObject("1001").put("endTime", "2099-12-31");
        // Holder 1001 now has an end date far ahead, so the card counts as active and the icon
        // starts nothing at all.
        AccountSession.signIn(server.server, "13800000001");
        list = spots(true);
        list.findViewById(R.id.iv_scenicspot_cord).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void scrollingToTheEndAgainBeforeTheAnswerAddsThePageOnce() throws Exception {
        ScenicSpotListActivity list = spots(false);
        RecyclerView rows = list.findViewById(R.id.rec_scenicspot);
        ServerRule.until(() -> rows.getAdapter().getItemCount() == 10);
        // The latch holds answers on the card-scenic-list path until it is counted down. The
        // second scroll to the end therefore happens while the first page-two request is still
        // out.
        CountDownLatch release = server.hold("cultural/get_card_scenic_list");
        Steps.scrollToEnd(rows);
        // Scrolling back 200 pixels and down again triggers the end-of-list check a second time.
        rows.scrollBy(0, -200);
        Steps.scrollToEnd(rows);
        release.countDown();
        ServerRule.answered();
        // Twelve rows rather than fourteen show that the second page was appended once, even
        // though it was asked for twice.
        assertEquals(12, rows.getAdapter().getItemCount());
    }

    @Test
    public void aLeftListIsOffTheBus() throws Exception {
        MainActivity main = Steps.cultureTab();
        main.findViewById(R.id.culture_travelcard).performClick();
        // The list is built from the started intent with its own controller, so the test can drive
        // its lifecycle directly.
        ActivityController<ScenicSpotListActivity> left = Robolectric.buildActivity(ScenicSpotListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // The list's startup requests are answered before teardown.
        ServerRule.answered();
        // The full pause, stop and destroy sequence runs the activity's teardown callbacks. After
        // that the default EventBus must no longer have it registered.
        left.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(left.get()));
    }
}
