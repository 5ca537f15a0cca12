package com.pelrovik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.stub.StubServer;
import com.pelrovik.stub.Users;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What the accounts tests share: a signed-in session as Login stores it, devices' apps, dialogs. */
public final class AccountSession {
    private AccountSession() {
    }

    /** Logs the phone's user in on the server and stores the session under the keys Login uses. */
    public static JSONObject signIn(StubServer server, String phone) {
        JSONObject u = Users.of(server).login(Users.of(server).byPhone(phone));
        SharedPreferencesUtils sp = SharedPreferencesUtils.me();
        sp.put("token", u.getString("access_token"));
        sp.put("userid", u.getString("userid"));
        sp.put("refreshtoken", u.getString("refresh_token"));
        sp.put("name", u.getString("username"));
        for (String key : new String[]{"nickname", "sex", "birth", "headimgurl", "cardno", "qq", "wechat", "weibo"}) {
            sp.put(key, u.getString(key));
        }
        for (int i = 1; i <= 4; i++) {
            sp.putBoolean("iss" + i, u.getBooleanValue("s" + i));
        }
        return u;
    }

    /** Puts an app (e.g. WeChat's) on the device. */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(AppContext.getInstance().getPackageManager()).installPackage(info);
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The view in the tree whose text is exactly this. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps the view once the last answers are in (the main looper has run). */
    public static void click(Activity a, int id) throws Exception {
        ServerRule.until(() -> true);
        a.findViewById(id).performClick();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String sp(String key) {
        return SharedPreferencesUtils.me().get(key);
    }
}
