/*
 * Drives the real-name check from start to end: a signed-in level-1 user passes the gate dialog
 * from `MainActivity.goPowerLevel(1)` into `S2CertificationAcitivity`. A wrong ID number yields a
 * failure toast and leaves the level at 1. A valid one raises a `CertificationEvent`, sets level
 * 2, stores `cardno` locally and marks `s2` on the server's user record, then shows a success
 * dialog that finishes the screen. The test registers itself on EventBus so `on` can collect the
 * events it waits for.
 */
package com.pelrovik.user.certification;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelrovik.AccountSession;
import com.pelrovik.MainActivity;
import com.pelrovik.ServerRule;
import com.pelrovik.event.CertificationEvent;
import com.pelrovik.stub.Users;
import com.pelrovik.util.Utils;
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

import static com.pelrovik.AccountSession.dialog;
import static com.pelrovik.AccountSession.nextStarted;
import static com.pelrovik.AccountSession.signIn;
import static com.pelrovik.AccountSession.sp;
import static com.pelrovik.AccountSession.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class S2CertificationTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Filled only by `on`; the success path waits until it holds exactly one event.
     */
    private final List<CertificationEvent> events = new ArrayList<>();

    /**
     * Public and annotated so EventBus can deliver to it once the test registers itself.
     */
    @Subscribe
    public void on(CertificationEvent e) {
        events.add(e);
    }

    /** An ID number with its check character. */
    private static String idNumber(String first17) {
        // Weighted sum of the first 17 digits, taken mod 11, picks the check character from
        // "10X98765432". For 61010219900501002 the sum is 183, and 183 mod 11 = 7 picks '5'. The
        // loop assumes 17 ASCII digits.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (first17.charAt(i) - '0') * weights[i];
        return first17 + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void theS2GateLeadsToTheRealNameCheckWhichRaisesTheLevel() throws Exception {
        EventBus.getDefault().register(this);
        signIn(server.server, "13800000001");
        assertEquals(1, Utils.getAuthenticationLevel());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.goPowerLevel(1);
        Dialog gate = dialog();
        gate.findViewById(R.id.dialog_right).performClick();
        Intent intent = nextStarted(main);
        assertEquals(S2CertificationAcitivity.class.getName(), intent.getComponent().getClassName());
        // Built from the intent MainActivity started, so the screen gets whatever extras the gate
        // passed.
        S2CertificationAcitivity s2 = Robolectric.buildActivity(S2CertificationAcitivity.class, intent).setup().get();

        ((TextView) s2.findViewById(R.id.edit_name)).setText("秦岭");
        String good = idNumber("61010219900501002");
        // Replaces only the check character, with "0" unless the valid one already is "0", so
        // `bad` always differs from `good`. In the example it ends in "0".
        String bad = good.substring(0, 17) + (good.endsWith("0") ? "1" : "0");
        ((TextView) s2.findViewById(R.id.edit_cardid)).setText(bad);
        ServerRule.until(() -> true);
        s2.findViewById(R.id.tv_ok).performClick();
        ServerRule.until(() -> "实名认证失败".equals(toast()));
        // A rejected number must leave the level unchanged.
        assertEquals(1, Utils.getAuthenticationLevel());

        ((TextView) s2.findViewById(R.id.edit_cardid)).setText(good);
        ServerRule.until(() -> true);
        s2.findViewById(R.id.tv_ok).performClick();
        ServerRule.until(() -> events.size() == 1);
        assertEquals(2, Utils.getAuthenticationLevel());
        // Success is recorded both in local preferences and on the server's user 1001.
        assertEquals(good, sp("cardno"));
        assertTrue(Users.of(server.server).byId("1001").getBooleanValue("s2"));

        Dialog done = dialog();
        assertEquals("认证成功", ((TextView) done.findViewById(R.id.dialog_title)).getText().toString());
        done.findViewById(R.id.dialog_right).performClick();
        assertTrue(s2.isFinishing());
        EventBus.getDefault().unregister(this);
    }
}
