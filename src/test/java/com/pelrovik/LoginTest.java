/*
 * Robolectric tests of the account screens against the ServerRule server: password login, SMS
 * login, login through a third-party app with phone binding, registration, a refused password and
 * password reset. Each test builds the screens itself from the intents the previous one recorded,
 * types into fields, taps with click(), and waits with ServerRule.until for a toast or for the
 * screen to finish. Results are checked on three sides: the server's user records through Users,
 * the stored session through sp(), and the events the test instance collects from EventBus.
 */
package com.pelrovik;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelrovik.common.util.MD5Utlis;
import com.pelrovik.event.LoginedAvaiableEvent;
import com.pelrovik.event.TravelCardStatusEvent;
import com.pelrovik.stub.Users;
import com.pelrovik.user.accountsecurity.PassWordSetActivity;
import com.pelrovik.user.accountsecurity.PhoneBindingActivity;
import com.pelrovik.user.accountsecurity.RetrievePwdActivity;
import com.pelrovik.wxsx.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.pelrovik.AccountSession.click;
import static com.pelrovik.AccountSession.dialog;
import static com.pelrovik.AccountSession.install;
import static com.pelrovik.AccountSession.nextStarted;
import static com.pelrovik.AccountSession.sp;
import static com.pelrovik.AccountSession.toast;
import static com.pelrovik.AccountSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The existing user these tests log in as; the server holds it with userid 1001 and the MD5 of
     * 123456 as its password.
     */
    private static final String PHONE = "13800000001";

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Filled by the two subscriber methods in delivery order; a fresh list per test, since JUnit
     * builds a new instance for each.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(TravelCardStatusEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(LoginedAvaiableEvent e) {
        events.add(e);
    }

    @Before
    public void listen() throws Exception {
        // Registered before each test and unregistered after it, so an old test instance does not
        // stay on the shared default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A Users helper over this test's server, used to read records and the last SMS code sent.
     */
    private Users users() {
        return Users.of(server.server);
    }

    /** Main's gate for users who are not logged in (level 0) opens the login screen. */
    private LoginActivity openLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Level 0 is the gate's not-logged-in case; the screen it starts is asserted to be
        // LoginActivity before being built.
        main.goPowerLevel(0);
        Intent intent = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void passwordLoginStoresTheUserTellsTheTabsAndCloses() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Showing tab 4 first puts the user tab on screen, so its name view can be checked after
        // login.
        main.showTab(4);
        main.goPowerLevel(0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(main)).setup().get();
        type(login, R.id.login_uname, PHONE);
        type(login, R.id.login_psd, "123456");
        click(login, R.id.login_btn);
        ServerRule.until(login::isFinishing);

        // The stored token must map back to the same server record as the phone.
        assertEquals(users().byPhone(PHONE), users().byToken(sp("token")));
        assertEquals("1001", sp("userid"));
        assertEquals(PHONE, sp("name"));
        assertEquals("小秦", ((TextView) main.findViewById(R.id.user_uname)).getText().toString());
        // Exactly two events, with the travel-card status first and true.
        assertEquals(2, events.size());
        assertTrue(((TravelCardStatusEvent) events.get(0)).getStatus());
    }

    @Test
    public void wrongPasswordIsRefusedAndBadInputNeverSent() throws Exception {
        LoginActivity login = openLogin();
        // Seven digits fail the format check, so the refusal toast is asserted at once, without
        // waiting for the server.
        type(login, R.id.login_uname, "1380000");
        type(login, R.id.login_psd, "123456");
        click(login, R.id.login_btn);
        assertEquals("请输入正确格式的用户名", toast());

        type(login, R.id.login_uname, PHONE);
        type(login, R.id.login_psd, "654321");
        click(login, R.id.login_btn);
        // The wrong password needs the server's answer, so this waits for its refusal toast; no
        // token may be stored.
        ServerRule.until(() -> "用户名或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(sp("token"));
    }

    @Test
    public void smsLoginWithTheCodeTheServerSent() throws Exception {
        LoginActivity login = openLogin();
        // Switching to SMS login shows the SMS panel and hides the password panel.
        click(login, R.id.login_type_msg);
        assertEquals(View.VISIBLE, login.findViewById(R.id.msg_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.namepwd_login).getVisibility());
        type(login, R.id.login_phoneno, PHONE);
        click(login, R.id.login_send_verification_code);
        ServerRule.until(() -> "发送成功".equals(toast()));
        // After a successful send the send-code button stays disabled.
        assertFalse(login.findViewById(R.id.login_send_verification_code).isEnabled());

        // The code is read from the server's record of the last one sent to this phone.
        type(login, R.id.login_verification_code, users().lastCode(PHONE));
        click(login, R.id.login_with_phone);
        ServerRule.until(login::isFinishing);
        assertEquals("1001", users().byToken(sp("token")).getString("userid"));
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.login_type_msg);
        type(login, R.id.login_phoneno, PHONE);
        click(login, R.id.login_send_verification_code);
        ServerRule.answered();
        // Picks a code sure to differ from the one sent: 111111 if the real code is 000000, else
        // 000000.
        String wrong = users().lastCode(PHONE).equals("000000") ? "111111" : "000000";
        type(login, R.id.login_verification_code, wrong);
        click(login, R.id.login_with_phone);
        ServerRule.until(() -> "登陆失败".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(sp("token"));
    }

    @Test
    public void weChatLoginBindsAPhoneOnceThenLogsInDirectly() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.login_wexin);
        // Without the com.tencent.mm package installed, the button is refused with a toast.
        assertEquals("请安装微信", toast());

        install("com.tencent.mm");
        click(login, R.id.login_wexin);
        ServerRule.until(login::isFinishing);
        Intent toBind = nextStarted(login);
        assertEquals(PhoneBindingActivity.class.getName(), toBind.getComponent().getClassName());
        // A first login through that app closes the login screen and asks PhoneBindingActivity to
        // bind a phone, passing islogin, thirdType "1" and the openid.
        assertTrue(toBind.getBooleanExtra("islogin", false));
        assertEquals("1", toBind.getStringExtra("thirdType"));
        String openid = toBind.getStringExtra("openid");
        assertNotNull(openid);

        PhoneBindingActivity bind = Robolectric.buildActivity(PhoneBindingActivity.class, toBind).setup().get();
        type(bind, R.id.phone_binding_edit_txt_id, PHONE);
        click(bind, R.id.phone_binding_verification_code_btn);
        ServerRule.until(() -> users().lastCode(PHONE) != null);
        type(bind, R.id.txt_verification_code, users().lastCode(PHONE));
        click(bind, R.id.phone_binding_save_id);
        ServerRule.until(bind::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(bind).getComponent().getClassName());
        // Binding stores the openid on the phone's server record as openid_1 and in the session
        // under wechat.
        assertEquals(openid, users().byPhone(PHONE).getString("openid_1"));
        assertEquals(openid, sp("wechat"));
        assertEquals("1001", users().byToken(sp("token")).getString("userid"));

        LoginActivity again = openLogin();
        String before = sp("token");
        click(again, R.id.login_wexin);
        ServerRule.until(again::isFinishing);
        // The second login through the same app starts no binding screen and yields a new token
        // for user 1001.
        assertNull(nextStarted(again));
        assertEquals("1001", users().byToken(sp("token")).getString("userid"));
        assertFalse(before.equals(sp("token")));
    }

    @Test
    public void registrationChecksTheCodeThenSetsThePassword() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.login_register);
        RegeditActivity regedit = Robolectric.buildActivity(RegeditActivity.class, nextStarted(login)).setup().get();
        String phone = "13912345678";
        type(regedit, R.id.regedit_uname, phone);
        click(regedit, R.id.rp_send_verification_code);
        ServerRule.answered();
        // Picks any code other than the one sent: 999999, or 999998 if that is the real one.
        type(regedit, R.id.ps_verification_code, "999999".equals(users().lastCode(phone)) ? "999998" : "999999");
        click(regedit, R.id.user_regedit_btn_id);
        ServerRule.until(() -> "验证码错误".equals(toast()));

        type(regedit, R.id.ps_verification_code, users().lastCode(phone));
        type(regedit, R.id.invite_code, "QIN001");
        click(regedit, R.id.user_regedit_btn_id);
        ServerRule.until(regedit::isFinishing);
        Intent toSet = nextStarted(regedit);
        assertEquals(PassWordSetActivity.class.getName(), toSet.getComponent().getClassName());
        // The checked phone is passed on as phone_num for the password step.
        assertEquals(phone, toSet.getStringExtra("phone_num"));

        PassWordSetActivity set = Robolectric.buildActivity(PassWordSetActivity.class, toSet).setup().get();
        type(set, R.id.rp_passwordset_newpwd, "abc12345");
        // The confirmation differs by one character, so the mismatch toast is asserted at once.
        type(set, R.id.rp_passwordset_newpwd_1, "abc1234");
        click(set, R.id.rp_passwordset_change_pwd);
        assertEquals("密码不一致，请重新输入", toast());
        type(set, R.id.rp_passwordset_newpwd_1, "abc12345");
        click(set, R.id.rp_passwordset_change_pwd);
        ServerRule.until(set::isFinishing);
        assertEquals("注册成功", toast());
        // The server keeps the MD5 of the password, compared here with the app's own MD5Utlis.
        assertEquals(MD5Utlis.md5Encode("abc12345"), users().byPhone(phone).getString("password"));
    }

    @Test
    public void aRefusedPasswordLeavesNoWaitDialog() throws Exception {
        // Built without an intent; an empty password is the first refusal.
        PassWordSetActivity set = Robolectric.buildActivity(PassWordSetActivity.class).setup().get();
        click(set, R.id.rp_passwordset_change_pwd);
        assertEquals("密码不能为空", toast());
        // Runs every queued main-looper task, so a wait dialog shown or dismissed by a posted task
        // has settled before the check.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertFalse(dialog().isShowing());

        type(set, R.id.rp_passwordset_newpwd, "abc12345");
        click(set, R.id.rp_passwordset_change_pwd);
        assertEquals("密码不一致，请重新输入", toast());
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertFalse(dialog().isShowing());
    }

    @Test
    public void aPhoneRegisteredAlreadyIsRefused() throws Exception {
        RegeditActivity regedit = Robolectric.buildActivity(RegeditActivity.class).setup().get();
        type(regedit, R.id.regedit_uname, PHONE);
        click(regedit, R.id.rp_send_verification_code);
        // Waits until the server has recorded a code for the phone.
        ServerRule.until(() -> users().lastCode(PHONE) != null);
        type(regedit, R.id.ps_verification_code, users().lastCode(PHONE));
        click(regedit, R.id.user_regedit_btn_id);
        ServerRule.until(regedit::isFinishing);
        PassWordSetActivity set = Robolectric.buildActivity(PassWordSetActivity.class, nextStarted(regedit)).setup().get();
        type(set, R.id.rp_passwordset_newpwd, "abc12345");
        type(set, R.id.rp_passwordset_newpwd_1, "abc12345");
        click(set, R.id.rp_passwordset_change_pwd);
        // The already registered phone passes the code step and is refused only when the password
        // is submitted; its stored password stays the MD5 of 123456.
        ServerRule.until(() -> "该手机号已注册".equals(toast()));
        assertFalse(set.isFinishing());
        assertEquals(MD5Utlis.md5Encode("123456"), users().byPhone(PHONE).getString("password"));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.login_forgetpsd);
        Intent intent = nextStarted(login);
        assertEquals(RetrievePwdActivity.class.getName(), intent.getComponent().getClassName());
        RetrievePwdActivity retrieve = Robolectric.buildActivity(RetrievePwdActivity.class, intent).setup().get();
        type(retrieve, R.id.retrieve_phone, PHONE);
        click(retrieve, R.id.retrieve_send_code);
        ServerRule.until(() -> users().lastCode(PHONE) != null);
        type(retrieve, R.id.retrieve_code, users().lastCode(PHONE));
        type(retrieve, R.id.retrieve_new_pwd, "newpass1");
        type(retrieve, R.id.retrieve_new_pwd_again, "newpass2");
        click(retrieve, R.id.retrieve_submit);
        // Mismatched new passwords are refused at once.
        assertEquals("密码不一致，请重新输入", toast());
        type(retrieve, R.id.retrieve_new_pwd_again, "newpass1");
        click(retrieve, R.id.retrieve_submit);
        ServerRule.until(retrieve::isFinishing);

        // The login screen built earlier is reused, so the new password is typed into it.
        type(login, R.id.login_uname, PHONE);
        type(login, R.id.login_psd, "newpass1");
        click(login, R.id.login_btn);
        ServerRule.until(login::isFinishing);
        assertEquals("1001", sp("userid"));
    }
}
