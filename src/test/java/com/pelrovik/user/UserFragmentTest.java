/*
 * Checks the Me tab, the fragment at index 4 of MainActivity: it shows the nickname and
 * certification label read from SharedPreferencesUtils, reloads them when certain EventBus events
 * arrive, and starts a screen or shows a toast for each row. openMeTab seeds the preferences
 * before MainActivity is built, switches to the tab and clears the activity queue, so each tap
 * reads only what that row started. closeMain destroys the activity after each test, so that
 * test's fragment no longer receives events.
 */
package com.pelrovik.user;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelrovik.MainActivity;
import com.pelrovik.ServerRule;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.event.CertificationEvent;
import com.pelrovik.event.LoginedAvaiableEvent;
import com.pelrovik.event.UploadUserInfoEvent;
import com.pelrovik.user.accountsecurity.AccountSecurityActivity;
import com.pelrovik.user.accountsecurity.PersonalInfoActivity;
import com.pelrovik.user.app_set.AppSetActivity;
import com.pelrovik.user.card_bag.CardBagActivity;
import com.pelrovik.user.certification.AuthenticationActivity;
import com.pelrovik.user.money_bag.MoneyBagActivity;
import com.pelrovik.wxsx.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View tab;

    @Before
    public void openMeTab() throws Exception {
        // The preferences are written before setup because the tab reads them to fill its view;
        // "iss2" set to false gives the uncertified label.
        SharedPreferencesUtils.me().put("nickname", "小秦");
        SharedPreferencesUtils.me().putBoolean("iss2", false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.tab_user).performClick();
        ServerRule.until(() -> true);
        tab = main.getFragment(4).getView();
        // Clears anything MainActivity started during setup, so the first intent tap reads belongs
        // to the tapped row.
        shadowOf(main).clearNextStartedActivities();
    }

    @After
    public void closeMain() {
        // the tab unregisters from the EventBus only when it is destroyed
        controller.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private String tap(int id) {
        tab.findViewById(id).performClick();
        // Idling the main looper runs any work the click posted before the activity queue is read;
        // null means the row started no activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsTheProfileAndEachRowLeadsToItsScreen() throws Exception {
        assertEquals("小秦", text(R.id.user_uname));
        assertEquals("未实名认证", text(R.id.tv_s2));

        assertEquals(PersonalInfoActivity.class.getName(), tap(R.id.user_photo_id));
        assertEquals(AuthenticationActivity.class.getName(), tap(R.id.btn_authentication_user));
        assertEquals(AuthenticationActivity.class.getName(), tap(R.id.ll_authenticate));
        assertEquals(AccountSecurityActivity.class.getName(), tap(R.id.btn_user_account_id));
        assertEquals(AppSetActivity.class.getName(), tap(R.id.user_appset_id));
        assertEquals(CardBagActivity.class.getName(), tap(R.id.ll_cardbag));
        assertEquals(MoneyBagActivity.class.getName(), tap(R.id.ll_moneybag));
        // These four rows start nothing and only show the same in-development toast; the toast is
        // reset each round so one from an earlier row cannot pass.
        for (int row : new int[]{R.id.ll_integral, R.id.btn_user_message_id, R.id.btn_user_recommend_id, R.id.btn_user_service_id}) {
            ShadowToast.reset();
            assertNull(tap(row));
            assertEquals("程序员小哥哥正在努力开发中...", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void reloadsOnItsEvents() throws Exception {
        SharedPreferencesUtils.me().put("nickname", "秦老师");
        // An upload event of type 3 leaves the shown name alone while type 2 reloads it from
        // preferences, so the tab reacts only to some upload types.
        EventBus.getDefault().post(new UploadUserInfoEvent(3));
        assertEquals("小秦", text(R.id.user_uname));
        EventBus.getDefault().post(new UploadUserInfoEvent(2));
        assertEquals("秦老师", text(R.id.user_uname));

        SharedPreferencesUtils.me().put("nickname", "老王");
        // A login event must also reload the name from preferences.
        EventBus.getDefault().post(new LoginedAvaiableEvent(true));
        assertEquals("老王", text(R.id.user_uname));

        SharedPreferencesUtils.me().putBoolean("iss2", true);
        EventBus.getDefault().post(new CertificationEvent());
        assertEquals("已实名认证", text(R.id.tv_s2));

        main.findViewById(R.id.tab_welfare).performClick();
        // After a tab switch the Me fragment keeps the current page title in its private
        // currentPage field, which is read here by reflection.
        Field page = UserFragment.class.getDeclaredField("currentPage");
        page.setAccessible(true);
        assertEquals("福利", page.get(main.getFragment(4)));
    }

    @Test
    public void itsViewMadeAgainStillReloadsOnItsEvents() throws Exception {
        Fragment me = main.getFragment(4);
        // Detaching and attaching rebuilds the fragment's view while the fragment object lives on,
        // so tab must be read again and the new view must still update on events.
        main.getSupportFragmentManager().beginTransaction().detach(me).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(me).commitNow();
        tab = me.getView();
        SharedPreferencesUtils.me().put("nickname", "老王");
        EventBus.getDefault().post(new LoginedAvaiableEvent(true));
        assertEquals("老王", text(R.id.user_uname));
    }
}
