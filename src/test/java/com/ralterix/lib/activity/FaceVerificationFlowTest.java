/*
 * Robolectric tests for S3 face verification across the app, the web bridge and the server. The
 * main test walks the whole chain by hand: it builds each started activity from the recorded
 * intent and passes each result back with receiveResult, in the order the real screens would
 * return them. Because no script engine runs, the test makes the page's JavaScript calls itself,
 * through the SysClientBridge found on the WebView, and makes the page's HTTP requests with http.
 * The other tests cover the entry through a shortcut tile, leaving the capture with no callback,
 * and the server refusing bad users, tokens, images and serials.
 */
package com.ralterix.lib.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelrovik.MainActivity;
import com.pelrovik.ServerRule;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.convenience.AllShortcutActivity;
import com.pelrovik.stub.Users;
import com.pelrovik.user.certification.AuthenticationActivity;
import com.pelrovik.wxsx.R;
import com.ralterix.lib.bridge.SysClientBridge;
import com.ralterix.lib.webview.webview.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cn.lansatec.activity.FaceRecognizeActivity;
import cn.lansatec.activity.FaceRecognizeResultActivity;
import cn.lansatec.activity.FaceUser;
import cn.lansatec.libproject.LiveActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * S3 face verification: Me → verification → face row → the bridge page pay/kaihu → the page's
 * faceRecognition → EmptyActivity → LiveActivity (the user passes liveness) → the face image to the
 * page's callback → the page uploads it and hands over its state URL → AuthenticationActivity shows
 * "已认证". No script engine
 * runs here, so the test does the page's part: it calls the bridge as the served page's script does.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceVerificationFlowTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** A JPEG's first and last bytes, as LiveActivity's Base64 face image starts and ends. */
    private static final String FACE = Base64.encodeToString(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF,
            (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, 1, (byte) 0xFF, (byte) 0xD9}, Base64.NO_WRAP);

    /**
     * Stores what the app reads for a logged-in user: the token, the userid, and the iss2 and iss3
     * flags taken from the session's s2 and s3. The session is returned so that callers can build
     * URLs with its token.
     */
    private JSONObject logIn(String userid) {
        Users users = Users.of(server.server);
        JSONObject session = users.login(users.byId(userid));
        SharedPreferencesUtils sp = SharedPreferencesUtils.me();
        sp.put("token", session.getString("access_token"));
        sp.put("userid", userid);
        sp.putBoolean("iss2", session.getBooleanValue("s2"));
        sp.putBoolean("iss3", session.getBooleanValue("s3"));
        return session;
    }

    /**
     * Makes a GET request when form is null, and otherwise POSTs form as an urlencoded body; it
     * returns the whole response body decoded as UTF-8.
     */
    private static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection's getInputStream throws on an error status, so a refusal by the server
        // must come back as a normal body to be checked.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            return b.toString("UTF-8");
        }
    }

    /**
     * Base64 text can contain '+', '/' and '=', which would change meaning in a form body if they
     * were not encoded.
     */
    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    @Test
    public void faceRowVerifiesTheUserThroughTheBridgePage() throws Exception {
        JSONObject session = logIn("1002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.until(() -> true);
        main.findViewById(R.id.tab_user).performClick();
        ServerRule.until(() -> true);
        main.findViewById(R.id.btn_authentication_user).performClick();
        // The verification screen is built from the intent that MainActivity recorded, as every
        // later step of this flow is.
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView label = auth.findViewById(R.id.user_s3_lbl_face_id);
        assertFalse("已认证".equals(label.getText().toString()));

        auth.findViewById(R.id.rl_s3_face).performClick();
        ShadowActivity.IntentForResult toPage = shadowOf(auth).getNextStartedActivityForResult();
        // receiveResult at the end finds this request code through the same intent, so
        // AuthenticationActivity gets the page's result under 33.
        assertEquals(33, toPage.requestCode);
        String pageUrl = toPage.intent.getStringExtra(WebViewActivity.LOADURL);
        // The page URL carries the logged-in user's id and token as query parameters.
        assertEquals(server.server.baseUrl() + "pay/kaihu?userid=1002&token=" + session.getString("access_token"), pageUrl);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, toPage.intent).setup().get();
        WebView web = page.findViewById(R.id.pull_refresh_webview);
        assertEquals(pageUrl, shadowOf(web).getLastLoadedUrl());
        String html = http(pageUrl, null);
        // The served page must call the bridge's faceRecognition with the callback name onFace;
        // the test then makes that same call itself.
        assertTrue(html.contains("SysClientJs.faceRecognition(JSON.stringify({callback: 'onFace'}))"));

        // The page's button: faceRecognition → EmptyActivity → LiveActivity → the face screen, where
        // the user passes liveness; the results go back up the chain to the page (601 + faceBaseStr).
        FaceUser.installFrontCamera();
        // Returns the object the app registered with addJavascriptInterface under the name
        // SysClientJs.
        SysClientBridge sys = (SysClientBridge) shadowOf(web).getJavascriptInterface("SysClientJs");
        sys.faceRecognition("{\"callback\":\"onFace\"}");
        // The bridge call posts its work to the main thread, so the looper must run before
        // EmptyActivity's start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        EmptyActivity empty = Robolectric.buildActivity(EmptyActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult toLive = shadowOf(empty).getNextStartedActivityForResult();
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, toLive.intent).setup().get();
        ShadowActivity.IntentForResult toFace = shadowOf(live).getNextStartedActivityForResult();
        ActivityController<FaceRecognizeActivity> screen = Robolectric.buildActivity(FaceRecognizeActivity.class, toFace.intent).setup();
        FaceRecognizeActivity face = screen.get();
        // FaceUser helpers drive the capture screen until it passes liveness; the test waits until
        // the screen has asked for its result screen.
        FaceUser.surfaceUp(face.findViewById(R.id.preview));
        FaceUser.start(face);
        FaceUser.passLiveness(face);
        FaceUser.until(() -> shadowOf(face).peekNextStartedActivityForResult() != null);
        Intent toResult = shadowOf(face).getNextStartedActivityForResult().intent;
        // The capture screen is paused and stopped while its result screen is in front, as it
        // would be when covered.
        screen.pause().stop();
        Activity passed = Robolectric.buildActivity(FaceRecognizeResultActivity.class, toResult).setup().get();
        passed.findViewById(R.id.bt_ok).performClick();
        // The result screen's result code is passed back to the capture screen with no data
        // intent.
        shadowOf(face).receiveResult(toResult, shadowOf(passed).getResultCode(), null);
        // The capture screen is destroyed only after its result has been set, so the code and
        // intent read on the next line are final.
        screen.destroy();
        shadowOf(live).receiveResult(toFace.intent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        // 601 is the code LiveActivity returns when liveness passes, with the face image in its
        // result intent.
        assertEquals(601, shadowOf(live).getResultCode());
        // EmptyActivity gets the live screen's result and must finish, handing the image to the
        // page's callback.
        shadowOf(empty).receiveResult(toLive.intent, shadowOf(live).getResultCode(), shadowOf(live).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(empty.isFinishing());
        // The callback reaches the page as a loadUrl of the form javascript:onFace('<image>').
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:onFace('") && call.endsWith("')"));
        // Cuts off the "javascript:onFace('" prefix and the two closing characters "')", which
        // leaves only the Base64 image.
        String faceImage = call.substring("javascript:onFace('".length(), call.length() - 2);
        byte[] jpg = Base64.decode(faceImage, Base64.NO_WRAP);
        // A non-null bitmap shows that the callback carried decodable image data and not just some
        // text.
        assertNotNull(BitmapFactory.decodeByteArray(jpg, 0, jpg.length));

        // The page's onFace: upload, then hand the state URL to the app.
        JSONObject answer = JSON.parseObject(http(new URI(pageUrl).resolve("kaihu_face").toString(),
                "userid=1002&token=" + session.getString("access_token") + "&face=" + enc(faceImage)));
        assertEquals("0", answer.getString("status"));
        // The relative state_url is resolved the same way; getPayState must finish the page with
        // RESULT_OK.
        sys.getPayState(new URI(pageUrl).resolve(answer.getJSONObject("data").getString("state_url")).toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // Hands the page's result back to AuthenticationActivity under request code 33.
        shadowOf(auth).receiveResult(toPage.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        ServerRule.until(() -> "已认证".equals(label.getText().toString()));
        // Both the app's stored iss3 flag and the server's user record must show S3.
        assertTrue(SharedPreferencesUtils.me().getBoolean("iss3", false));
        assertTrue(Users.of(server.server).byId("1002").getBooleanValue("s3"));
    }

    /** The shown view with this text under root, or null. */
    private static View withText(View root, String text) {
        // isShown excludes views that are hidden or that sit under a hidden parent; children are
        // searched depth-first in order, and the first match wins.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the clickable view around this text. */
    private static void tap(View root, String text) {
        View v = withText(root, text);
        assertNotNull(text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void tileNeedingFaceVerificationOffersTheBridgePage() throws Exception {
        JSONObject session = logIn("1002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_convenience).performClick();
        View shortcuts = main.getFragment(1).getView().findViewById(R.id.rec_shortcut_function);
        // The shortcut tiles arrive from the server, so the test waits for the "更多" tile before
        // tapping it.
        ServerRule.until(() -> withText(shortcuts, "更多") != null);
        tap(shortcuts, "更多");
        Activity all = Robolectric.buildActivity(AllShortcutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(all.findViewById(R.id.rec_shortcut), "水电缴费");
        // Tapping a tile that needs S3 must show a dialog instead of opening the tile.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(withText(offer.getWindow().getDecorView(), "使用该功能需要s3人脸识别认证权限,是否去认证？"));
        // dialog_right is the button that accepts the offer and opens the bridge page.
        offer.findViewById(R.id.dialog_right).performClick();
        Intent toPage = shadowOf(all).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), toPage.getComponent().getClassName());
        assertEquals(server.server.baseUrl() + "pay/kaihu?userid=1002&token=" + session.getString("access_token"),
                toPage.getStringExtra(WebViewActivity.LOADURL));
        // The served page must offer the button that starts face recognition.
        assertTrue(http(toPage.getStringExtra(WebViewActivity.LOADURL), null).contains("开始人脸识别"));
    }

    @Test
    public void leavingTheFaceCaptureGivesThePageNoCallback() {
        // This URL has no userid or token; only the bridge's behaviour on cancel is checked here.
        Intent intent = new Intent().putExtra(WebViewActivity.LOADURL, server.server.baseUrl() + "pay/kaihu");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.pull_refresh_webview);
        ((SysClientBridge) shadowOf(web).getJavascriptInterface("SysClientJs")).faceRecognition("{\"callback\":\"onFace\"}");
        shadowOf(Looper.getMainLooper()).idle();
        EmptyActivity empty = Robolectric.buildActivity(EmptyActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // A canceled capture reaches EmptyActivity with no data.
        shadowOf(empty).receiveResult(shadowOf(empty).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(empty.isFinishing());
        // The last load is still the page URL, which shows that no javascript: callback was made.
        assertEquals(server.server.baseUrl() + "pay/kaihu", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void serverRefusesWithoutRealNameValidTokenOrFaceImage() throws Exception {
        String base = server.server.baseUrl() + "pay/";
        String t1 = logIn("1001").getString("access_token");
        // User 1001 lacks real-name (S2) verification, so the page shows the prompt and no
        // faceRecognition call, and the upload returns status "1".
        String noS2 = http(base + "kaihu?userid=1001&token=" + t1, null);
        assertTrue(noS2.contains("请先完成实名认证") && !noS2.contains("faceRecognition"));
        assertEquals("1", JSON.parseObject(http(base + "kaihu_face", "userid=1001&token=" + t1 + "&face=" + enc(FACE)))
                .getString("status"));
        // A stale token gets the "login expired" page, and the upload returns status "5".
        assertTrue(http(base + "kaihu?userid=1002&token=stale", null).contains("登录已失效"));
        assertEquals("5", JSON.parseObject(http(base + "kaihu_face", "userid=1002&token=stale&face=" + enc(FACE)))
                .getString("status"));
        String t2 = logIn("1002").getString("access_token");
        // A face value the server does not take as an image gets this message even with a valid
        // token.
        JSONObject noImage = JSON.parseObject(http(base + "kaihu_face", "userid=1002&token=" + t2 + "&face=" + enc("aGVsbG8=")));
        assertEquals("未获取到人脸图像，请重试", noImage.getString("msg"));
        // An unknown serial in the state query returns status "1".
        assertEquals("1", JSON.parseObject(http(base + "kaihu_state?serial=S399999", "")).getString("status"));
        // None of the refused calls may have given either user S3.
        assertFalse(Users.of(server.server).byId("1001").getBooleanValue("s3"));
        assertFalse(Users.of(server.server).byId("1002").getBooleanValue("s3"));
    }
}
