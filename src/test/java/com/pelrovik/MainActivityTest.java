/*
 * Robolectric tests of MainActivity's tab screen, each run against the local server that
 * ServerRule starts. The first test registers on the default EventBus to collect the page names
 * sent in StatusBarEvent. It then clicks every tab in turn, checks that getFragment(i) returns a
 * visible fragment of that tab's type, and checks that clicking a tab again reuses the same
 * fragment object. The second test recreates the activity while the culture tab is chosen and
 * checks that exactly one fragment is visible. The third checks that a result sent to the activity
 * reaches the fragment that asked, with its own request code.
 */
package com.pelrovik;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.convenience.ConvenienceFragment;
import com.pelrovik.culture.CultureFragment;
import com.pelrovik.event.StatusBarEvent;
import com.pelrovik.news.NewsFragment;
import com.pelrovik.user.UserFragment;
import com.pelrovik.welfare.WelfareFragment;
import com.pelrovik.wxsx.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit applies the rule around each test, so the server runs and the base URL is set before
     * any activity is built.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * JUnit makes a new test object for each test, so this list starts empty; it fills only while
     * this object is registered.
     */
    private final List<String> pages = new ArrayList<>();

    /**
     * EventBus finds this method through the annotation, but only after register(this); events
     * posted earlier are lost.
     */
    @Subscribe
    public void onStatusBar(StatusBarEvent event) {
        pages.add(event.getCurrentPage());
    }

    @Test
    public void opensWithItsFiveTabsEachKeptOnce() throws Exception {
        // Registered before the activity is built, so page events posted during setup are caught
        // too.
        EventBus.getDefault().register(this);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a condition that is already true, until() skips its loop and idles the main looper
        // once, running the callbacks queued so far.
        ServerRule.until(() -> true);
        // The location is stored as a JSON string, and its city field must read 西安 once the first
        // answers are in.
        assertEquals("西安", JSON.parseObject(SharedPreferencesUtils.me().get("location")).getString("city"));

        // tabs[i] and types[i] pair by index, and that index is also the argument of
        // getFragment(i), so all three orders must agree.
        int[] tabs = {R.id.tab_news, R.id.tab_convenience, R.id.tab_culture, R.id.tab_welfare, R.id.tab_user};
        Class<?>[] types = {NewsFragment.class, ConvenienceFragment.class, CultureFragment.class,
                WelfareFragment.class, UserFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            ServerRule.until(() -> true);
            Fragment shown = main.getFragment(i);
            assertTrue(types[i].isInstance(shown));
            assertTrue(shown.isVisible());
        }
        main.findViewById(R.id.tab_news).performClick();
        assertEquals("新闻", ((TextView) main.findViewById(R.id.news_tv)).getText().toString());
        // The fragment is taken before the second click on its tab, so the assertSame below proves
        // that switching tabs reuses it rather than making a new one.
        Fragment culture = main.getFragment(2);
        main.findViewById(R.id.tab_culture).performClick();
        assertSame(culture, main.getFragment(2));
        // At least one of the tab switches above must have posted the page name "我的".
        assertTrue(pages.contains("我的"));
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void recreationShowsOnePageAndKeepsTheTab() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().findViewById(R.id.tab_culture).performClick();
        // Waits until OkHttp has no running or queued calls and the looper is idle, so the culture
        // tab's requests finish before the rebuild.
        ServerRule.answered();
        // recreate() destroys and rebuilds the activity through its saved instance state, as on a
        // configuration change.
        screen.recreate();
        MainActivity main = screen.get();
        ServerRule.answered();
        List<Fragment> shown = new ArrayList<>();
        // The whole fragment manager is scanned, so a restored fragment left showing beside a
        // newly made one would make the count 2.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown.add(f);
        }
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof CultureFragment);
        // The activity must take over the restored fragment as its index-2 page, not hold a fresh
        // copy.
        assertSame(shown.get(0), main.getFragment(2));
        assertTrue(main.findViewById(R.id.tab_culture).isSelected());
        screen.pause().stop().destroy();
    }

    /** A page on the main screen that asks another screen for a result. */
    public static class ResultPage extends Fragment {
        /**
         * Request codes, in order of arrival.
         */
        final List<Integer> results = new ArrayList<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            results.add(requestCode);
        }
    }

    @Test
    public void aResultReachesThePageThatAskedForIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ResultPage page = new ResultPage();
        // commitNow attaches the fragment at once; startActivityForResult on an unattached
        // fragment throws.
        main.getSupportFragmentManager().beginTransaction().add(page, "result").commitNow();
        // The support FragmentActivity packs a fragment index into the bits above the low 16 of
        // the code, so the code the shadow records is not 7.
        page.startActivityForResult(new Intent(main, LoginActivity.class), 7);
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        // The shadow calls the activity's onActivityResult with the packed code; the activity must
        // pass it to the fragment with only the low 16 bits, 7.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent());
        // A single entry 7 fails both a double delivery and a delivery of the packed code.
        assertEquals(Collections.singletonList(7), page.results);
    }
}
