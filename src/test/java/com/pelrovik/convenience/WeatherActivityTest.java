/*
 * Checks the weather screen with a stored location of 西安. It waits for the title, then compares
 * the current conditions, the 24-hour list, the day list and the life tips with the seeded weather
 * for that city. It then plays the picker's part with receiveResult: first a CityBean for 北京, then
 * a result with no extra, which is expected to bring back 西安. The controller is kept so the
 * activity can be paused, stopped and destroyed at the end.
 */
package com.pelrovik.convenience;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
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
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import static com.pelrovik.convenience.Screens.click;
import static com.pelrovik.AccountSession.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The weather page of the location city (cs/get_weather_detail), and another city picked. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void device() throws Exception {
        Screens.ready();
    }

    /**
     * Reads one text field of the row bound at a position. That row must already have a bound view
     * holder.
     */
    private static String cell(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNowHoursDaysAndTipsAndReloadsForAPickedCity() throws Exception {
        SharedPreferencesUtils.me().put("location", "{\"city\":\"西安\",\"lat\":34.341568,\"lng\":108.940174}");
        ActivityController<WeatherActivity> controller = Robolectric.buildActivity(WeatherActivity.class).setup();
        WeatherActivity page = controller.get();
        ServerRule.until(() -> text(page, R.id.tv_title).length() > 0);
        Screens.settle();

        JSONObject xian = server.server.seedObject("convenience").getJSONObject("weather").getJSONObject("西安");
        // The hour comes from the device clock, so the expected current temperature is the seeded
        // hourly entry at that index; at 14:00, for example, it is hourly[14].
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        assertEquals("西安", text(page, R.id.tv_title));
        assertEquals(xian.getJSONArray("hourly").getString(hour), text(page, R.id.tv_now_temperature));
        assertEquals(xian.getString("quality"), text(page, R.id.tv_now_airquality));

        RecyclerView hours = (RecyclerView) page.findViewById(R.id.rec_today);
        // The hour list holds 24 items, and the first is labelled 现在 instead of a time.
        assertEquals(24, hours.getAdapter().getItemCount());
        assertEquals("现在", cell(hours, 0, R.id.tv_hour_time));
        assertEquals(xian.getJSONArray("hourly").getString(hour) + "℃", cell(hours, 0, R.id.tv_hour_temperature));
        RecyclerView days = (RecyclerView) page.findViewById(R.id.rec_future15days);
        JSONArray seedDays = xian.getJSONArray("days");
        assertEquals(seedDays.size(), days.getAdapter().getItemCount());
        assertEquals("今天", cell(days, 0, R.id.tv_day_date));
        // Row 0 shows 今天 in place of a date. Row 1's weather text is checked against the
        // weatherTop of days[1].
        assertEquals(seedDays.getJSONObject(1).getString("weatherTop"), cell(days, 1, R.id.tv_day_weather_h));
        RecyclerView tips = (RecyclerView) page.findViewById(R.id.rec_lifetips);
        assertEquals(xian.getJSONArray("lifeTips").size(), tips.getAdapter().getItemCount());
        assertEquals(xian.getJSONArray("lifeTips").getJSONObject(0).getString("detail"), cell(tips, 0, R.id.tv_lifetips_detail));

        // the picker: a city chosen, then the location city
        click(page.findViewById(R.id.iv_select_city));
        // The picker is started for a result. Its intent is captured so the reply can be delivered
        // against that same request.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
        CityBean beijing = new CityBean();
        beijing.setCityName("北京");
        // Only the city name is set on the CityBean, and the page is expected to reload with 北京's
        // weather from that alone.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("choosecity", beijing));
        ServerRule.until(() -> text(page, R.id.tv_title).equals("北京"));
        assertEquals(server.server.seedObject("convenience").getJSONObject("weather").getJSONObject("北京")
                .getString("quality"), text(page, R.id.tv_now_airquality));

        click(page.findViewById(R.id.tv_title));
        // An empty result intent, which the picker returns for the location city, is expected to
        // reload 西安.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        ServerRule.until(() -> text(page, R.id.tv_title).equals("西安"));
        // Tears the activity down only after every wait on its answers has finished.
        controller.pause().stop().destroy();
    }
}
