package com.pelrovik.culture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.pelrovik.MainActivity;
import com.pelrovik.ServerRule;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.wxsx.R;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the culture tests do as a user would: open the tab, follow a tap to its screen. */
public final class Steps {
    private static final List<Object> opened = new ArrayList<>();

    private Steps() {
    }

    /** The app's main screen on the culture tab, its first answers in. */
    public static MainActivity cultureTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_culture).performClick();
        opened.add(main.getFragment(2));
        ServerRule.until(() -> ((android.view.ViewGroup) main.findViewById(R.id.culture_gallery_vr)).getChildCount() > 0);
        ServerRule.answered();
        settle();
        return main;
    }

    /** The screen the last tap on `from` started, as the system would start it. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        opened.add(activity);
        return activity;
    }

    /** The user scrolls the list (or page) down to its end. */
    public static void scrollToEnd(View content) {
        content.scrollBy(0, 1000000);
        settle();
    }

    /** A finger pulls the list up from its end (DOWN, two MOVEs, UP), as a user asks for more. */
    public static void pullUp(View refresh) {
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() * 0.8f;
        float[] ys = {y, y - 20, y - 200, y - 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], x, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Lets the screen lay out and its short timers run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The address the web view was last told to load. */
    public static String url(X5WebView web) {
        return shadowOf((WebView) web.getView()).getLastLoadedUrl();
    }

    /** Takes the screens a test opened off the event bus (the app never does), so no later test hears them. */
    public static void leaveBus() {
        for (Object o : opened) {
            if (EventBus.getDefault().isRegistered(o)) EventBus.getDefault().unregister(o);
        }
        opened.clear();
        EventBus.getDefault().removeAllStickyEvents();
    }
}
