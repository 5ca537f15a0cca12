/*
 * Checks the verification overview screen from the stored session and the two flags `iss2` and
 * `iss3`. Each row either gets a label, a toast, or a start of the real-name screen or of a web
 * page awaiting a result. `open` seeds SharedPreferences and then builds the activity, and `tap`
 * clicks and drains the main looper. The last test builds the screen without seeding anything and
 * checks that destroying it leaves it off the default EventBus.
 */
package com.pelrovik.user.certification;

import android.content.Intent;
import android.os.Looper;

import com.pelrovik.ServerRule;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.wxsx.R;
import com.ralterix.lib.webview.webview.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.pelrovik.AccountSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The verification overview, as the Me tab's verification rows open it. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The preferences must be written before `setup()`, since the labels asserted right after
     * setup already reflect the two flags.
     */
    private AuthenticationActivity open(boolean iss2, boolean iss3) {
        SharedPreferencesUtils.me().put("token", "t-1001");
        SharedPreferencesUtils.me().put("userid", "1001");
        SharedPreferencesUtils.me().putBoolean("iss2", iss2);
        SharedPreferencesUtils.me().putBoolean("iss3", iss3);
        return Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
    }

    private static void tap(AuthenticationActivity page, int id) {
        page.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so the started activity or toast
        // exists before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unverifiedRowsLeadToTheirVerification() {
        AuthenticationActivity page = open(false, false);
        assertEquals("未认证", text(page, R.id.user_s2_lbl_id));
        assertEquals("未认证", text(page, R.id.user_s3_lbl_face_id));

        tap(page, R.id.rl_s2_name);
        assertEquals(S2CertificationAcitivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The expected page URL is the server's base URL plus the same userid and token that
        // `open` stored.
        String kaihu = server.server.baseUrl() + "pay/kaihu?userid=1001&token=t-1001";
        // Both the face row and the card row must lead to the same page with the same request code
        // 33.
        for (int row : new int[]{R.id.rl_s3_face, R.id.rl_s3_card}) {
            tap(page, row);
            // Each call takes the next recorded start, so each pass of the loop checks its own
            // tap's intent.
            ShadowActivity.IntentForResult face = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(WebViewActivity.class.getName(), face.intent.getComponent().getClassName());
            assertEquals(kaihu, face.intent.getStringExtra(WebViewActivity.LOADURL));
            assertEquals(33, face.requestCode);
        }
    }

    @Test
    public void verifiedRowsOnlySaySo() {
        AuthenticationActivity page = open(true, true);
        assertEquals("已认证", text(page, R.id.user_s2_lbl_id));
        assertEquals("已认证", text(page, R.id.user_s3_lbl_face_id));

        tap(page, R.id.rl_s2_name);
        assertEquals("您已通过实名认证。", ShadowToast.getTextOfLatestToast());
        tap(page, R.id.rl_s3_face);
        assertEquals("您已通过人脸识别认证。", ShadowToast.getTextOfLatestToast());
        // Null here means neither tap above started any activity; both only showed toasts.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void leavingTheScreenStopsItsEvents() {
        ActivityController<AuthenticationActivity> screen = Robolectric.buildActivity(AuthenticationActivity.class).setup();
        AuthenticationActivity page = screen.get();
        screen.pause().stop().destroy();
        // After the full pause, stop and destroy sequence, the activity must no longer be an
        // EventBus subscriber.
        assertFalse(EventBus.getDefault().isRegistered(page));
    }
}
