/*
 * Shows a shop page in an X5WebView that is built in code and added to a container from the
 * layout, loading the link passed under "dianshang_link" if one is given. The title bar's back
 * arrow and the back key share one path: go back in the web history while possible, otherwise
 * close the screen. On destroy the web view is detached from its container and destroyed.
 */
package com.pelrovik.culture.history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrovik.base.BaseActivity;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.wxsx.R;

/**
 * The shop page of a culture topic or icon: loads "dianshang_link" in a web view placed inside
 * the box mViewParent. The back arrow and the back key step back through the pages first.
 */
public class HistoryWebViewActivity extends BaseActivity {
    @BindView(R.id.webViewBox_history)
    ViewGroup mViewParent;

    private X5WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first and super.onCreate runs after it; mViewParent, a @BindView
        // field, is used only after this point.
        setContentView(R.layout.activity_history_webview);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_bar_for_web_title_textview)).setText(R.string.history_shop_title);
        findViewById(R.id.title_bar_for_web_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mWebView = new X5WebView(this, null);
        mViewParent.addView(mWebView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Bundle extras = getIntent().getExtras();
        // Missing extras or a missing key give a null link; a null or empty link loads nothing and
        // leaves the page blank.
        String link = extras == null ? null : extras.getString("dianshang_link");
        if (!TextUtils.isEmpty(link)) {
            mWebView.loadUrl(link);
        }
    }

    @Override
    public boolean isNeedNet() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Taken out of its container before destroy, so the view tree no longer holds a
            // destroyed web view.
            mViewParent.removeView(mWebView);
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
