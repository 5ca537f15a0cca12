/*
 * Lets page JavaScript open a native secure keyboard of one of five kinds and get the typed input
 * back through javascript: URLs loaded into the WebView. Each show method posts its work to the UI
 * thread and does nothing while a keyboard is already showing. Otherwise it stores the element id
 * and callback in shared fields, counts the keyboard in pendingCount and attaches one of two
 * listener pairs. The plain pair puts the raw input into the callback and fires _triggerFunction
 * once no opened keyboard is still pending. The encrypted pair re-encrypts the whole input on each
 * key press with a key derived from randKey, and clears the shared fields when the keyboard hides.
 */
package com.ralterix.lib.bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ralterix.lib.StringUtils;
import com.ralterix.lib.security.InputCipher;
import com.ralterix.lib.security.KeyUtils;
import com.brinevik.android.widget.keyboard.YTSafeKeyboard;
import com.brinevik.android.widget.keyboard.assist.KeyboardHideState;
import com.brinevik.android.widget.keyboard.assist.KeyboardType;
import com.brinevik.android.widget.keyboard.listener.KeyboardInputListener;
import com.brinevik.android.widget.keyboard.listener.KeyboardStateListener;
import com.brinevik.logs.Logs;

import java.security.Key;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyboardJsBridge extends BridgeBase {
    public static final String interfaceName = "KeyboardJs";
    private static final String logTag = "KeyboardPlugin";
    private Activity activity;
    private WebView webView;
    /**
     * The keyboard shown most recently; each accepted show call replaces it, and its isShowing
     * check blocks a second keyboard while one is up.
     */
    YTSafeKeyboard keyboard;
    /**
     * The callback is set by the last show call. It is either a function name (called with mask
     * and cipher text) or a JavaScript template whose '@' marks are replaced with input. The
     * encrypted hide listener empties it.
     */
    String callbackFunc;
    /**
     * Seed for the password key. The trade-password keyboard takes it from the page, and the login
     * keyboard uses KeyUtils.defaultKey(), which also switches the callback to its plain-text
     * form.
     */
    String randKey;
    /**
     * Cipher text of the whole current input; rebuilt on every key press and replaced with an
     * empty buffer on hide.
     */
    StringBuffer encryptedInput = new StringBuffer();
    /**
     * Element id taken from the optional 'id' parameter (empty string when absent); the encrypted
     * hide listener clears it.
     */
    String elementId;

    /**
     * The activity is used for UI-thread posting and as the keyboard's context; the WebView
     * receives every callback URL.
     */
    public KeyboardJsBridge(final Activity activity, final WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Opens a money keyboard of at most 10 characters with fixed key order, prefilled with 'text'
     * when that is not empty. All of its JSON keys are read with optString, so a missing key
     * becomes an empty string rather than an error.
     */
    @JavascriptInterface
    public void showMoneyKeyboard(final String json) {
        Logs.d(logTag, "showMoneyKeyboard(金额键盘)--->" + json);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Returns before the count is raised, so an ignored call leaves pendingCount
                    // unchanged.
                    if(keyboard!=null&&keyboard.isShowing()){
                        return;
                    }
                    // Counted before parsing; the catch below takes the count back when the JSON
                    // is malformed, keeping it in step with the hide events that decrement it.
                    pendingCount++;
                    JSONObject paramsJson = new JSONObject(json);
                    String text = paramsJson.optString("text");
                    elementId = paramsJson.optString("id");
                    callbackFunc = paramsJson.optString("callback");

                    keyboard = new YTSafeKeyboard(activity, KeyboardType.MONEY,false,10,null);
                    keyboard.setKeyRandom(false);
                    if (!StringUtils.isEmpty(text)) {
                        keyboard.setInputText(text, text.length());
                    }
                    keyboard.setModalMode(true);
                    keyboard.setKeyboardInputListener(inputListener);
                    keyboard.setKeyboardStateListener(stateListener);
                    keyboard.showKeyboard();
                } catch (JSONException e) {
                    pendingCount--;
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as the money keyboard, but the keyboard is numeric and its maximum length comes
     * from the page.
     */
    @JavascriptInterface
    public void showNumberKeyboard(final String json) {
        Logs.d(logTag, "showNumberKeyboard(数字键盘)----->" + json);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(keyboard!=null&&keyboard.isShowing()){
                        return;
                    }
                    pendingCount++;
                    JSONObject paramsJson = new JSONObject(json);
                    String text = paramsJson.optString("text");
                    // getInt makes 'length' required: if it is missing or not a number, a
                    // JSONException is thrown, the count is undone and no keyboard opens.
                    int length = paramsJson.getInt("length");
                    elementId = paramsJson.optString("id");
                    callbackFunc = paramsJson.optString("callback");

                    keyboard = new YTSafeKeyboard(activity, KeyboardType.NUMBER,false,length,null);
                    keyboard.setKeyRandom(false);
                    if (!StringUtils.isEmpty(text)) {
                        keyboard.setInputText(text, text.length());
                    }
                    keyboard.setModalMode(true);
                    keyboard.setKeyboardInputListener(inputListener);
                    keyboard.setKeyboardStateListener(stateListener);
                    keyboard.showKeyboard();
                } catch (JSONException e) {
                    pendingCount--;
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as the numeric keyboard, with the ID-card key layout; 'length' is required here as
     * well.
     */
    @JavascriptInterface
    public void showIDCKeyboard(final String json) {
        Logs.d(logTag, "showIDCKeyboard(身份证键盘)----->" + json);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(keyboard!=null&&keyboard.isShowing()){
                        return;
                    }
                    pendingCount++;
                    JSONObject paramsJson = new JSONObject(json);
                    String text = paramsJson.optString("text");
                    int length = paramsJson.getInt("length");
                    elementId = paramsJson.optString("id");
                    callbackFunc = paramsJson.optString("callback");

                    keyboard = new YTSafeKeyboard(activity, KeyboardType.IDCARD,false,length,null);
                    keyboard.setKeyRandom(false);
                    if (!StringUtils.isEmpty(text)) {
                        keyboard.setInputText(text, text.length());
                    }
                    keyboard.setModalMode(true);
                    keyboard.setKeyboardInputListener(inputListener);
                    keyboard.setKeyboardStateListener(stateListener);
                    keyboard.showKeyboard();

                } catch (JSONException e) {
                    pendingCount--;
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Trade-password keyboard: numeric, in encrypted mode, with shuffled keys and no key
     * highlight. It uses the encrypted listeners, so the page receives a mask and cipher text
     * instead of digits.
     */
    @JavascriptInterface
    public void showTPwdKeyboard(final String json) {
        // The parameters carry the encryption key, so they are not logged
        Logs.d(logTag, "showTPwdKeyboard(交易密码键盘)----->");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(keyboard!=null&&keyboard.isShowing()){
                        return;
                    }
                    pendingCount++;
                    JSONObject paramsJson = new JSONObject(json);
                    int length = paramsJson.getInt("length");
                    elementId = paramsJson.optString("id");
                    callbackFunc = paramsJson.optString("callback");
                    // The key seed comes from the page here, so the page can decrypt what the
                    // listener sends back.
                    randKey = paramsJson.optString("randKey");

                    keyboard = new YTSafeKeyboard(activity, KeyboardType.NUMBER,true,length,null);
                    keyboard.setKeyRandom(true);
                    keyboard.setKeyHighlight(false);
                    keyboard.setModalMode(true);
                    keyboard.setKeyboardInputListener(encryptedInputListener);
                    keyboard.setKeyboardStateListener(encryptedStateListener);
                    keyboard.showKeyboard();
                } catch (JSONException e) {
                    pendingCount--;
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Login-password keyboard on the character layout with fixed key order; modal mode is not set
     * here, unlike the other four keyboards.
     */
    @JavascriptInterface
    public void showLPwdKeyboard(final String json) {
        Logs.d(logTag, "showLPwdKeyboard(登录密码键盘)----->" + json);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(keyboard!=null&&keyboard.isShowing()){
                        return;
                    }
                    pendingCount++;
                    JSONObject paramsJson = new JSONObject(json);
                    int length = paramsJson.getInt("length");
                    elementId = paramsJson.optString("id");
                    callbackFunc = paramsJson.optString("callback");
                    // The default key marks this keyboard for encryptedInputListener, which then
                    // sends the escaped plain text through the callback template instead of the
                    // mask and cipher pair.
                    randKey = KeyUtils.defaultKey();
                    keyboard = new YTSafeKeyboard(activity, KeyboardType.CHARACTER,true,length,null);
                    keyboard.setKeyRandom(false);
                    keyboard.setKeyboardInputListener(encryptedInputListener);
                    keyboard.setKeyboardStateListener(encryptedStateListener);
                    keyboard.showKeyboard();
                } catch (JSONException e) {
                    pendingCount--;
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Number of opened keyboards whose hide event has not yet arrived. For example, open (1) then
     * hide (0) fires _triggerFunction from the plain hide listener; an open whose JSON fails goes
     * 1 then back to 0 without a hide event.
     */
    private int pendingCount =0;

    /**
     * For encrypted keyboards, _triggerFunction is called on every hide, whatever the count. The
     * shared fields are then reset so the next keyboard starts without the previous callback, key
     * or cipher text.
     */
    private KeyboardStateListener encryptedStateListener = new KeyboardStateListener() {
        @Override
        public void onHideKeyboard(YTSafeKeyboard safeKeyboard, KeyboardHideState hideState) {
            webView.loadUrl("javascript:_triggerFunction()");
            elementId="";
            callbackFunc="";
            randKey="";
            encryptedInput= new StringBuffer();
            pendingCount--;
        }

        @Override
        public void onShowKeyboard(YTSafeKeyboard safeKeyboard) {

        }
    };

    /**
     * Runs on every key press. It derives the key from randKey's bytes and encrypts the full input
     * text, not just the key just pressed.
     */
    private KeyboardInputListener encryptedInputListener = new KeyboardInputListener() {
        @Override
        public void afterKeyInput(YTSafeKeyboard safeKeyboard, String input,
                                  int length) {
            Key desKey = KeyUtils.generateKey(randKey.getBytes());
            // Rebuilt from the whole input, so a deleted or cleared character leaves no block behind.
            encryptedInput = new StringBuffer(InputCipher.encrypt(safeKeyboard.getInputText(), desKey));
            String tip = "";
            for (int x = 0; x < length; x++) {  // one mask character per entered character
                tip += "*";
            }
            // Default form is callback(mask, cipher); for example, three characters typed give
            // callback('***','<cipher text>').
            String javascript="javascript:"+callbackFunc+"('"+tip+"','"+ encryptedInput.toString() +"')";
            if(randKey.equals(KeyUtils.defaultKey())){
                // The typed text goes inside the page's quoted argument, so its quotes, backslashes and percent signs are escaped.
                String typed = safeKeyboard.getInputText().replace("\\","\\\\").replace("'","\\'").replace("\"","\\\"").replace("%","\\x25");
                // String.replace swaps every '@', so the template can use the text more than once;
                // a template with no '@' runs unchanged on each key press.
                javascript = "javascript:"+callbackFunc.replace("@",typed);
            }
            webView.loadUrl(javascript);
        }
    };

    /**
     * For plain keyboards, _triggerFunction fires only when the count returns to zero.
     */
    private KeyboardStateListener stateListener = new KeyboardStateListener() {
        @Override
        public void onHideKeyboard(YTSafeKeyboard safeKeyboard, KeyboardHideState hideState) {
            pendingCount--;
            if(pendingCount==0) {
                webView.loadUrl("javascript:_triggerFunction()");
            }
        }

        @Override
        public void onShowKeyboard(YTSafeKeyboard safeKeyboard) {

        }
    };

    /**
     * Puts the keyboard's input argument as-is into each '@' of the callback template and runs the
     * result on every key press.
     */
    private KeyboardInputListener inputListener = new KeyboardInputListener() {
        @Override
        public void afterKeyInput(YTSafeKeyboard safeKeyboard, String input,
                                  int length) {
            Logs.d(logTag,"afterKeyInput-normalInputListener");
            String javascript="javascript:"+callbackFunc.replace("@",input);
            webView.loadUrl(javascript);
        }
    };
}
