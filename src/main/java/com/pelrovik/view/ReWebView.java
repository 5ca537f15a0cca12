/*
 * WebView that, when built with attributes, overlays a three-pixel horizontal progress bar showing
 * page load progress and keeps it at the top of the visible area while scrolling. It also forwards
 * scroll changes to an optional listener.
 */
package com.pelrovik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.pelrovik.util.ScrollInterface;

public class ReWebView extends WebView{
    private ProgressBar progressbar;
    public ReWebView(Context context) {
        super(context);
    }


    public ReWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

         progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3, 0, 0)); // 必须加上
        addView(progressbar);
        // Progress updates depend on this client, so replacing it later through setWebChromeClient
        // stops the bar from updating.
        setWebChromeClient(new WebChromeClient());
    }

    public ReWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // the progress bar only exists when created with attributes
        if (progressbar != null) {
            AbsoluteLayout.LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
            // WebView places children in absolute coordinates, so moving the bar to the current
            // scroll offset keeps it pinned to the visible top left. For example, after scrolling
            // to t = 500 the bar sits at y = 500.
            lp.x = l;
            lp.y = t;
            progressbar.setLayoutParams(lp);
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onSChanged(l, t, oldl, oldt);
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides. Any lower value shows it again and sets its level, so a new
            // load makes it reappear.
            if (newProgress == 100) {
                progressbar.setVisibility(GONE);
            }else{
                if (progressbar.getVisibility() == GONE)
                    progressbar.setVisibility(VISIBLE);
                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    ScrollInterface scrollListener;
    public void setOnCustomScroolChangeListener(ScrollInterface listener) {
        this.scrollListener = listener;
    }
}
