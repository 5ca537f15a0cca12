/*
 * Robolectric tests that open WebViewActivity on a fixed URL and drive it through the
 * SysClientBridge it registered on its WebView, the way page script would. Each bridge call is
 * followed by idling the main looper, because the effects checked here (views, dialogs, finishing
 * and JavaScript loads) only appear once queued work has run. Whatever the bridge sends back to
 * the page is read from the shadow WebView's last loaded URL. A test that expects no callback
 * therefore checks that this URL is still the page URL. Encrypted results are checked by
 * decrypting them with a local DES helper rather than by comparing fixed strings.
 */
package com.ralterix.lib.webview.webview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrovik.wxsx.R;
import com.ralterix.lib.WaitingDialog;
import com.ralterix.lib.bridge.KeyboardJsBridge;
import com.ralterix.lib.bridge.SysClientBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bridge page: WebViewActivity loads the URL and registers both bridges; the page's calls on
 * SysClientJs drive the title bar, the waiting panel, alerts and encryption, and what the bridge
 * hands back arrives through loadUrl("javascript:...").
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Every test opens this page URL. The choose-alert test also expects it as the last loaded URL
     * when no script should have run.
     */
    private static final String URL = "http://127.0.0.1/app/pay/kaihu?userid=1002&token=t";

    /**
     * Rebuilt before each test, so a page finished or left with an open dialog in one test does
     * not affect the next.
     */
    private WebViewActivity page;
    private WebView web;
    private SysClientBridge sys;

    @Before
    public void openPage() {
        page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra(WebViewActivity.LOADURL, URL)).setup().get();
        web = page.findViewById(R.id.pull_refresh_webview);
        // The bridge is taken from the WebView's registered interfaces rather than built here, so
        // calls on it act on this very page.
        sys = (SysClientBridge) shadowOf(web).getJavascriptInterface(SysClientBridge.interfaceName);
    }

    /**
     * Runs everything queued on the main looper, then returns the URL most recently handed to the
     * WebView. Bridge callbacks show up there as "javascript:..." strings.
     */
    private String lastJs() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Decrypts a hex string with DES/ECB/PKCS5 under the key's bytes, cut or zero-padded to the 8
     * bytes DES needs. For example, one plaintext byte plus 7 pad bytes fills one 8-byte block,
     * which is 16 hex digits.
     */
    private static String des(String hex, String key) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(), 8), "DES"));
        byte[] b = new byte[hex.length() / 2];
        // Each pair of hex digits becomes one byte, and values above 127 wrap on the cast: "ff"
        // parses to 255 and becomes -1.
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new String(c.doFinal(b), StandardCharsets.UTF_8);
    }

    @Test
    public void loadsTheUrlWithBothBridgesRegistered() {
        // The WebView first loaded the URL from the Intent extra, with JavaScript enabled and both
        // bridges attached.
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(web).getJavascriptInterface("KeyboardJs") instanceof KeyboardJsBridge);
        assertTrue(sys != null);
    }

    @Test
    public void pageSetsTheTitleBarAndItsButtons() {
        sys.updateTitleInfo("{\"title\":\"人脸识别认证\",\"leftButton\":{\"exist\":true,\"func\":\"App.backToIndex()\"},"
                + "\"rightButton\":{\"exist\":true,\"name\":\"帮助\",\"func\":\"showHelp()\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout bar = page.findViewById(R.id.for_web_titleLayout);
        // A single child shows the title bar layout was added to the container only once.
        assertEquals(1, bar.getChildCount());
        assertEquals("人脸识别认证", ((TextView) bar.findViewById(R.id.title_bar_for_web_title_textview)).getText().toString());
        Button right = bar.findViewById(R.id.title_bar_for_web_right_button);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("帮助", right.getText().toString());
        right.performClick();
        // The right button's func is loaded as a javascript: URL.
        assertEquals("javascript:showHelp()", lastJs());
        bar.findViewById(R.id.title_bar_for_web_left_button).performClick();
        // A left func of App.backToIndex() closes the page instead of being run as script.
        assertTrue(page.isFinishing());
    }

    @Test
    public void leftButtonClosesThePageOnlyForBackToIndex() {
        sys.updateTitleInfo("{\"title\":\"支付\",\"leftButton\":{\"exist\":true,\"func\":\"history.back()\"},"
                + "\"rightButton\":{\"exist\":false}}");
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout bar = page.findViewById(R.id.for_web_titleLayout);
        // A right button with exist false is INVISIBLE rather than GONE, so it still takes its
        // space in the bar.
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.title_bar_for_web_right_button).getVisibility());
        bar.findViewById(R.id.title_bar_for_web_left_button).performClick();
        // Any other left func, here history.back(), leaves the page open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void waitingPanelShowsAnimatedAndHides() {
        // An empty argument still opens the panel.
        sys.showWaitPanel("");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof WaitingDialog);
        assertTrue(wait.isShowing());
        ImageView img = wait.findViewById(R.id.content_img_wait);
        // The wait image's frame animation runs while the panel is shown and is stopped once it is
        // hidden.
        assertTrue(((AnimationDrawable) img.getDrawable()).isRunning());
        sys.hideWaitPanel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wait.isShowing());
        assertFalse(((AnimationDrawable) img.getDrawable()).isRunning());
    }

    @Test
    public void alertRunsItsFunctionAndCloseAlertClosesThePage() {
        sys.alertInfo("{\"title\":\"提示\",\"msg\":\"资料已提交\",\"ok_text\":\"好的\",\"ok_func\":\"done()\"}");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("资料已提交", shadowOf(alert).getMessage().toString());
        Button ok = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("好的", ok.getText().toString());
        ok.performClick();
        // OK runs ok_func as script and closes the alert, but leaves the page open.
        assertEquals("javascript:done()", lastJs());
        assertFalse(alert.isShowing());
        assertFalse(page.isFinishing());

        // An ok_func of fingerPrintClose, written without parentheses, closes the page instead of
        // being loaded as script.
        sys.alertInfo("{\"title\":\"提示\",\"msg\":\"登录已失效\",\"ok_text\":\"确定\",\"ok_func\":\"fingerPrintClose\"}");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled again after the click so any work it queued has run before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void chooseAlertOffersCancelAndTheAction() {
        sys.alertChooseInfo("{\"title\":\"解绑\",\"msg\":\"确定解绑此卡？\",\"ok_text\":\"解绑\",\"ok_func\":\"unbind('6225')\"}");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The choose dialog cannot be dismissed by back or an outside touch, only through one of
        // its buttons.
        assertFalse(shadowOf(alert).isCancelable());
        // The positive slot holds the cancel label. Clicking it must run no script, so the last
        // loaded URL stays the page URL.
        assertEquals("取消", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(URL, lastJs());
        assertFalse(alert.isShowing());

        sys.alertChooseInfo("{\"title\":\"解绑\",\"msg\":\"确定解绑此卡？\",\"ok_text\":\"解绑\",\"ok_func\":\"unbind('6225')\"}");
        shadowOf(Looper.getMainLooper()).idle();
        alert = ShadowAlertDialog.getLatestAlertDialog();
        // The action sits on the negative button, labelled with ok_text, and clicking it runs
        // ok_func.
        assertEquals("解绑", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("javascript:unbind('6225')", lastJs());
    }

    @Test
    public void chooseAlertIsNotShownOnAClosingPage() {
        page.finish();
        sys.alertChooseInfo("{\"title\":\"解绑\",\"msg\":\"确定解绑此卡？\",\"ok_text\":\"解绑\",\"ok_func\":\"unbind('6225')\"}");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Passes if no dialog was built at all or if one was built but is not showing.
        assertTrue(alert == null || !alert.isShowing());
    }

    @Test
    public void eachPageKeepsItsOwnBridge() {
        // A second page with its own bridge, used to show that a call on the first page's bridge
        // reaches only the first page.
        WebViewActivity other = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra(WebViewActivity.LOADURL, URL)).setup().get();
        // getPayState closes only the page whose bridge received it.
        sys.getPayState("http://127.0.0.1/app/pay/state");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertFalse(other.isFinishing());
    }

    @Test
    public void twoQuickEncryptionsEachReachTheirOwnCallback() throws Exception {
        // Drains start-up work first, so the single task run below is the first encryption's
        // callback.
        shadowOf(Looper.getMainLooper()).idle();
        sys.encryptKeyData("{\"callback\":\"onA\",\"text\":\"12\",\"key\":\"k3y9Q2zP\"}");
        sys.encryptKeyData("{\"callback\":\"onB\",\"text\":\"34\",\"key\":\"k3y9Q2zP\"}");
        // Runs just one queued task, so onA's load can be read before onB's replaces it as the
        // last loaded URL.
        shadowOf(Looper.getMainLooper()).runOneTask();
        String first = shadowOf(web).getLastLoadedUrl();
        assertTrue(first, first.startsWith("javascript:onA('"));
        // The first 16 hex digits form one DES block. It decrypts to "1", the first character of
        // "12", which shows each character is encrypted on its own.
        assertEquals("1", des(first.substring("javascript:onA('".length(), "javascript:onA('".length() + 16), "k3y9Q2zP"));
        String second = lastJs();
        assertTrue(second, second.startsWith("javascript:onB('"));
        assertEquals("3", des(second.substring("javascript:onB('".length(), "javascript:onB('".length() + 16), "k3y9Q2zP"));
    }

    @Test
    public void pageDataIsEncryptedUnderThePagesKey() throws Exception {
        // gParam is itself a JSON string: its _callback names the script function, and its data is
        // encrypted under the outer key.
        sys.encryptTransData("{\"gParam\":\"{\\\"data\\\":\\\"6225880112345678\\\",\\\"_callback\\\":\\\"onEnc\\\"}\",\"key\":\"a1b2c3d4\"}");
        String js = lastJs();
        // The callback gets the cipher in hex, with the key echoed back as a second argument.
        assertTrue(js, js.startsWith("javascript:onEnc('") && js.endsWith("','a1b2c3d4')"));
        String cipher = js.substring("javascript:onEnc('".length(), js.indexOf("','"));
        // The plain card digits must not appear in the output.
        assertFalse(cipher.contains("6225"));
        assertEquals("6225880112345678", des(cipher, "a1b2c3d4"));

        sys.encryptKeyData("{\"callback\":\"onKey\",\"text\":\"135790\",\"key\":\"k3y9Q2zP\"}");
        js = lastJs();
        assertTrue(js, js.startsWith("javascript:onKey('"));
        String blocks = js.substring("javascript:onKey('".length(), js.length() - 2);
        // Each character is padded to its own 8-byte block of 16 hex digits, so six characters
        // give 6 × 16 = 96 digits.
        assertEquals(6 * 16, blocks.length());
        StringBuilder plain = new StringBuilder();
        // Each block is decrypted on its own and the pieces are joined back into the text.
        for (int i = 0; i < blocks.length(); i += 16) plain.append(des(blocks.substring(i, i + 16), "k3y9Q2zP"));
        assertEquals("135790", plain.toString());
    }
}
