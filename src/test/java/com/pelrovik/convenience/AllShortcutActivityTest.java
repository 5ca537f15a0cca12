/*
 * A Robolectric test of AllShortcutActivity. The screen is given the server seed's shortcut list
 * keyed "2" as the list_shortcuts_key extra, with {BASE} replaced by the server's URL. The test
 * checks that the grid has one row per entry and that rows route by type to the notice,
 * social-security and web screens. It also checks that a signed-out user is sent to login and that
 * the back button finishes the screen. The Screens helpers prepare the device, click views, find
 * rows by their text and read the next started activity.
 */
package com.pelrovik.convenience;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.pelrovik.LoginActivity;
import com.pelrovik.ServerRule;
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
import static com.pelrovik.convenience.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** All shortcuts, as the convenience tab's "more" cell hands them on (the server's list as JSON). */
@RunWith(RobolectricTestRunner.class)
public class AllShortcutActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void device() throws Exception {
        // Runs after the rule's before(), since rules wrap @Before methods.
        Screens.ready();
    }

    @Test
    public void showsEveryShortcutAndRoutesThemLikeTheTab() throws Exception {
        // The user is signed in with token tk2 before the screen is built.
        signIn(2, "tk2");
        JSONArray all = server.server.seedObject("convenience").getJSONObject("icons").getJSONArray("2");
        // {BASE} is replaced so the links in the list point at this run's port.
        Intent intent = new Intent().putExtra("list_shortcuts_key", all.toJSONString().replace("{BASE}", server.server.baseUrl()));
        AllShortcutActivity page = Robolectric.buildActivity(AllShortcutActivity.class, intent).setup().get();
        Screens.settle();
        RecyclerView grid = (RecyclerView) page.findViewById(R.id.rec_shortcut);
        // The count equals the list size: this screen shows every entry and adds no "more" cell.
        assertEquals(all.size(), grid.getAdapter().getItemCount());

        // tapRow finds the row showing this text and clicks its ll_data view.
        tapRow(grid, "出入境", R.id.ll_data);
        Intent notice = next(page);
        assertEquals(GovernmentDataActivity.class.getName(), notice.getComponent().getClassName());
        // The notice screen gets the entry's id g03.
        assertEquals("g03", notice.getStringExtra("refgcrid_key"));
        tapRow(grid, "社保查询", R.id.ll_data);
        assertEquals(QuerySocialSecurityActivity.class.getName(), next(page).getComponent().getClassName());
        // this screen passes links on as they are, without the token
        tapRow(grid, "医院挂号", R.id.ll_data);
        Intent web = next(page);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.server.baseUrl() + "h5/hospital?from=app", web.getStringExtra("magazine_link"));

        // Signing out while the screen stays open shows that login is checked when a row is
        // tapped, not when the screen is built.
        signIn(0, null);
        tapRow(grid, "医院挂号", R.id.ll_data);
        assertEquals(LoginActivity.class.getName(), next(page).getComponent().getClassName());
        click(page.findViewById(R.id.iv_back));
        // The back button finishes the screen.
        assertTrue(page.isFinishing());
    }
}
