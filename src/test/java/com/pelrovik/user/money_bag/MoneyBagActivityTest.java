/*
 * Checks the wallet screen. It loads a server page whose URL carries the stored token and userid,
 * and it exposes itself to that page's script. The page is fetched over plain HTTP to check its
 * content, because the shadowed web view only records the URL. The interface registered as
 * `WxsxAppClientJs` must finish the activity from `closeCurrentView`. An unknown token gets a
 * re-login message instead of a balance.
 */
package com.pelrovik.user.money_bag;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.pelrovik.ServerRule;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.stub.Users;
import com.pelrovik.wxsx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet page, as the Me tab's wallet row opens it. */
@RunWith(RobolectricTestRunner.class)
public class MoneyBagActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Collects every byte before decoding as UTF-8, so a multi-byte character split across two
     * 4096-byte reads still decodes whole. The loop ends when `read` returns -1 at end of stream.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The X5 wrapper's inner view is cast to a platform WebView so Robolectric can shadow it,
     * which requires that inner view to be a plain WebView.
     */
    private static ShadowWebView web(MoneyBagActivity wallet) {
        return shadowOf((WebView) ((X5WebView) wallet.findViewById(R.id.webView_moneybag)).getView());
    }

    @Test
    public void loadsTheUsersWalletWhosePageClosesIt() throws Exception {
        Users users = Users.of(server.server);
        // A real login against the server gives a token the server will accept for the wallet
        // page.
        JSONObject session = users.login(users.byPhone("13800000001"));
        SharedPreferencesUtils.me().put("token", session.getString("access_token"));
        SharedPreferencesUtils.me().put("userid", "1001");

        MoneyBagActivity wallet = Robolectric.buildActivity(MoneyBagActivity.class).setup().get();
        ShadowWebView web = web(wallet);
        String url = web.getLastLoadedUrl();
        // The URL puts the token first and the userid second; the assertion compares the whole
        // string.
        assertEquals(server.server.baseUrl() + "pay/wallet_login?token=" + session.getString("access_token") + "&userid=1001", url);

        String page = fetch(url);
        assertTrue(page.contains("小秦的钱包"));
        assertTrue(page.contains("余额：￥128.50"));
        assertTrue(page.contains("WxsxAppClientJs.closeCurrentView()"));

        // what the page's script calls
        assertFalse(wallet.isFinishing());
        ((MoneyBagActivity) web.getJavascriptInterface("WxsxAppClientJs")).closeCurrentView();
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void aTokenNoLongerValidGetsNoWallet() throws Exception {
        // A token the server never issued; the userid alone must not be enough to get a wallet.
        SharedPreferencesUtils.me().put("token", "unknown-token");
        SharedPreferencesUtils.me().put("userid", "1001");
        String page = fetch(web(Robolectric.buildActivity(MoneyBagActivity.class).setup().get()).getLastLoadedUrl());
        assertTrue(page.contains("登录已失效，请重新登录"));
        assertFalse(page.contains("余额"));
    }
}
