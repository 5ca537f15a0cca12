/*
 * A Robolectric test that opens HDDetailActivity for the activity a03 and checks the title,
 * author, time and HTML body against the same activity in the server's "welfare" seed, reusing
 * FlDetailActivityTest.shownHtml to read the HTML.
 */
package com.pelrovik.welfare;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelrovik.ServerRule;
import com.pelrovik.common.util.StringUtils;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.wxsx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An activity's detail, opened by id as the welfare tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class HDDetailActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void showsTheActivity() throws Exception {
        Intent intent = new Intent().putExtra(HDDetailActivity.WELFARE_ID, "a03");
        HDDetailActivity page = Robolectric.buildActivity(HDDetailActivity.class, intent).setup().get();
        TextView title = (TextView) page.findViewById(R.id.fldetail_title);
        // The title stays empty until the detail answer arrives, so the other fields are read only
        // after this wait.
        ServerRule.until(() -> title.length() > 0);

        // Index 2 is read on the expectation that a03 is the third entry of the seed's
        // "activities" array; if the seed order changes, the wrong activity is compared.
        JSONObject a03 = server.server.seedObject("welfare").getJSONArray("activities").getJSONObject(2);
        assertEquals(a03.getString("content_name"), title.getText().toString());
        assertEquals("作者：" + a03.getString("author"),
                ((TextView) page.findViewById(R.id.fldetail_author)).getText().toString());
        assertEquals("时间：" + StringUtils.getDateString(Long.parseLong(a03.getString("create_time"))),
                ((TextView) page.findViewById(R.id.fldetail_publishtime)).getText().toString());
        assertTrue(FlDetailActivityTest.shownHtml((X5WebView) page.findViewById(R.id.fldetail_webView))
                .contains(a03.getString("content")));
    }
}
