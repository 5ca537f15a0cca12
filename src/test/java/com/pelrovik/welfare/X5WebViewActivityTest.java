/*
 * A Robolectric test for X5WebViewActivity, opened with the "url" and "title" extras that
 * FlDetailActivity's buy button passes. It checks that the toolbar shows the title, that the web
 * view loads exactly that URL, and that a toolbar tap finishes the screen.
 */
package com.pelrovik.welfare;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelrovik.ServerRule;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.wxsx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop page that a welfare item's buy button opens. */
@RunWith(RobolectricTestRunner.class)
public class X5WebViewActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void loadsTheShopPageUnderItsTitleAndCloses() throws Exception {
        String url = server.server.baseUrl() + "welfare/shop?id=w01";
        Intent intent = new Intent().putExtra("url", url).putExtra("title", "实惠福利");
        X5WebViewActivity page = Robolectric.buildActivity(X5WebViewActivity.class, intent).setup().get();

        assertEquals("实惠福利", ((TextView) page.findViewById(R.id.x5webview_toolbar_text)).getText().toString());
        X5WebView web = (X5WebView) page.findViewById(R.id.x5webview);
        // Robolectric's WebView shadow records the last loadUrl, so the page must be loaded by URL
        // and not as inline HTML.
        assertEquals(url, shadowOf((WebView) web.getView()).getLastLoadedUrl());

        // A tap on the toolbar itself, not only on a button inside it, must close the screen.
        page.findViewById(R.id.x5webview_toolbar).performClick();
        assertTrue(page.isFinishing());
    }
}
