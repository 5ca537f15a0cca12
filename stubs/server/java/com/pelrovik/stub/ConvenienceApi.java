/*
 * Part of the stand-in backend (see StubServer): the convenience tab's endpoints — shortcut icons
 * (also the culture tab's, by type), modules with banners, the main banner, government notices,
 * cities (hot list and search), weather in short and in full — and the small web pages its links
 * lead to. Everything is read from the seed "convenience"; "{BASE}" in it stands for this server's
 * base address.
 *
 * Weather: the seed keeps each city's hourly temperatures (by hour of the day), its coming days
 * and its life tips; the answer starts at the current hour and today's date.
 */
package com.pelrovik.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConvenienceApi implements StubServer.Api {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    @Override
    public void register(StubServer s) {
        s.route("cs/get_bottom_icon", r -> {
            JSONArray icons = seed(s).getJSONObject("icons").getJSONArray(r.p("type"));
            if (icons == null) return StubServer.fail("1", "没有这类图标");
            return StubServer.ok(based(s, icons), icons.size());
        });
        s.route("cs/convenient_life_home_page", r -> {
            JSONArray modules = seed(s).getJSONArray("modules");
            return StubServer.ok(based(s, modules), modules.size());
        });
        s.route("cs/get_convenient_life_banner", r -> {
            JSONArray banners = seed(s).getJSONArray("banners");
            return StubServer.ok(based(s, banners), banners.size());
        });
        s.route("cs/get_gcr_info", r -> {
            JSONObject notice = seed(s).getJSONObject("notices").getJSONObject(r.p("refGcrId"));
            if (notice == null) return StubServer.fail("1", "该公示不存在");
            return StubServer.ok(based(s, notice));
        });
        s.route("cs/get_city", r -> {
            // findType 1: the hot cities; 2: cities whose name holds the keyword or whose pinyin
            // starts with it. areaType, where sent, keeps that kind of area only.
            String keyword = r.p("keyword").trim().toLowerCase(Locale.ROOT);
            boolean hot = r.i("findType", 1) == 1;
            JSONArray out = new JSONArray();
            for (Object o : seed(s).getJSONArray("cities")) {
                JSONObject c = (JSONObject) o;
                if (!r.p("areaType").isEmpty() && r.i("areaType", 0) != c.getIntValue("areaType")) continue;
                if (hot) {
                    if (c.getIntValue("isHot") != 1) continue;
                } else if (keyword.isEmpty() || !(c.getString("cityName").contains(keyword)
                        || c.getString("cityPinyin").startsWith(keyword))) {
                    continue;
                }
                out.add(c);
            }
            return StubServer.ok(out, out.size());
        });
        s.route("cs/get_weather_index", r -> {
            JSONObject w = weather(s, r.p("cityname"));
            if (w == null) return StubServer.fail("1", "暂无该城市的天气");
            JSONObject today = w.getJSONArray("days").getJSONObject(0);
            JSONObject index = new JSONObject(true);
            index.put("templow", today.getString("templow"));
            index.put("temphigh", today.getString("temphigh"));
            index.put("weather", w.getString("weather"));
            index.put("level", w.getString("level"));
            return StubServer.ok(index);
        });
        s.route("cs/get_weather_detail", r -> {
            String city = r.p("cityname");
            JSONObject w = weather(s, city);
            if (w == null) return StubServer.fail("1", "暂无该城市的天气");
            Calendar now = Calendar.getInstance();
            JSONArray hourly = w.getJSONArray("hourly");

            JSONObject actual = new JSONObject(true);
            actual.put("temp", hourly.getString(now.get(Calendar.HOUR_OF_DAY)));
            actual.put("weather", w.getString("weather"));
            actual.put("weatherImgUrl", "");
            actual.put("quality", w.getString("quality"));
            actual.put("aqi", w.getString("aqi"));

            JSONArray hours = new JSONArray();
            Calendar h = (Calendar) now.clone();
            for (int i = 0; i < 24; i++) {
                JSONObject hour = new JSONObject(true);
                hour.put("time", String.format(Locale.ROOT, "%02d", h.get(Calendar.HOUR_OF_DAY)));
                hour.put("temp", hourly.getString(h.get(Calendar.HOUR_OF_DAY)));
                hour.put("weatherImgUrl", "");
                hours.add(hour);
                h.add(Calendar.HOUR_OF_DAY, 1);
            }

            JSONArray forecast = new JSONArray();
            Calendar d = (Calendar) now.clone();
            SimpleDateFormat date = new SimpleDateFormat("MM-dd", Locale.ROOT);
            for (Object o : w.getJSONArray("days")) {
                JSONObject day = (JSONObject) ((JSONObject) o).clone();
                day.put("date", date.format(d.getTime()));
                day.put("week", WEEK[d.get(Calendar.DAY_OF_WEEK) - 1]);
                day.put("weatherImgUrlTop", "");
                day.put("weatherImgUrlBotton", "");
                forecast.add(day);
                d.add(Calendar.DAY_OF_MONTH, 1);
            }

            JSONObject detail = new JSONObject(true);
            detail.put("cityname", city);
            detail.put("actual", actual);
            detail.put("hours", hours);
            detail.put("forecast", forecast);
            detail.put("lifeTips", w.getJSONArray("lifeTips"));
            return StubServer.ok(detail);
        });
        // The web pages the seed's links lead to: the page's name and who is looking.
        for (Map.Entry<String, String> page : pages(s).entrySet()) {
            final String title = page.getValue();
            s.route(page.getKey(), r -> {
                JSONObject u = Users.of(s).byToken(r.p("token"));
                String who = u == null ? "未登录" : "用户：" + u.getString("nickname");
                return new StubServer.Raw("text/html;charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>"
                        + title + "</title></head><body><h2>" + title + "</h2><p>" + who + "</p></body></html>");
            });
        }
    }

    static JSONObject seed(StubServer s) {
        return s.seedObject("convenience");
    }

    private static JSONObject weather(StubServer s, String city) {
        return seed(s).getJSONObject("weather").getJSONObject(city);
    }

    /** A copy of the seed's data with "{BASE}" made this server's base address. */
    @SuppressWarnings("unchecked")
    static <T> T based(StubServer s, T data) {
        return (T) JSON.parse(JSON.toJSONString(data).replace("{BASE}", s.baseUrl()),
                com.alibaba.fastjson.parser.Feature.OrderedField);
    }

    /** Each "{BASE}h5/..." link of the seed, with the name of an item that leads to it. */
    private static Map<String, String> pages(StubServer s) {
        Map<String, String> pages = new LinkedHashMap<>();
        Matcher m = Pattern.compile("\\{BASE\\}(h5/[a-z\\-]+)[^\"]*\"").matcher(JSON.toJSONString(seed(s)));
        while (m.find()) {
            String name = name(seed(s), m.group(1));
            if (!pages.containsKey(m.group(1))) pages.put(m.group(1), name == null ? m.group(1) : name);
        }
        return pages;
    }

    private static String name(Object node, String path) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            for (String key : new String[]{"convenientUrl", "reference", "refUrl"}) {
                String link = o.getString(key);
                if (link != null && link.startsWith("{BASE}" + path)) {
                    String name = o.getString(o.containsKey("pictureName") ? "pictureName"
                            : o.containsKey("title") ? "title" : "buttonName");
                    if (name != null && !name.isEmpty()) return name;
                }
            }
            for (Object v : o.values()) {
                String found = name(v, path);
                if (found != null) return found;
            }
        } else if (node instanceof JSONArray) {
            for (Object v : (JSONArray) node) {
                String found = name(v, path);
                if (found != null) return found;
            }
        }
        return null;
    }
}
