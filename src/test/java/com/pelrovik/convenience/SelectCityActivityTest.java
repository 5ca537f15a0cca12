/*
 * Tests the city picker against seeded city data. Before each test a location is stored in
 * SharedPreferences, the activity is opened, and the test waits until the hot-city list has rows.
 * The names helper reads tv_cityname at every adapter position. The search helper types a keyword,
 * taps search, and waits for either a toast or a result list of the expected size. The picker's
 * answer is read through shadowOf(page): the result code and the CityBean under choosecity.
 */
package com.pelrovik.convenience;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelrovik.ServerRule;
import com.pelrovik.common.util.SharedPreferencesUtils;
import com.pelrovik.vo.CityBean;
import com.pelrovik.wxsx.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.pelrovik.convenience.Screens.click;
import static com.pelrovik.convenience.Screens.tapRow;
import static com.pelrovik.AccountSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city picker (cs/get_city): the hot cities, a search by keyword, and the choice returned. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void device() throws Exception {
        Screens.ready();
    }

    private SelectCityActivity page;

    @Before
    public void open() throws Exception {
        // Stores a location whose city is 西安. The first test expects that name in
        // tv_location_city.
        SharedPreferencesUtils.me().put("location", "{\"city\":\"西安\",\"lat\":34.341568,\"lng\":108.940174}");
        page = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        // Waits on the adapter count, so the test continues only once the hot cities have arrived.
        ServerRule.until(() -> list(R.id.rec_citys).getAdapter().getItemCount() > 0);
        Screens.settle();
    }

    private RecyclerView list(int id) {
        return (RecyclerView) page.findViewById(id);
    }

    /** The names a list shows. */
    private List<String> names(int id) {
        RecyclerView list = list(id);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives a holder only for bound rows. This relies on
            // every row having been laid out by the settle in open or search.
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tv_cityname)).getText().toString());
        }
        return names;
    }

    /** Types a keyword and taps search; waits for the toast or a result list of this size. */
    private void search(String keyword, int results) throws Exception {
        ((EditText) page.findViewById(R.id.edit_search_city)).setText(keyword);
        // Reset first so a toast left by an earlier search cannot end the wait below.
        ShadowToast.reset();
        click(page.findViewById(R.id.iv_search));
        // A results value of -1 can never match a list size, so only a toast ends the wait, as the
        // 拉萨 search needs.
        ServerRule.until(() -> ShadowToast.getTextOfLatestToast() != null
                || list(R.id.rec_search_citys).getAdapter().getItemCount() == results);
        Screens.settle();
    }

    @Test
    public void picksAHotCityOrASearchedOne() throws Exception {
        assertEquals("西安", text(page, R.id.tv_location_city));
        List<String> hot = new ArrayList<>();
        // The expected hot cities are the seeded cities whose isHot is 1, in seed order, so the
        // check follows the seed rather than a fixed list.
        for (Object o : server.server.seedObject("convenience").getJSONArray("cities")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("isHot") == 1) hot.add(c.getString("cityName"));
        }
        assertEquals(hot, names(R.id.rec_citys));

        tapRow(list(R.id.rec_citys), "成都", R.id.tv_cityname);
        // Tapping a hot city finishes the picker with RESULT_OK and the chosen CityBean under
        // choosecity.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("成都", ((CityBean) shadowOf(page).getResultIntent().getSerializableExtra("choosecity")).getCityName());
    }

    @Test
    public void aSearchListsTheCitiesByNameOrPinyinAndClearingShowsTheHotOnes() throws Exception {
        search("西", 2);
        assertEquals(View.GONE, page.findViewById(R.id.ll_hot_city).getVisibility());
        assertEquals(Arrays.asList("西安", "西宁"), names(R.id.rec_search_citys));
        // "xi" is expected to match by pinyin, which adds 咸阳 between the two name matches.
        search("xi", 3);
        assertEquals(Arrays.asList("西安", "咸阳", "西宁"), names(R.id.rec_search_citys));

        search("拉萨", -1);
        assertEquals("暂无搜索结果，请重新输入", ShadowToast.getTextOfLatestToast());
        // A search with no match shows the toast and leaves the previous results in place.
        assertEquals(Arrays.asList("西安", "咸阳", "西宁"), names(R.id.rec_search_citys));

        ((EditText) page.findViewById(R.id.edit_search_city)).setText("");
        // Clearing the field, with no search tap, brings the hot cities back and hides the search
        // list.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_hot_city).getVisibility());
        assertEquals(View.GONE, list(R.id.rec_search_citys).getVisibility());

        // Tapping the location city returns RESULT_OK with no choosecity extra. The weather test
        // sends such a result to go back to the location city.
        click(page.findViewById(R.id.tv_location_city));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertNull(shadowOf(page).getResultIntent().getSerializableExtra("choosecity"));
    }
}
