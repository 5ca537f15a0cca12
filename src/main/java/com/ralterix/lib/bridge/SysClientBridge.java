/*
 * Gives page JavaScript a set of native features: a waiting dialog, a rebuilt title bar, alert and
 * confirm dialogs, keyboards delegated to its own KeyboardJsBridge, encryption with a
 * page-supplied key, handing a pay URL back to the calling activity, and face recognition. Results
 * go back by loading javascript: URLs that call a function named by the page. JavascriptInterface
 * methods are not called on the UI thread, so view work is posted to it. Face recognition spans
 * activities: faceRecognition saves the callback and a weak reference to this bridge in static
 * fields and starts EmptyActivity, and the static sendFaceResult later reaches back through them.
 */
package com.ralterix.lib.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralterix.lib.R;
import com.ralterix.lib.WaitingDialog;
import com.ralterix.lib.activity.EmptyActivity;
import com.ralterix.lib.common.SharedState;
import com.ralterix.lib.security.CryptoUtil;
import com.ralterix.lib.security.InputCipher;
import com.ralterix.lib.security.KeyUtils;
import com.brinevik.logs.Logs;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class SysClientBridge extends BridgeBase {
    public static final String interfaceName = "SysClientJs";
    private Activity activity;
    private WebView webView;
    private LinearLayout titleBar;
    private ImageView leftButtonView;
    private TextView titleView;
    private Button rightButtonView;
    /**
     * Created on first use and reused for every later show and hide.
     */
    private WaitingDialog waitDialog;
    /**
     * Static, so it is shared by all bridge instances; each faceRecognition call overwrites it,
     * and it is not cleared after a result is sent.
     */
    private static String faceCallback;
    // The page that asked for face recognition, which gets the result; weak, so it does not keep a closed page.
    private static WeakReference<SysClientBridge> faceBridge;
    /**
     * Reused across calls; each alertInfo call overwrites its title, message and button before
     * showing.
     */
    private AlertDialog.Builder alertBuilder;
    private AlertDialog.Builder chooseAlertBuilder;
    /**
     * Read when the right button is clicked, so the click runs the func from the last title update
     * whose right button existed.
     */
    JSONObject rightButtonJson;
    /**
     * Each page bridge owns one keyboard bridge bound to the same activity and WebView.
     */
    private KeyboardJsBridge keyboardBridge;
    /**
     * titleBar is the container that updateTitleInfo empties and refills.
     */
    public SysClientBridge(final Activity activity, final WebView webView, LinearLayout titleBar) {
        this.activity=activity;
        this.webView=webView;
        this.titleBar = titleBar;
        if(keyboardBridge==null){
            keyboardBridge = new KeyboardJsBridge(activity,webView);
        }
    }

    @JavascriptInterface
    public void showWaitPanel(final String json) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Back can cancel the dialog, but a touch outside it cannot.
                if (waitDialog == null) {
                    waitDialog = new WaitingDialog(activity, R.style.CustomProgressDialog);
                    waitDialog.setCanceledOnTouchOutside(false);
                    waitDialog.setCancelable(true);
                }
                // No dialog is shown while the activity is finishing, so nothing is attached to a
                // closing window.
                if (!activity.isFinishing()) {
                    waitDialog.show();
                }
            }
        });
    }

    @JavascriptInterface
    public void hideWaitPanel() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
            }
        });
    }

    /**
     * Rebuilds the title bar from JSON with the keys title, leftButton{exist, func} and
     * rightButton{exist, name, func}. The old views are removed before the keys are read, so a
     * missing key leaves the bar visible and possibly empty; the exception is only printed.
     */
    @JavascriptInterface
    public void updateTitleInfo(final String json) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject paramsJson = new JSONObject(json);
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.removeAllViewsInLayout();
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    View titleBarView = inflater.inflate(R.layout.title_bar_for_web, null);
                    leftButtonView = titleBarView.findViewById(R.id.title_bar_for_web_left_button);
                    titleView = titleBarView.findViewById(R.id.title_bar_for_web_title_textview);
                    rightButtonView = titleBarView.findViewById(R.id.title_bar_for_web_right_button);
                    titleView.setText(paramsJson.getString("title"));
                    if (paramsJson.getJSONObject("leftButton").getBoolean("exist")) {
                        leftButtonView.setVisibility(View.VISIBLE);
                        // Stored in shared static state. The left click acts only when the value
                        // equals App.backToIndex(), which finishes the activity. When exist is
                        // false the previous value is kept.
                        SharedState.leftButtonFunc = paramsJson.getJSONObject("leftButton").getString("func");
                    } else {
                        leftButtonView.setVisibility(View.INVISIBLE);
                    }
                    leftButtonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("App.backToIndex()".equals(SharedState.leftButtonFunc)) {
                                activity.finish();
                            }
                        }
                    });
                    if (paramsJson.getJSONObject("rightButton").getBoolean("exist")) {
                        rightButtonView.setVisibility(View.VISIBLE);
                        rightButtonJson = paramsJson.getJSONObject("rightButton");
                        rightButtonView.setText(rightButtonJson.getString("name"));
                    } else {
                        rightButtonView.setVisibility(View.INVISIBLE);
                    }
                    rightButtonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Runs the right button's func as page JavaScript when the button
                                // is clicked, not when the bar is built.
                                webView.loadUrl("javascript:" + rightButtonJson.getString("func"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    titleBar.addView(titleBarView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Always opens the login-password (character) keyboard with the JSON as given.
     */
    @JavascriptInterface
    public void showAllKeyBoard(final String json) {
        keyboardBridge.showLPwdKeyboard(json);
    }

    /**
     * 'encry' equal to Y picks the encrypted trade-password keyboard; any other value picks the
     * plain numeric one. A missing 'encry' throws, so nothing opens. The whole JSON is passed on
     * unchanged.
     */
    @JavascriptInterface
    public void showNumberKeyBoard(final String json) {
        try {
            JSONObject paramsJson = new JSONObject(json);
            if(paramsJson.getString("encry").equals("Y")){
                keyboardBridge.showTPwdKeyboard(json);
            }else {
                keyboardBridge.showNumberKeyboard(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showMoneyKeyBoard(final String json) {
        keyboardBridge.showMoneyKeyboard(json);
    }

    /**
     * Title, message and ok_text are required; ok_func is optional. An empty ok_func only
     * dismisses, 'fingerPrintClose' finishes the activity, and any other value runs as page
     * JavaScript.
     */
    @JavascriptInterface
    public void alertInfo(final String json) {
        try {
            JSONObject paramsJson = new JSONObject(json);
            String func = paramsJson.has("ok_func") ? paramsJson.getString("ok_func") : "";
            if (alertBuilder == null) {
                alertBuilder = new AlertDialog.Builder(activity);
            }
            alertBuilder.setTitle(paramsJson.getString("title"));
            alertBuilder.setMessage(paramsJson.getString("msg"));
            alertBuilder.setPositiveButton(paramsJson.getString("ok_text"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (func != null && !"".equals(func)) {
                        if ("fingerPrintClose".equals(func)) {
                            activity.finish();
                        } else {
                            webView.loadUrl("javascript:" + func);
                        }
                    }
                    dialog.dismiss();
                }
            });
            alertBuilder.create();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        // Builder.show() builds a new dialog from the current builder settings, so
                        // the values set above take effect here.
                        alertBuilder.show();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm dialog: the fixed-label positive button only dismisses, while the negative button,
     * labelled ok_text, runs ok_func.
     */
    @JavascriptInterface
    public void alertChooseInfo(final String json) {
        try {
            JSONObject paramsJson = new JSONObject(json);
            String func = paramsJson.has("ok_func") ? paramsJson.getString("ok_func") : "";
            if (chooseAlertBuilder == null) {
                chooseAlertBuilder = new AlertDialog.Builder(activity);
            }
            chooseAlertBuilder.setTitle(paramsJson.getString("title"));
            chooseAlertBuilder.setMessage(paramsJson.getString("msg"));
            chooseAlertBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            chooseAlertBuilder.setNegativeButton(paramsJson.getString("ok_text"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try{
                        if (func != null && !"".equals(func)) {
                            webView.loadUrl("javascript:" + func);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    dialog.dismiss();

                }
            });
            chooseAlertBuilder.create();
            // Set after create(), but show() builds a fresh dialog, so back still cannot dismiss
            // this one.
            chooseAlertBuilder.setCancelable(false);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        chooseAlertBuilder.show();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 'gParam' is itself a JSON string holding data and _callback. The data is encrypted with
     * 'key' on the calling thread, and only the callback(cipher, key) URL is loaded on the UI
     * thread.
     */
    @JavascriptInterface
    public void encryptTransData(String json) {
        try{
            JSONObject reqParam=new JSONObject(json);
            String gParam = reqParam.getString("gParam");
            String key=reqParam.getString("key");
            JSONObject gParamJson = new JSONObject(gParam);
            String data = gParamJson.getString("data");
            String callback = gParamJson.getString("_callback");
            String encrypted = CryptoUtil.encrypt(activity.getApplication(),data,key);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:"+callback+"('"+encrypted+"','"+key+"')");

                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the URL to whatever started this activity, as extra "URL" with RESULT_OK, and closes
     * the activity.
     */
    @JavascriptInterface
    public void getPayState(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("URL", url);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    /**
     * On bad JSON it returns before launching, so no capture starts without a callback recorded
     * for this call.
     */
    @JavascriptInterface
    public void faceRecognition(String json){
        Logs.i("TAG","页面调用人脸识别"+json);
        try {
            JSONObject paramsJson = new JSONObject(json);
            faceCallback = paramsJson.getString("callback");
            // A weak reference, so a request does not keep a closed page's bridge alive;
            // sendFaceResult drops the result if the bridge has been collected.
            faceBridge = new WeakReference<SysClientBridge>(this);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, EmptyActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /*
     * Bridge Native方法添加
     * 接口：
     * encryptKeyData
     * 作用：
     * 根据随机码加密数据
     */
    String callbackFunc;
    /**
     * These fields hold the last call's values; the handler reads the copies carried in each
     * message instead.
     */
    String encryptedText;

    /**
     * Uses the same key derivation and cipher as the password keyboard, then hands the callback
     * name and cipher text to the handler, which runs callback(cipher).
     */
    @JavascriptInterface
    public void encryptKeyData(String json) {
        try {
            JSONObject params = new JSONObject(json);
            callbackFunc = params.getString("callback");
            String text = params.getString("text");
            String randKey = params.getString("key");
            encryptedText = InputCipher.encrypt(text, KeyUtils.generateKey(randKey.getBytes()));
            handler.obtainMessage(1, new String[]{callbackFunc, encryptedText}).sendToTarget();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * A no-argument Handler is bound to the looper of the thread that builds this bridge, and the
     * callback URL is loaded on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only 'what' 1 is handled; other messages are ignored.
            if (msg.what == 1) {
                // Each message carries its own callback and cipher text, so a second call cannot overwrite the first.
                String[] result = (String[]) msg.obj;
                webView.loadUrl("javascript:" + result[0] + "('" + result[1] + "')");
            }
        }
    };

    /**
     * Static entry point used by EmptyActivity. It does nothing if no face request was recorded or
     * the requesting bridge is gone. Otherwise it loads faceCallback('s') on that bridge's UI
     * thread.
     */
    public static void sendFaceResult(final String s){
        final SysClientBridge bridge = faceBridge == null ? null : faceBridge.get();
        if (bridge == null) {
            return;
        }
        bridge.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bridge.webView.loadUrl("javascript:"+faceCallback+"('"+s+"')");
            }
        });
    }

    /**
     * Same result as the base class: no default value, always null.
     */
    @Override
    public Object defaultValue(Object option) {
        return null;
    }
}
