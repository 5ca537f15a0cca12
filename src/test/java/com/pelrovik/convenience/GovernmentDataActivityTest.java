/*
 * Drives GovernmentDataActivity in Robolectric against the ServerRule server. Each test opens the
 * screen with a notice id in the intent and waits for the title to fill. It then reads the HTML
 * handed to the web view and checks the tv_ok button: its text, its visibility and what a tap
 * starts. Screens.ready runs before every test so the device has an ANDROID_ID, and signIn must
 * come before open when a link should carry the token.
 */
package com.pelrovik.convenience;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelrovik.ServerRule;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.culture.magazine.WebViewActivity;
import com.pelrovik.wxsx.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelrovik.convenience.Screens.click;
import static com.pelrovik.convenience.Screens.next;
import static com.pelrovik.convenience.Screens.signIn;
import static com.pelrovik.AccountSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A government notice (cs/get_gcr_info) and the button under it. */
@RunWith(RobolectricTestRunner.class)
public class GovernmentDataActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void device() throws Exception {
        Screens.ready();
    }

    /**
     * Builds the activity through setup with the id under REFGCRID_KEY. It returns only once the
     * title TextView has text, which the tests take as the sign that the notice answer has been
     * applied.
     */
    private GovernmentDataActivity open(String refGcrId) throws Exception {
        Intent intent = new Intent().putExtra(GovernmentDataActivity.REFGCRID_KEY, refGcrId);
        GovernmentDataActivity page = Robolectric.buildActivity(GovernmentDataActivity.class, intent).setup().get();
        ServerRule.until(() -> text(page, R.id.tv_title).length() > 0);
        return page;
    }

    @Test
    public void showsTheNoticeAndItsButtonOpensThePage() throws Exception {
        // Level 1 with token tk3. The token is expected back in the appointment link at the end,
        // so sign-in has to happen before the screen opens.
        signIn(1, "tk3");
        GovernmentDataActivity page = open("g01");
        assertEquals("办事指南", text(page, R.id.tv_title));
        X5WebView web = (X5WebView) page.findViewById(R.id.webView);
        // The notice is checked in the data last passed to loadDataWithBaseURL on the underlying
        // WebView, read through its Robolectric shadow.
        String html = shadowOf((WebView) web.getView()).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("市民中心办事指南"));

        TextView ok = (TextView) page.findViewById(R.id.tv_ok);
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertEquals("在线预约", ok.getText().toString());
        click(ok);
        Intent web2 = next(page);
        assertEquals(WebViewActivity.class.getName(), web2.getComponent().getClassName());
        // The link is the server's base URL, then the h5 path, then the signed-in token as a query
        // parameter, giving base + h5/appointment?token=tk3.
        assertEquals(server.server.baseUrl() + "h5/appointment?token=tk3", web2.getStringExtra("magazine_link"));
    }

    @Test
    public void theButtonOpensAFormIsGreyWithoutALinkAndIsAbsentWithoutReference() throws Exception {
        // No signIn here. Each of g02, g03 and g04 is a seeded notice that gives the button a
        // different case: a form, no link, or no button at all.
        GovernmentDataActivity form = open("g02");
        click(form.findViewById(R.id.tv_ok));
        assertEquals(QueryAccumulationFundActivity.class.getName(), next(form).getComponent().getClassName());

        GovernmentDataActivity noLink = open("g03");
        assertEquals("预约办理", text(noLink, R.id.tv_ok));
        click(noLink.findViewById(R.id.tv_ok));
        // A null next intent means the tap on the linkless button started nothing.
        assertNull(next(noLink));

        assertEquals(View.GONE, open("g04").findViewById(R.id.tv_ok).getVisibility());
    }

    @Test
    public void aNoticeWithHashAndPercentReachesThePageWhole() throws Exception {
        String body = "<p>材料#1：身份证；手续费减免50%。</p>";
        // Seeds notice g04 with a body holding '#' and '%', which both have meaning in URLs,
        // before opening it. The assertion requires the HTML to reach the page unaltered.
        server.server.seedObject("convenience").getJSONObject("notices").getJSONObject("g04").put("content", body);
        X5WebView web = (X5WebView) open("g04").findViewById(R.id.webView);
        String html = shadowOf((WebView) web.getView()).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(body));
    }
}
