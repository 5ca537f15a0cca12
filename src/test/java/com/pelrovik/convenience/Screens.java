package com.pelrovik.convenience;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.pelrovik.common.util.SharedPreferencesUtils;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the convenience and news tests do on a screen as a user would: find, tap, read. */
public final class Screens {
    private Screens() {
    }

    /** The shown view whose text is this, under root. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row that shows this text (the nearest view of id rowId around it). */
    public static void tapRow(View root, String text, int rowId) {
        TextView label = withText(root, text);
        assertNotNull(text, label);
        View v = label;
        while (v.getId() != rowId) {
            ViewParent parent = v.getParent();
            v = (View) parent;
        }
        click(v);
    }

    /**
     * A device as the app expects one: it has an ANDROID_ID (read through Settings.System).
     */
    public static void ready() {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "robolectric-device");
    }

    /** Taps a view and lets the tap's work run, as the next tap needs. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen draw and its short timers run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static Intent next(Activity host) {
        return shadowOf(host).getNextStartedActivity();
    }

    /** A signed-in user of this level (1 logged in, 2 real name, 3 face) with this token. */
    public static void signIn(int level, String token) {
        SharedPreferencesUtils.me().put("token", token);
        SharedPreferencesUtils.me().put("userid", "1001");
        SharedPreferencesUtils.me().putBoolean("iss2", level >= 2);
        SharedPreferencesUtils.me().putBoolean("iss3", level >= 3);
    }
}
