/*
 * Robolectric tests of the safe keyboard dialogs as a web page opens them. Each test loads
 * WebViewActivity and takes the bridge objects it registered on its WebView under SysClientJs and
 * KeyboardJs. It calls a show method with a JSON config, picks up the shown YTSafeKeyboard dialog
 * and presses keys. Each asserted change reaches the page as a javascript: URL, so the assertions
 * read the WebView's last loaded URL. A callback containing '@' gets the text in place of '@',
 * while onPwd, which has none, gets a mask and a cipher as two arguments.
 */
package com.brinevik.android.widget.keyboard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.ralterix.lib.bridge.KeyboardJsBridge;
import com.ralterix.lib.bridge.SysClientBridge;
import com.ralterix.lib.webview.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The safe keyboards as the bridge page opens them: the page calls SysClientJs / KeyboardJs, the
 * user presses keys, and the page gets its callback through loadUrl("javascript:...").
 */
@RunWith(RobolectricTestRunner.class)
public class SafeKeyboardTest {
    /**
     * Kept in face order zero to nine, but a shuffled board may show other labels on these ids, so
     * digit() matches by text, not by position.
     */
    private static final int[] DIGITS = {R.id.key_board_num_zero, R.id.key_board_num_one, R.id.key_board_num_two,
            R.id.key_board_num_three, R.id.key_board_num_four, R.id.key_board_num_five, R.id.key_board_num_six,
            R.id.key_board_num_seven, R.id.key_board_num_eight, R.id.key_board_num_nine};

    private WebView web;
    private SysClientBridge sys;
    private KeyboardJsBridge keys;
    /**
     * Set by shown(); key(), digit() and touch() read it, so each test must call shown() before
     * pressing anything.
     */
    private Dialog board;

