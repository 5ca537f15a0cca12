/*
 * Opens a web page inside the app, with the layout supplied through the @ContentView annotation.
 * onCreate takes the title and link from the intent extras, shows the title and loads the link if
 * it is not empty. The back arrow and the back key both call onBackPressed, which goes back
 * through the web history before closing the screen. The web view is destroyed when the screen is
 * destroyed.
 */
package com.pelrovik.culture.magazine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.view.annotation.ContentView;
import com.pelrovik.wxsx.R;

/**
 * The in-app web page: the title bar shows "magazine_name", the web view loads "magazine_link".
 * The back arrow and the back key step back through the pages first, then close the screen.
 */
@ContentView(R.layout.activity_magazine_webview)
public class WebViewActivity extends BaseActivity {

    private X5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up only after super.onCreate, which runs before any findViewById here.
        super.onCreate(savedInstanceState);
        TextView title = findViewById(R.id.title_bar_for_web_title_textview);
        webView = findViewById(R.id.magazine_webview);
        findViewById(R.id.title_bar_for_web_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Bundle extras = getIntent().getExtras();
        // With no extras the title stays unset and nothing loads; a missing "magazine_name" sets
        // the title to null.
        if (extras != null) {
            title.setText(extras.getString("magazine_name"));
            String link = extras.getString("magazine_link");
            if (link != null && !link.isEmpty()) {
                webView.loadUrl(link);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press arriving before onCreate has found the web view.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
