/*
 * Robolectric tests of SplashActivity, run against ServerRule's local server and the app's
 * SharedPreferencesUtils store. launch() builds a splash screen, moves the main looper's clock
 * past its countdown and returns the class of the first activity it started. The tests check which
 * screen follows the splash. They also check that a back press during the countdown starts neither
 * the guide nor main. The remaining tests check what the splash writes to preferences: the start
 * page's show time and image, cleared flags when there is no token, a refreshed token pair for a
 * stale session, and a logout for a token the server does not know.
 */
package com.pelrovik;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.stub.Users;
import com.pelrovik.wxsx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Shorthand for the app's preference store, which every test reads and seeds.
     */
    private SharedPreferencesUtils sp() {
        return SharedPreferencesUtils.me();
    }

    /** Starts the splash, lets its requests answer and its countdown run out; returns where it went. */
    private String launch() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // idleFor moves the looper's clock forward 6 seconds and runs every delayed post that
        // falls due in that time, so a countdown shorter than that fires.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        // One more idle runs the callbacks of answers that came back on OkHttp threads meanwhile.
        ServerRule.until(() -> true);
        // Only the first started activity is read; any later ones stay queued on the shadow.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void firstLaunchOfAVersionShowsTheGuideThenMain() throws Exception {
        // Both launches run in one test, so the second sees what the first stored and goes to main
        // instead of the guide.
        assertEquals(GuideActivity.class.getName(), launch());
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void backDuringTheCountdownOpensNothingLater() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed right after setup, before any looper time has passed.
        splash.get().onBackPressed();
        // The same 6 seconds as launch(), so a countdown still running would have fired by now.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        List<String> opened = new ArrayList<>();
        // Every started activity is drained, not only the first, so a late start behind others is
        // still caught.
        for (Intent next; (next = shadowOf(splash.get()).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        // The list is the failure message; other screens may have started, and only the guide and
        // main are ruled out.
        assertFalse(opened.toString(), opened.contains(GuideActivity.class.getName()) || opened.contains(MainActivity.class.getName()));
    }

    @Test
    public void startPageOfTheTouristLoginIsStored() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // -1 means not stored yet; waits for the splash's request to write splash_time.
        ServerRule.until(() -> sp().getInt("splash_time", -1) != -1);
        // The stored value is the showtime of start_page in the server's "users" seed.
        assertEquals(server.server.seedObject("users").getJSONObject("start_page").getIntValue("showtime"),
                sp().getInt("splash_time", -1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storedStartImageIsShown() throws Exception {
        // The first splash only fetches and stores splash_img; the second one, built below, shows
        // it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ServerRule.until(() -> sp().get("splash_img") != null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.splash_image);
        // the placeholder is a shape; the start page's picture arrives as a bitmap
        ServerRule.until(() -> image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void noTokenClearsTheCertificationFlags() throws Exception {
        // Reading back with the default true means the test passes only if false was written; a
        // removed key would fail.
        sp().putBoolean("iss2", true);
        launch();
        assertFalse(sp().getBoolean("iss2", true));
    }

    @Test
    public void staleTokenIsRefreshed() throws Exception {
        // A session is logged in for the seeded phone number, and user 1001 is then expired on the
        // server.
        Users users = Users.of(server.server);
        JSONObject session = users.login(users.byPhone("13800000001"));
        users.expire("1001");
        sp().put("token", session.getString("access_token"));
        sp().put("refreshtoken", session.getString("refresh_token"));
        sp().put("userid", "1001");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits until the stored token is no longer the one written above.
        ServerRule.until(() -> !session.getString("access_token").equals(sp().get("token")));
        // The new token is the one the server now reports for user 1001, and the refresh token
        // must have been replaced too.
        assertEquals(users.view(users.byId("1001")).getString("access_token"), sp().get("token"));
        assertNotEquals(session.getString("refresh_token"), sp().get("refreshtoken"));
    }

    @Test
    public void tokenNoLongerValidLogsOut() throws Exception {
        // Tokens the server never issued, stored for user 1001.
        sp().put("token", "unknown-token");
        sp().put("refreshtoken", "unknown-refresh");
        sp().put("userid", "1001");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits for userid to be removed; the token must be gone as well.
        ServerRule.until(() -> sp().get("userid") == null);
        assertNull(sp().get("token"));
    }
}
