/*
 * Robolectric tests for the welfare item detail screen. Each test opens FlDetailActivity with an
 * item id, waits for the server's answer, and compares what the screen shows with the item in the
 * server's "welfare" seed. The buy button is checked in three states: hidden, ended, and active.
 * The last test checks that buying first asks for a login and, once a token is stored, opens the
 * shop page. The static shownHtml helper is also used by HDDetailActivityTest.
 */
package com.pelrovik.welfare;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelrovik.LoginActivity;
import com.pelrovik.ServerRule;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.StringUtils;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.stub.Users;
import com.pelrovik.wxsx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A welfare item's detail with its buy button, opened by id as the welfare lists open it. */
@RunWith(RobolectricTestRunner.class)
public class FlDetailActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Opens the screen the way the welfare lists do, passing only the id under
     * FlDetailActivity.WELFARE_ID, and runs the activity through setup.
     */
    private FlDetailActivity open(String id) throws Exception {
        Intent intent = new Intent().putExtra(FlDetailActivity.WELFARE_ID, id);
        FlDetailActivity page = Robolectric.buildActivity(FlDetailActivity.class, intent).setup().get();
        // The title is waited on because it is empty until the detail answer arrives; the callers
        // read the other fields only after this, so they expect them to be filled at the same
        // time.
        ServerRule.until(() -> ((TextView) page.findViewById(R.id.fldetail_title)).length() > 0);
        return page;
    }

    /**
     * Looks the item up by id, not by position, so a test keeps working if the seed's item order
     * changes.
     */
    private JSONObject item(String id) {
        for (Object o : server.server.seedObject("welfare").getJSONArray("items")) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        // An unknown id fails the test at once, with the id as the message.
        throw new AssertionError(id);
    }

    private String text(FlDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static String shownHtml(X5WebView view) {
        // Robolectric's WebView shadow records the last loadData call, so this returns the HTML
        // the screen put into the web view's underlying WebView, not a URL.
        return shadowOf((WebView) view.getView()).getLastLoadData().data;
    }

    @Test
    public void showsTheItem() throws Exception {
        FlDetailActivity page = open("w01");
        JSONObject w01 = item("w01");
        assertEquals(w01.getString("name"), text(page, R.id.fldetail_title));
        assertEquals("作者：" + w01.getString("author"), text(page, R.id.fldetail_author));
        // The expected time goes through the same StringUtils.getDateString as the screen, with
        // create_time parsed from a string to a long.
        assertEquals("时间：" + StringUtils.getDateString(Long.parseLong(w01.getString("create_time"))),
                text(page, R.id.fldetail_publishtime));
        assertTrue(shownHtml((X5WebView) page.findViewById(R.id.fldetail_webView)).contains(w01.getString("content")));
    }

    @Test
    public void buyButtonIsAbsentActiveOrEnded() throws Exception {
        // In the seed, w06 has no buy button, so the button must be GONE rather than only empty.
        FlDetailActivity noShop = open("w06");
        assertEquals(android.view.View.GONE, noShop.findViewById(R.id.fldetail_submit).getVisibility());

        FlDetailActivity ended = open("w05");
        TextView endedButton = (TextView) ended.findViewById(R.id.fldetail_submit);
        assertEquals(android.view.View.VISIBLE, endedButton.getVisibility());
        assertEquals("已结束", endedButton.getText().toString());
        // The cast requires the ended button's background to be a plain ColorDrawable; any other
        // drawable type fails here before the colour is compared.
        assertEquals(0xFFB5B5B5, ((ColorDrawable) endedButton.getBackground()).getColor());
        endedButton.performClick();
        // Tapping an ended button must start nothing.
        assertNull(shadowOf(ended).getNextStartedActivity());

        // w01 is the active case, and the same item is used for the buying test below.
        FlDetailActivity active = open("w01");
        TextView buy = (TextView) active.findViewById(R.id.fldetail_submit);
        assertEquals(android.view.View.VISIBLE, buy.getVisibility());
        assertEquals("立即抢购", buy.getText().toString());
    }

    @Test
    public void buyingNeedsALogin() throws Exception {
        // No token is stored yet, so the first tap must lead to LoginActivity.
        FlDetailActivity guest = open("w01");
        guest.findViewById(R.id.fldetail_submit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // Logs in on the server and stores the token and userid in shared preferences while the
        // same page stays open. The second tap therefore shows that the login is read when the
        // button is tapped, not when the screen opens.
        Users users = Users.of(server.server);
        JSONObject session = users.login(users.byPhone("13800000001"));
        SharedPreferencesUtils.me().put("token", session.getString("access_token"));
        SharedPreferencesUtils.me().put("userid", session.getString("userid"));
        guest.findViewById(R.id.fldetail_submit).performClick();
        Intent shop = shadowOf(guest).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), shop.getComponent().getClassName());
        // The shop URL is the server base URL plus welfare/shop?id= and the item id; for w01 that
        // is "welfare/shop?id=w01".
        assertEquals(server.server.baseUrl() + "welfare/shop?id=w01", shop.getStringExtra("url"));
        assertEquals("实惠福利", shop.getStringExtra("title"));
    }
}
