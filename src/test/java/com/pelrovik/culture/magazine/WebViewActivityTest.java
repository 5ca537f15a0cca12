/*
 * Starts WebViewActivity directly with the two extras its callers pass, magazine_link and
 * magazine_name. It checks that the title bar shows the name, the X5WebView loads the link, and
 * the left title-bar button finishes the page.
 */
package com.pelrovik.culture.magazine;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelrovik.ServerRule;
import com.pelrovik.convenience.Screens;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.wxsx.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelrovik.convenience.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page that eight screens open with magazine_link and magazine_name. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void device() throws Exception {
        Screens.ready();
    }

    @Test
    public void loadsTheLinkUnderItsNameAndCloses() throws Exception {
        String link = server.server.baseUrl() + "h5/bus?token=tk";
        Bundle extras = new Bundle();
        extras.putString("magazine_link", link);
        extras.putString("magazine_name", "公交出行");
        // The activity is built and fully set up in one chain, so it has already loaded when it is
        // inspected.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtras(extras)).setup().get();

        assertEquals("公交出行", ((TextView) page.findViewById(R.id.title_bar_for_web_title_textview)).getText().toString());
        X5WebView web = (X5WebView) page.findViewById(R.id.magazine_webview);
        // getView() on the X5WebView yields a platform WebView, whose last loaded URL must equal
        // the link exactly, query string included.
        assertEquals(link, shadowOf((WebView) web.getView()).getLastLoadedUrl());
        click(page.findViewById(R.id.title_bar_for_web_left_button));
        assertTrue(page.isFinishing());
    }
}
