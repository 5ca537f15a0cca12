/*
 * Tests the news detail screen, started with an id extra, against the server's seeded news. A
 * guest sees the title, source, time, like count and body, plus a related list of three rows and a
 * more row that expands it to four. Pausing and resuming refetches without adding footers or
 * collapsing the expanded list. A signed-in user toggles like and collection, which the server
 * records in likers and collectors. Sharing by SMS sends the preview link. A failed load shows a
 * tappable error cover, and a missing id closes the screen. open keeps the controller so later
 * steps can pause and resume that same activity.
 */
package com.pelrovik.news;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelrovik.ServerRule;
import com.pelrovik.common.AppConfig;
import com.pelrovik.common.util.DateUtil;
import com.pelrovik.common.util.UserUtils;
import com.pelrovik.common.vo.UserInfo;
import com.pelrovik.convenience.Screens;
import com.pelrovik.stub.Users;
import com.pelrovik.view.EmptyLayout;
import com.pelrovik.wxsx.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.pelrovik.convenience.Screens.click;
import static com.pelrovik.convenience.Screens.next;
import static com.pelrovik.AccountSession.text;
import static com.pelrovik.convenience.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A news article (operate-api/app/get_news_detail), started with its id as a push or a list does. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void device() throws Exception {
        Screens.ready();
    }

    private ActivityController<NewsDetailActivity> controller;

    private NewsDetailActivity open(String id) throws Exception {
        // The controller is stored so tests can drive this activity's lifecycle again after it
        // opens.
        controller = Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("id", id)).setup();
        NewsDetailActivity page = controller.get();
        // A filled title marks that the detail answer has been applied.
        ServerRule.until(() -> text(page, R.id.titleTv).length() > 0);
        Screens.settle();
        return page;
    }

    private JSONObject article(String id) {
        // Searches the seed's news array for a matching newsid, and returns null when none
        // matches.
        for (Object o : server.server.seedObject("news").getJSONArray("news")) {
            if (id.equals(((JSONObject) o).getString("newsid"))) return (JSONObject) o;
        }
        return null;
    }

    /** A signed-in user, stored as the app's login stores it. */
    private UserInfo signIn(String phone) {
        Users users = Users.of(server.server);
        // Creates an account on the server and logs it in. The login answer is parsed into
        // UserInfo and saved with UserUtils.saveUser, so the screen sees a signed-in user.
        UserInfo user = JSON.parseObject(users.login(users.create(phone, "")).toJSONString(), UserInfo.class);
        UserUtils.saveUser(user);
        return user;
    }

    @Test
    public void aGuestReadsTheArticleAndItsRelatedNews() throws Exception {
        NewsDetailActivity page = open("n1");
        JSONObject n1 = article("n1");
        assertEquals(n1.getString("title"), text(page, R.id.titleTv));
        assertEquals(n1.getString("souce"), text(page, R.id.sourceTv));
        // The time field shows publishtime converted by DateUtil.millis2Time.
        assertEquals(DateUtil.millis2Time(n1.getString("publishtime")), text(page, R.id.timeTv));
        assertEquals(n1.getString("thumbupnum"), text(page, R.id.thumbupnumTv));
        // The Tencent WebView wraps a platform WebView. Robolectric's shadow of that inner view
        // records the HTML given to loadDataWithBaseURL.
        WebView body = (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.newsContentWebView)).getView();
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("记者从有关部门了解到"));

        // four related news: three rows and "查看更多", which shows the fourth
        ListView list = (ListView) page.findViewById(R.id.newsRelateListView);
        assertEquals(View.VISIBLE, page.findViewById(R.id.relationnewsTv).getVisibility());
        // The count is 1 + 3 + 1 before expanding, and 1 + 4 after, so the more row is replaced by
        // the fourth related item.
        assertEquals(1 + 3 + 1, list.getCount());
        // Selecting position 4 scrolls the bottom into view, because withText only finds rows that
        // are laid out.
        list.setSelection(4);
        Screens.settle();
        assertNotNull(withText(list, article("n4").getString("title")));
        click(withText(list, "查看更多"));
        list.setSelection(4);
        Screens.settle();
        assertEquals(1 + 4, list.getCount());
        assertNotNull(withText(list, article("n5").getString("title")));

        list.setSelection(1);
        Screens.settle();
        // The title text sits two levels below the row view. performItemClick needs that row view
        // and its adapter position.
        View n2Row = (View) withText(list, article("n2").getString("title")).getParent().getParent();
        list.performItemClick(n2Row, list.getPositionForView(n2Row), 0);
        // Tapping a related row starts another detail screen with that article's id.
        Intent other = next(page);
        assertEquals(NewsDetailActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("n2", other.getStringExtra("id"));
    }

    @Test
    public void comingBackRefetchesWithOneFooterAndKeepsTheListExpanded() throws Exception {
        NewsDetailActivity page = open("n1");
        ListView list = (ListView) page.findViewById(R.id.newsRelateListView);
        // A pause and resume refetches the detail and its related list. The count must stay 1 + 3
        // + 1 rather than gain a second footer.
        controller.pause().resume();
        ServerRule.answered();
        assertEquals(1 + 3 + 1, list.getCount());
        list.setSelection(4);
        Screens.settle();
        click(withText(list, "查看更多"));
        // After expanding, a further resume must keep all four rows instead of collapsing back to
        // three.
        controller.pause().resume();
        ServerRule.answered();
        assertEquals(1 + 4, list.getCount());
    }

    @Test
    public void aUserLikesAndCollectsAndTakesBothBack() throws Exception {
        UserInfo user = signIn("13800000077");
        NewsDetailActivity page = open("n3");
        JSONObject n3 = article("n3");
        // The like count before any tap, as seeded.
        int likes = n3.getIntValue("thumbupnum");

        click(page.findViewById(R.id.thumbsUpImg));
        // Each tap on the like icon toggles. The shown count rises by one and the user id joins
        // the seed's likers, then both go back.
        ServerRule.until(() -> text(page, R.id.thumbupnumTv).equals(String.valueOf(likes + 1)));
        assertTrue(n3.getJSONArray("likers").contains(user.userid));
        click(page.findViewById(R.id.thumbsUpImg));
        ServerRule.until(() -> text(page, R.id.thumbupnumTv).equals(String.valueOf(likes)));
        assertFalse(n3.getJSONArray("likers").contains(user.userid));

        click(page.findViewById(R.id.collectionImg));
        // Collection toggles the same way, confirmed by a toast each time and by the user id in
        // the collectors array.
        ServerRule.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(n3.getJSONArray("collectors").contains(user.userid));
        click(page.findViewById(R.id.collectionImg));
        ServerRule.until(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(n3.getJSONArray("collectors").contains(user.userid));
    }

    @Test
    public void aUserSharesTheArticleBySms() throws Exception {
        signIn("13800000079");
        NewsDetailActivity page = open("n3");
        ArrayList<View> share = new ArrayList<>();
        // The share control is located by its content description.
        page.getWindow().getDecorView().findViewsWithText(share, "分享", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        click(share.get(0));
        // The share panel is a PopupWindow, read through the application shadow as the most recent
        // one shown.
        PopupWindow panel = shadowOf(page.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        GridView platforms = panel.getContentView().findViewById(R.id.share_gridview);
        Screens.settle();
        View sms = withText(platforms, "短信");
        // Choosing the SMS entry starts a SENDTO intent.
        platforms.performItemClick(sms, platforms.getPositionForView(sms), 0);
        Intent sent = next(page);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        // The body must contain the preview link, built from AppConfig.BASE_URL and the article
        // id. Choosing a platform also dismisses the panel.
        assertTrue(sent.getStringExtra("sms_body").contains(AppConfig.BASE_URL + "news/contentPreview?newsid=n3"));
        assertFalse(panel.isShowing());
    }

    @Test
    public void aFailedLoadShowsTheErrorCoverAndATapRetries() throws Exception {
        signIn("13800000078");
        String live = AppConfig.BASE_URL;
        // With BASE_URL pointed at port 1 on localhost the request cannot connect, and the error
        // cover appears.
        AppConfig.BASE_URL = "http://127.0.0.1:1/app/";
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("id", "n4")).setup().get();
        EmptyLayout cover = (EmptyLayout) page.findViewById(R.id.error_layout);
        ServerRule.until(() -> cover.getVisibility() == View.VISIBLE);
        assertNotNull(withText(cover, "加载失败，点击重试"));

        // The live value is restored before the tap, so the retry loads article n4 and hides the
        // cover.
        AppConfig.BASE_URL = live;
        click(cover);
        ServerRule.until(() -> text(page, R.id.titleTv).length() > 0);
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(article("n4").getString("title"), text(page, R.id.titleTv));
    }

    @Test
    public void withoutAnIdItSaysSoAndCloses() {
        // Without an id extra the screen shows a toast and finishes during setup, and no request
        // is made.
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, new Intent()).setup().get();
        assertEquals("新闻ID不存在，无法查看。", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