    @Before
    public void openPage() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra(WebViewActivity.LOADURL, "http://127.0.0.1/app/pay/form")).setup().get();
        web = page.findViewById(com.pelrovik.wxsx.R.id.pull_refresh_webview);
        sys = (SysClientBridge) shadowOf(web).getJavascriptInterface("SysClientJs");
        keys = (KeyboardJsBridge) shadowOf(web).getJavascriptInterface("KeyboardJs");
    }

    private Dialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        board = ShadowDialog.getLatestDialog();
        assertTrue(board instanceof YTSafeKeyboard && board.isShowing());
        return board;
    }

    private String page() {
        return shadowOf(web).getLastLoadedUrl();
    }

    private Button key(int id) {
        return board.findViewById(id);
    }

    /** Presses the digit key that shows this digit (keys may be shuffled). */
    private void digit(String d) {
        for (int id : DIGITS) {
            if (key(id).getText().toString().equals(d)) {
                key(id).performClick();
                return;
            }
        }
        throw new AssertionError("no key " + d);
    }

    private void type(String digits) {
        for (char c : digits.toCharArray()) digit(String.valueOf(c));
    }

    /** A finger down and up on a key of a touch-driven board (letters, signs). */
    private void touch(int id) {
        // Idling first lets layout run, so the key's screen position and size read below are set.
        shadowOf(Looper.getMainLooper()).idle();
        Button b = key(id);
        int[] at = new int[2];
        b.getLocationOnScreen(at);
        // Centre of the key: a key at (100, 600) that is 40 wide and 60 high gives the point (120,
        // 630).
        float x = at[0] + b.getWidth() / 2f, y = at[1] + b.getHeight() / 2f;
        View boardView = board.findViewById(R.id.flayout_keyboard_content);
        // The events go to the first child of the keyboard content frame, not to the Button, since
        // letter and sign boards react to touches rather than clicks.
        View surface = ((android.view.ViewGroup) boardView).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Decrypts hex text in 16-character chunks of eight bytes each, with a separate doFinal per
     * chunk, so every block must carry its own PKCS5 padding. The key is the first eight bytes of
     * the string, zero-filled if shorter. A hex length that is not a multiple of 16 makes
     * substring throw.
     */
    private static String desBlocks(String hex, String key) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(), 8), "DES"));
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 16) {
            byte[] block = new byte[8];
            for (int j = 0; j < 8; j++) block[j] = (byte) Integer.parseInt(hex.substring(i + 2 * j, i + 2 * j + 2), 16);
            out.append(new String(c.doFinal(block), StandardCharsets.UTF_8));
        }
        return out.toString();
    }

    @Test
    public void numberKeyboardTypesDigitsIntoThePageField() {
        sys.showNumberKeyBoard("{\"length\":4,\"id\":\"card\",\"callback\":\"setVal('@')\",\"encry\":\"N\"}");
        shown();
        // The number board shows the clear key and hides the decimal point.
        assertEquals(View.VISIBLE, key(R.id.btnNumBoardClean).getVisibility());
        assertEquals(View.GONE, key(R.id.btnNumBoardPoint).getVisibility());
        type("123");
        assertEquals("javascript:setVal('123')", page());
        key(R.id.btnNumBoardDel).performClick();
        assertEquals("javascript:setVal('12')", page());
        type("789");
        assertEquals("the maximum length holds", "javascript:setVal('1278')", page());
        key(R.id.btnNumBoardClean).performClick();
        assertEquals("javascript:setVal('')", page());
        key(R.id.btnBoardCancel).performClick();
        assertFalse(board.isShowing());
        // Cancel both hides the dialog and calls the page's _triggerFunction.
        assertEquals("javascript:_triggerFunction()", page());
    }

    @Test
    public void payPasswordKeyboardShufflesAndHandsBackOnlyCipherBlocks() throws Exception {
        // encry Y with a randKey asks for ciphertext; the callback has no '@', so the result comes
        // as arguments.
        sys.showNumberKeyBoard("{\"length\":6,\"id\":\"pwd\",\"callback\":\"onPwd\",\"encry\":\"Y\",\"randKey\":\"k3y9Q2zP\"}");
        shown();
        List<String> labels = new ArrayList<>();
        for (int id : DIGITS) labels.add(key(id).getText().toString());
        // Sorting makes the check order-free: each digit 0 to 9 must label exactly one key,
        // wherever the shuffle put it.
        labels.sort(null);
        assertEquals(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"), labels);
        type("740");
        // "740" minus its last digit leaves "74"; the page gets two asterisks and the ciphertext,
        // not the digits.
        key(R.id.btnNumBoardDel).performClick();
        String js = page();
        assertTrue(js, js.startsWith("javascript:onPwd('**','"));
        // Drops the known prefix and the closing "')", leaving the ciphertext hex.
        String cipher = js.substring("javascript:onPwd('**','".length(), js.length() - 2);
        // 32 hex characters are two DES blocks, and their plaintexts together must read "74".
        assertEquals(32, cipher.length());
        assertEquals("74", desBlocks(cipher, "k3y9Q2zP"));
        key(R.id.btnNumBoardClean).performClick();
        assertEquals("javascript:onPwd('','')", page());
        key(R.id.btnBoardCancel).performClick();
        assertEquals("javascript:_triggerFunction()", page());
    }

    @Test
    public void moneyKeyboardKeepsAnAmountWithTwoDecimals() {
        sys.showMoneyKeyBoard("{\"text\":\"\",\"id\":\"amt\",\"callback\":\"setAmt('@')\"}");
        shown();
        assertEquals(View.VISIBLE, key(R.id.btnNumBoardPoint).getVisibility());
        type("05");
        assertEquals("no digit after a leading zero", "javascript:setAmt('0')", page());
        key(R.id.btnNumBoardDel).performClick();
        key(R.id.btnNumBoardPoint).performClick();
        assertEquals("a point first gets its zero", "javascript:setAmt('0.')", page());
        type("257");
        // Two decimals at most: from "0." the 2 and 5 are taken and the 7 is dropped.
        assertEquals("javascript:setAmt('0.25')", page());
        key(R.id.btnNumBoardDel).performClick();
        key(R.id.btnNumBoardDel).performClick();
        key(R.id.btnNumBoardDel).performClick();
        key(R.id.btnNumBoardDel).performClick();
        // Four deletions cleared "0.25"; of these twelve digits only the first ten are kept.
        type("123456789012");
        assertEquals("ten integer digits at most", "javascript:setAmt('1234567890')", page());
    }

    @Test
    public void moneyKeyboardStartsFromThePageText() {
        sys.showMoneyKeyBoard("{\"text\":\"12.5\",\"id\":\"amt\",\"callback\":\"setAmt('@')\"}");
        shown();
        type("0");
        assertEquals("javascript:setAmt('12.50')", page());
    }

    @Test
    public void moneyKeyboardTakesAShorterAmountAndKeepsItsCapWithTheCursorAtTheEnd() {
        sys.showMoneyKeyBoard("{\"text\":\"\",\"id\":\"amt\",\"callback\":\"setAmt('@')\"}");
        YTSafeKeyboard money = (YTSafeKeyboard) shown();
        // Sets the text and maximum length directly; "12.5" is four characters, below 10, so it is
        // taken.
        money.setInputText("12.5", 10);
        type("0");
        assertEquals("an amount below the maximum length is taken", "javascript:setAmt('12.50')", page());
        key(R.id.btnNumBoardDel).performClick();
        // too long for 5, so only the cursor moves: to the end of "12.5"
        money.setInputText("12.505", 5, 4);
        // With the cursor at the end of "12.5", four deletions remove every character; a cursor
        // further left would leave some behind.
        for (int i = 0; i < 4; i++) key(R.id.btnNumBoardDel).performClick();
        assertEquals("javascript:setAmt('')", page());
        // The ten-digit integer cap still holds after the text was set from code.
        type("123456789012");
        assertEquals("ten integer digits at most", "javascript:setAmt('1234567890')", page());
    }

    @Test
    public void plainKeyboardGivesPlainTextThoughAnEncryptorIsConfigured() throws Exception {
        // The keyboard's configuration is a static field read by reflection, so field.get(null)
        // works and the change is seen by keyboards shown later in this JVM.
        Field field = YTSafeKeyboard.class.getDeclaredField("configuration");
        field.setAccessible(true);
        YTKeyboardConfiguration config = (YTKeyboardConfiguration) field.get(null);
        config.encryptor = text -> "enc(" + text + ")";
        // The finally block puts the encryptor back to null, so a failed assertion does not leave
        // it set for other tests.
        try {
            keys.showNumberKeyboard("{\"length\":4,\"id\":\"card\",\"callback\":\"setVal('@')\"}");
            YTSafeKeyboard number = (YTSafeKeyboard) shown();
            type("12");
            // The KeyboardJs number keyboard is called without an encry key, and getInputText must
            // give "12", not the encryptor's "enc(12)".
            assertEquals("12", number.getInputText());
        } finally {
            config.encryptor = null;
        }
    }

    @Test
    public void idCardKeyboardHasTheXKey() {
        keys.showIDCKeyboard("{\"text\":\"6101\",\"length\":18,\"id\":\"idno\",\"callback\":\"setId('@')\"}");
        shown();
        assertEquals(View.VISIBLE, key(R.id.btnNumX).getVisibility());
        assertEquals(View.GONE, key(R.id.btnNumBoardClean).getVisibility());
        type("9");
        key(R.id.btnNumX).performClick();
        assertEquals("javascript:setId('61019X')", page());
    }

    @Test
    public void fullKeyboardTypesLettersCaseSignsAndDigitsAcrossItsBoards() {
        sys.showAllKeyBoard("{\"length\":8,\"id\":\"pwd\",\"callback\":\"setPwd('@')\"}");
        shown();
        touch(R.id.key_board_abc_q);
        assertEquals("javascript:setPwd('q')", page());
        key(R.id.btnAbcBoardUpperLowSwitch).performClick();
        assertEquals("W", key(R.id.key_board_abc_w).getText().toString());
        touch(R.id.key_board_abc_w);
        board.findViewById(R.id.rlayoutAbcBoardSpace).performClick();
        assertEquals("javascript:setPwd('qW ')", page());

        key(R.id.btnAbcBoardChangeNumber).performClick();
        assertNotNull(key(R.id.btnNumBoardChangeAbc));
        assertEquals(View.VISIBLE, key(R.id.btnNumBoardChangeAbc).getVisibility());
        type("7");
        assertEquals("javascript:setPwd('qW 7')", page());
        key(R.id.btnNumBoardChangeAbc).performClick();
        key(R.id.btnAbcBoardChangeSign).performClick();
        touch(R.id.key_board_sign_1);
        assertEquals("javascript:setPwd('qW 7!')", page());
        key(R.id.btnSignBoardDel).performClick();
        key(R.id.btnSignBoardChangeNumber).performClick();
        type("123456");
        // "qW 7" holds four of the eight characters, so of "123456" only "1234" fits.
        assertEquals("the maximum length holds", "javascript:setPwd('qW 71234')", page());
        key(R.id.btnNumBoardChangeAbc).performClick();
        key(R.id.btnAbcBoardOk).performClick();
        assertFalse(board.isShowing());
        assertEquals("javascript:_triggerFunction()", page());
    }

    @Test
    public void loginPasswordQuoteAndBackslashStayInsideThePageArgument() {
        sys.showAllKeyBoard("{\"length\":8,\"id\":\"pwd\",\"callback\":\"setPwd('@')\"}");
        shown();
        key(R.id.btnAbcBoardChangeSign).performClick();
        touch(R.id.key_board_sign_11);
        touch(R.id.key_board_sign_23);
        // sign_11 and sign_23 give a quote and a backslash. In the URL each is preceded by a
        // backslash, so the page's string literal decodes to exactly those two characters and the
        // argument is not cut short.
        assertEquals("javascript:setPwd('\\'\\\\')", page());
    }
}
