/*
 * Opens each of the three query activities in Robolectric, fills their EditTexts and taps their
 * buttons, checking whether a tap finishes the screen or starts another. The fund form's code
 * button runs on the main looper's clock. One tap starts a countdown, a second tap during it is
 * expected to change nothing, and 60 seconds later the original label returns.
 */
package com.pelrovik.convenience;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrovik.ServerRule;
import com.pelrovik.wxsx.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.pelrovik.convenience.Screens.click;
import static com.pelrovik.convenience.Screens.next;
import static com.pelrovik.AccountSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three query forms take input; their query buttons do nothing (the code has no handler). */
@RunWith(RobolectricTestRunner.class)
public class QueryFormsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void device() throws Exception {
        Screens.ready();
    }

    /**
     * Sets the text and reads it back, so a field that rejected or rewrote the value fails here
     * rather than later in the test.
     */
    private static void fill(Activity form, int id, String value) {
        EditText edit = (EditText) form.findViewById(id);
        edit.setText(value);
        assertEquals(value, edit.getText().toString());
    }

    @Test
    public void formsTakeInputAndTheFundFormCountsDownItsCodeButton() throws Exception {
        QueryPeccancyActivity peccancy = Robolectric.buildActivity(QueryPeccancyActivity.class).setup().get();
        assertEquals("违章查询", text(peccancy, R.id.tv_title));
        fill(peccancy, R.id.edit_carnum, "陕A12345");
        fill(peccancy, R.id.edit_engineid, "123456");
        click(peccancy.findViewById(R.id.tv_query));
        // The query tap neither finishes the screen nor starts another one.
        assertFalse(peccancy.isFinishing());
        assertNull(next(peccancy));

        QuerySocialSecurityActivity social = Robolectric.buildActivity(QuerySocialSecurityActivity.class).setup().get();
        fill(social, R.id.edit_name, "张三");
        click(social.findViewById(R.id.iv_back));
        assertTrue(social.isFinishing());

        QueryAccumulationFundActivity fund = Robolectric.buildActivity(QueryAccumulationFundActivity.class).setup().get();
        fill(fund, R.id.edit_cardid, "610102199001011234");
        TextView code = (TextView) fund.findViewById(R.id.tv_identifying_code);
        click(code);
        // Advancing the main looper's clock two seconds runs the countdown's scheduled steps, so
        // the label now ends with the seconds-left suffix.
        shadowOf(fund.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(code.getText().toString(), code.getText().toString().endsWith("s后再次发送"));
        click(code); // ignored while counting
        // Another 60 seconds moves past the countdown's end, so the original label is expected
        // back.
        shadowOf(fund.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", code.getText().toString());
    }
}
