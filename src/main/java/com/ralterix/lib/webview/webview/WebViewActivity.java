package com.ralterix.lib.webview.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.brinevik.android.widget.keyboard.YTKeyboardConfiguration;
import com.brinevik.android.widget.keyboard.YTSafeKeyboard;
import com.pelrovik.wxsx.R;
import com.ralterix.lib.bridge.KeyboardJsBridge;
import com.ralterix.lib.bridge.SysClientBridge;

/**
 * Host of the page bridges: loads the URL given as LOADURL in a WebView whose script reaches the
 * app through SysClientJs (title bar, waiting panel, alerts, keyboards, encryption, face
 * recognition, pay state) and KeyboardJs (the safe keyboards). The page fills the title bar.
 */
public class WebViewActivity extends Activity {

    public static final String LOADURL = "loadUrl";

    private WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        LinearLayout titleBar = (LinearLayout) findViewById(R.id.for_web_titleLayout);
        // Until the page sends its own title bar, the back arrow closes the page.
        findViewById(R.id.title_bar_for_web_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.pull_refresh_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());

        // The keyboards refuse to be built before their configuration is set.
        YTSafeKeyboard.init(new YTKeyboardConfiguration());
        webView.addJavascriptInterface(new SysClientBridge(this, webView, titleBar), SysClientBridge.interfaceName);
        webView.addJavascriptInterface(new KeyboardJsBridge(this, webView), KeyboardJsBridge.interfaceName);

        String url = getIntent().getStringExtra(LOADURL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
