/*
 * Covers the account screens reached from the Me tab: password change, personal info editing,
 * avatar upload, logout, account binding, phone change and session renewal. Each test signs a user
 * in on the rule's server through AccountSession helpers, builds each next screen from the intent
 * the previous one started, and hands results back with receiveResult the way the system returns
 * them. Outcomes are checked on three sides: the screen, the server's user records through Users,
 * and stored preferences through sp. The test object listens on EventBus during each test and
 * records upload types and logout events in arrival order.
 */
package com.pelrovik.user.accountsecurity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelrovik.AccountSession;
import com.pelrovik.LoginActivity;
import com.pelrovik.MainActivity;
import com.pelrovik.ServerRule;
import com.pelrovik.SplashActivity;
import com.pelrovik.common.util.MD5Utlis;
import com.pelrovik.event.LogoutEvent;
import com.pelrovik.event.UploadUserInfoEvent;
import com.pelrovik.stub.AccountApi;
import com.pelrovik.stub.Users;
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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.pelrovik.AccountSession.click;
import static com.pelrovik.AccountSession.dialog;
import static com.pelrovik.AccountSession.install;
import static com.pelrovik.AccountSession.nextStarted;
import static com.pelrovik.AccountSession.signIn;
import static com.pelrovik.AccountSession.sp;
import static com.pelrovik.AccountSession.text;
import static com.pelrovik.AccountSession.toast;
import static com.pelrovik.AccountSession.type;
import static com.pelrovik.AccountSession.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    /**
     * The signed-in account's phone; later assertions reach the same account by its id "1001".
     */
    private static final String PHONE = "13800000001";

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Holds upload type numbers from UploadUserInfoEvent and the LogoutEvent objects themselves,
     * in arrival order, so tests can check which events came and in what order.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(UploadUserInfoEvent e) {
        events.add(e.getUploadtype());
    }

    @Subscribe
    public void on(LogoutEvent e) {
        events.add(e);
    }

    @Before
    public void listen() throws Exception {
        // Registration comes before any screen is built so no event is missed; stop unregisters so
        // a later test's events do not reach this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    private Users users() {
        // A new view of the server is made on each call, so assertions read its state at that
        // moment.
        return Users.of(server.server);
    }


    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checking the component first makes a wrong navigation fail with both class names instead
        // of building the wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Me tab → 账号与安全. */
    private AccountSecurityActivity openHub() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showTab(4);
        main.findViewById(R.id.btn_user_account_id).performClick();
        return open(AccountSecurityActivity.class, nextStarted(main));
    }

    /**
     * Walks the view tree depth first and collects every NumberPicker in layout order; the sex and
     * birthday dialogs' wheels are found this way.
     */
    private static List<NumberPicker> wheels(View root) {
        List<NumberPicker> out = new ArrayList<>();
        if (root instanceof NumberPicker) {
            out.add((NumberPicker) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(wheels(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void passwordChangeSendsTheUserToLoginAndClosesTheHub() throws Exception {
        signIn(server.server, PHONE);
        AccountSecurityActivity hub = openHub();
        click(hub, R.id.account_personalinfo_id);
        assertEquals(PersonalInfoActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
        click(hub, R.id.account_accountset_id);
        assertEquals(AccountBindingActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
        click(hub, R.id.account_editpassword_id);
        Intent toEdit = nextStarted(hub);
        PasswordEditActivity edit = open(PasswordEditActivity.class, toEdit);

        // The first attempt gives a wrong old password, so the server refuses it with a toast and
        // the screen stays open.
        type(edit, R.id.password_old_txt_id, "1234567");
        type(edit, R.id.password_new_txt_id, "qwerty12");
        type(edit, R.id.password_new_comfirm_txt_id, "qwerty12");
        click(edit, R.id.password_save_id);
        ServerRule.until(() -> "原密码错误".equals(toast()));
        assertFalse(edit.isFinishing());

        type(edit, R.id.password_old_txt_id, "123456");
        click(edit, R.id.password_save_id);
        ServerRule.until(edit::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(edit).getComponent().getClassName());
        // The server keeps the MD5 of the new password, and the token preference is gone, so the
        // old session is not reused.
        assertEquals(MD5Utlis.md5Encode("qwerty12"), users().byPhone(PHONE).getString("password"));
        assertNull(sp("token"));

        // Handing the edit screen's result back to the hub must make the hub finish as well.
        shadowOf(hub).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(hub.isFinishing());
    }

    @Test
    public void nicknameSexAndBirthdayAreSavedOnTheServer() throws Exception {
        signIn(server.server, PHONE);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("小秦", text(info, R.id.tv_nickname));
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals(PHONE, text(info, R.id.tv_nameid));

        click(info, R.id.rl_nickname);
        Intent toEdit = nextStarted(info);
        PersonalInfoEditActivity edit = open(PersonalInfoEditActivity.class, toEdit);
        assertEquals("请输入昵称", ((TextView) edit.findViewById(R.id.personalinfo_edit_txt_id)).getHint().toString());
        type(edit, R.id.personalinfo_edit_txt_id, "秦小姐");
        click(edit, R.id.personalinfo_save_id);
        // The edit screen finishes without waiting on the server; the new name reaches the info
        // screen only through the result passed back here, and the server record is checked once
        // the label changes.
        assertTrue(edit.isFinishing());
        shadowOf(info).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        ServerRule.until(() -> "秦小姐".equals(text(info, R.id.tv_nickname)));
        assertEquals("秦小姐", users().byPhone(PHONE).getString("nickname"));

        click(info, R.id.rl_sex);
        Dialog sex = dialog();
        NumberPicker wheel = wheels(sex.getWindow().getDecorView()).get(0);
        assertArrayEquals(new String[]{"男", "女"}, wheel.getDisplayedValues());
        // Value 0 picks the first displayed entry, which the server then stores as sex "1".
        wheel.setValue(0);
        withText(sex.getWindow().getDecorView(), "确定").performClick();
        ServerRule.until(() -> "男".equals(text(info, R.id.tv_sex)));
        assertEquals("1", users().byPhone(PHONE).getString("sex"));

        click(info, R.id.rl_birthday);
        Dialog birthday = dialog();
        List<NumberPicker> ymd = wheels(birthday.getWindow().getDecorView());
        // The wheels come in layout order year, month, day; month 2 and day 29 must show as the
        // zero-padded "1992-02-29", a leap day.
        ymd.get(0).setValue(1992);
        ymd.get(1).setValue(2);
        ymd.get(2).setValue(29);
        withText(birthday.getWindow().getDecorView(), "确定").performClick();
        ServerRule.until(() -> "1992-02-29".equals(text(info, R.id.tv_birthday)));
        assertEquals("1992-02-29", users().byPhone(PHONE).getString("birth"));
        // Each save posts one upload event: nickname 2, sex 3, birthday 4, in that order.
        assertEquals(java.util.Arrays.asList(2, 3, 4), events);
    }

    @Test
    public void avatarFromTheGalleryIsUploaded() throws Exception {
        signIn(server.server, PHONE);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        click(info, R.id.rl_hand);
        withText(dialog().getWindow().getDecorView(), "从手机相册选择").performClick();
        Intent toGallery = nextStarted(info);
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", toGallery.getComponent().getClassName());

        File cut = File.createTempFile("avatar", ".jpg");
        // These bytes are later compared with what the server stored for the user, so the upload
        // must send the file unchanged.
        byte[] image = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        Files.write(cut.toPath(), image);
        LocalMedia media = new LocalMedia();
        media.setCut(true);
        media.setCutPath(cut.getPath());
        // The gallery's result carries one media item marked as cut, whose cut path points at the
        // temporary file.
        shadowOf(info).receiveResult(toGallery, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Upload type 1 marks the avatar upload; after it, the server holds the file's bytes for
        // user 1001 and the preference holds the server's headimgurl.
        ServerRule.until(() -> events.contains(1));
        assertArrayEquals(image, AccountApi.avatarOf(server.server, "1001"));
        assertEquals(users().byPhone(PHONE).getString("headimgurl"), sp("headimgurl"));
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        String token = signIn(server.server, PHONE).getString("access_token");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        click(info, R.id.personalinfo_logout);
        ServerRule.until(info::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(info).getComponent().getClassName());
        assertNull(users().byToken(token));
        // Logout leaves the token preference as an empty string, while the password change above
        // left it null.
        assertEquals("", sp("token"));
        // The LogoutEvent must be the first event this test received.
        assertTrue(events.get(0) instanceof LogoutEvent);
    }

    @Test
    public void qqIsBoundAndUnboundOnlyWhereItsAppIsInstalled() throws Exception {
        signIn(server.server, PHONE);
        AccountBindingActivity binding = Robolectric.buildActivity(AccountBindingActivity.class).setup().get();
        click(binding, R.id.account_bingding_qq_id);
        // Without the sign-in app's package installed, tapping only shows a toast; install adds
        // the package so the next tap goes on to bind.
        assertEquals("请安装QQ", toast());

        install("com.tencent.mobileqq");
        click(binding, R.id.account_bingding_qq_id);
        ServerRule.until(() -> "绑定成功".equals(toast()));
        String openid = users().byPhone(PHONE).getString("openid_2");
        // The bound openid starts with "qq-", is kept on the server as openid_2, and is copied
        // into the "qq" preference.
        assertTrue(openid.startsWith("qq-"));
        assertEquals(openid, sp("qq"));

        // A second account tapping the same row must be refused because the identity is already
        // bound to the first account.
        signIn(server.server, "13800000002");
        AccountBindingActivity other = Robolectric.buildActivity(AccountBindingActivity.class).setup().get();
        click(other, R.id.account_bingding_qq_id);
        ServerRule.until(() -> "该账号已绑定其他用户".equals(toast()));

        // On the account that holds the binding, the same row unbinds it, setting both the server
        // field and the preference to "".
        signIn(server.server, PHONE);
        binding = Robolectric.buildActivity(AccountBindingActivity.class).setup().get();
        click(binding, R.id.account_bingding_qq_id);
        ServerRule.until(() -> "解绑成功".equals(toast()));
        assertEquals("", users().byPhone(PHONE).getString("openid_2"));
        assertEquals("", sp("qq"));
    }

    @Test
    public void changingThePhoneNeedsItsCodeThenLoginWithTheNewOne() throws Exception {
        signIn(server.server, PHONE);
        AccountBindingActivity binding = Robolectric.buildActivity(AccountBindingActivity.class).setup().get();
        assertEquals(PHONE, text(binding, R.id.account_bingding_phone_txt_id));
        click(binding, R.id.account_bingding_phone_id);
        Intent toPhone = nextStarted(binding);
        PhoneBindingActivity phone = open(PhoneBindingActivity.class, toPhone);
        assertEquals("绑定的手机号是：" + PHONE, text(phone, R.id.phone_binding_lbl_id));

        String fresh = "13700000009";
        type(phone, R.id.phone_binding_edit_txt_id, fresh);
        click(phone, R.id.phone_binding_verification_code_btn);
        ServerRule.answered();
        // The typed code always differs from the one the server last issued for the new number:
        // 321321 if that code is 123123, otherwise 123123.
        type(phone, R.id.txt_verification_code, users().lastCode(fresh).equals("123123") ? "321321" : "123123");
        click(phone, R.id.phone_binding_save_id);
        ServerRule.until(() -> "验证码错误".equals(toast()));
        // After the wrong code the account's username is still the old phone.
        assertEquals(PHONE, users().byId("1001").getString("username"));

        type(phone, R.id.txt_verification_code, users().lastCode(fresh));
        click(phone, R.id.phone_binding_save_id);
        ServerRule.until(phone::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(phone).getComponent().getClassName());
        // With the right code the username becomes the new number and the user is sent to login.
        assertEquals(fresh, users().byId("1001").getString("username"));

        // Once the phone screen's result arrives, the binding screen finishes with the extra msg
        // set to "1".
        shadowOf(binding).receiveResult(toPhone, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertTrue(binding.isFinishing());
        assertEquals("1", shadowOf(binding).getResultIntent().getStringExtra("msg"));
    }

    @Test
    public void aSignInAppsResultLeavesTheBoundPhoneShown() throws Exception {
        signIn(server.server, PHONE);
        AccountBindingActivity binding = Robolectric.buildActivity(AccountBindingActivity.class).setup().get();
        // a sign-in app answers with its own extras, or with none
        binding.onActivityResult(10103, Activity.RESULT_OK, new Intent().putExtra("key_action", "action_login"));
        binding.onActivityResult(10103, Activity.RESULT_CANCELED, new Intent());
        assertEquals(PHONE, text(binding, R.id.account_bingding_phone_txt_id));
        assertFalse(binding.isFinishing());
    }

    @Test
    public void anExpiredSessionIsRenewedByTheStartAndAcceptedAgain() throws Exception {
        signIn(server.server, PHONE);
        // After expire the stored token is no longer known to the server.
        users().expire("1001");
        assertNull(users().byToken(sp("token")));

        Robolectric.buildActivity(SplashActivity.class).setup();
        // Six seconds of main looper time let the splash run its delayed work; the test then waits
        // until the server accepts the stored token again.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        ServerRule.until(() -> users().byToken(sp("token")) != null);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // A sex change made after renewal must reach the server with the renewed token.
        click(info, R.id.rl_sex);
        Dialog sex = dialog();
        wheels(sex.getWindow().getDecorView()).get(0).setValue(0);
        withText(sex.getWindow().getDecorView(), "确定").performClick();
        ServerRule.until(() -> "1".equals(users().byPhone(PHONE).getString("sex")));
    }
}
