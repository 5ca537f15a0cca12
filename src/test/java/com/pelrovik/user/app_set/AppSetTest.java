/*
 * Tests the settings screen opened from the Me tab: its update row must start ManualUpdateService
 * carrying the server's check URL, and its logout row must end the session on the server, post
 * exactly one LogoutEvent and open login. openSettings builds MainActivity, switches to tab 4,
 * taps the settings row and builds AppSetActivity from the intent that tap started.
 */
package com.pelrovik.user.app_set;

import android.content.Intent;
import android.view.View;

import com.allenliu.versionchecklib.core.VersionParams;
import com.pelrovik.LoginActivity;
import com.pelrovik.AccountSession;
import com.pelrovik.MainActivity;
import com.pelrovik.ServerRule;
import com.pelrovik.common.AppConfig;
import com.pelrovik.event.LogoutEvent;
import com.pelrovik.stub.Users;
import com.pelrovik.update.ManualUpdateService;
import com.pelrovik.wxsx.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.pelrovik.AccountSession.nextStarted;
import static com.pelrovik.AccountSession.signIn;
import static com.pelrovik.AccountSession.sp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppSetTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Filled only while the logout test has this instance registered on EventBus.
     */
    private final List<LogoutEvent> events = new ArrayList<>();

    @Subscribe
    public void on(LogoutEvent e) {
        events.add(e);
    }

    private AppSetActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showTab(4);
        main.findViewById(R.id.user_appset_id).performClick();
        Intent intent = nextStarted(main);
        assertEquals(AppSetActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AppSetActivity.class, intent).setup().get();
    }

    @Test
    public void updateCheckStartsTheManualUpdateServiceWithTheServersUrl() {
        AppSetActivity settings = openSettings();
        // The logout row is expected to be hidden in this test, which signs no one in.
        assertEquals(View.GONE, settings.findViewById(R.id.app_set_logout).getVisibility());
        // Drains every service queued so far, so the next read is the one the update tap starts.
        while (shadowOf(settings).getNextStartedService() != null) {
            // the automatic check that Main starts
        }
        settings.findViewById(R.id.app_set_update).performClick();
        Intent service = shadowOf(settings).getNextStartedService();
        assertEquals(ManualUpdateService.class.getName(), service.getComponent().getClassName());
        VersionParams params = null;
        // The VersionParams extra is found by scanning every extra for that type, whatever its
        // key; if none matches, params stays null and the next assertion fails.
        for (String key : service.getExtras().keySet()) {
            if (service.getExtras().get(key) instanceof VersionParams) params = (VersionParams) service.getExtras().get(key);
        }
        assertEquals(AppConfig.BASE_URL + "app/check_update", params.getRequestUrl());
    }

    @Test
    public void logoutEndsTheSessionTellsTheAppAndOpensLogin() throws Exception {
        EventBus.getDefault().register(this);
        // Signing in returns the session, whose access token is checked against the server after
        // logout.
        String token = signIn(server.server, "13800000002").getString("access_token");
        AppSetActivity settings = openSettings();
        settings.findViewById(R.id.app_set_logout).performClick();
        ServerRule.until(settings::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertNull(Users.of(server.server).byToken(token));
        // The token preference ends null after logout from settings.
        assertNull(sp("token"));
        // Exactly one LogoutEvent must reach this listener.
        assertEquals(1, events.size());
        EventBus.getDefault().unregister(this);
    }
}
