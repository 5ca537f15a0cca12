/*
 * Runs the app from SplashActivity against the ServerRule server, following the chain of started
 * screens until a MainActivity is built, then clicking each of the five main tabs. At each step it
 * waits for server answers and delayed tasks, then reports the screen: its visible texts to
 * standard output and a PNG of its decor view. Activities are built one after another from
 * recorded intents, and the test does not pause, stop or destroy any of them.
 */
package com.pelrovik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.pelrovik.wxsx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a new user would: the stand-in server, then the launcher activity, following
 * each screen it starts (Splash → Guide → Main), printing what each shows and writing a screenshot
 * of each under target/screens. Not a test that surefire picks up by itself:
 * mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h900dp")
public class LaunchApp {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void launch() throws Exception {
        System.out.println("stand-in server at " + server.server.baseUrl());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (!(activity instanceof MainActivity)) {
            // Returns once pending answers are in and the main looper has run; the condition
            // itself is already true.
            ServerRule.until(() -> true);
            // Moves the main looper's clock six seconds on, so delayed tasks run before the screen
            // is read.
            shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
            report(activity, activity.getClass().getSimpleName());
            if (activity instanceof GuideActivity) {
                activity.findViewById(com.pelrovik.wxsx.R.id.guide_start).performClick();
            }
            activity = start(nextAppScreen(activity));
        }
        int[] tabs = {R.id.tab_news, R.id.tab_convenience, R.id.tab_culture, R.id.tab_welfare, R.id.tab_user};
        for (int tab : tabs) {
            activity.findViewById(tab).performClick();
            ServerRule.answered();
            View screen = activity.getWindow().getDecorView();
            // Waits until no view under the decor view has a running Glide request, so the
            // screenshot includes loaded pictures.
            ServerRule.until(() -> !loadingPicture(screen));
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            report(activity, "MainActivity-" + activity.getResources().getResourceEntryName(tab));
        }
    }

    /** Whether a picture that Glide loads into a view under v is still on its way. */
    private static boolean loadingPicture(View v) {
        // A view whose tag is a running Glide Request counts as loading; otherwise each child of a
        // ViewGroup is checked in turn, stopping at the first hit.
        if (v.getTag() instanceof Request && ((Request) v.getTag()).isRunning()) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (loadingPicture(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    /** The next screen of the app's own that was started (the permission library's are passed over). */
    private Intent nextAppScreen(Activity activity) {
        // Drains the recorded starts in order; ones with no component or from outside
        // com.pelrovik. are consumed and dropped.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().startsWith("com.pelrovik.")) {
                return next;
            }
        }
        // Thrown when the queue runs empty with no matching start, which also ends the launch
        // loop.
        throw new AssertionError(activity.getClass().getSimpleName() + " started no further screen");
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws ClassNotFoundException {
        // Loads the activity class named by the intent's component and builds it with that intent,
        // so its extras reach the screen.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        return c.get();
    }

    private void report(Activity activity, String name) throws Exception {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("screen " + name + ": " + text.toString().trim());
        View root = activity.getWindow().getDecorView();
        // An unmeasured decor view has width or height 0, which createBitmap refuses, so 480 by
        // 800 is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are named after the screen, for example MainActivity-tab_news.png, and a later run
        // overwrites them.
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot " + file.getAbsolutePath());
    }

    private void collect(View v, StringBuilder out) {
        // A view that is not VISIBLE is skipped with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
