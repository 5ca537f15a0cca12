/*
 * Part of the stand-in backend (see StubServer): the welfare tab's endpoints — top banner, specials,
 * activities, welfare items (also the convenience tab's marquee), their details, and the shop page
 * an item's link leads to. Everything is read from the seed "welfare".
 *
 * Paging: the app asks for start = the count it holds and offset = start + 10, i.e. offset is the
 * end of the window (exclusive), so an answer holds the items start .. offset - 1.
 */
package com.pelrovik.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class WelfareApi implements StubServer.Api {

    /** ref_type of a special's content that is a welfare item; anything else is an activity. */
    static final String WELFARE_ITEM = "t_app_content";

    @Override
    public void register(StubServer s) {
        s.route("news/get_welfare_top_banner", r -> {
            JSONArray out = new JSONArray();
            for (Object o : seed(s).getJSONArray("banners")) {
                JSONObject b = (JSONObject) ((JSONObject) o).clone();
                if ("1".equals(b.getString("ref_type"))) b.put("reference", link(s, b.getString("reference")));
                out.add(b);
            }
            return StubServer.ok(out, out.size());
        });
        s.route("news/get_welfare_special_list", r -> {
            JSONArray out = new JSONArray();
            for (Object o : seed(s).getJSONArray("specials")) {
                JSONObject sp = (JSONObject) o;
                JSONObject t = new JSONObject(true);
                for (String f : new String[]{"cuid", "name", "iconUrl", "jump", "pictureTag", "backgroundColor", "foregroundColor"}) {
                    t.put(f, sp.get(f));
                }
                t.put("refDianshang", link(s, sp.getString("refDianshang")));
                out.add(t);
            }
            return StubServer.ok(out, out.size());
        });
        s.route("news/get_activity_list", r -> {
            JSONArray all = seed(s).getJSONArray("activities");
            JSONArray out = new JSONArray();
            for (Object o : window(all, r)) {
                JSONObject a = (JSONObject) o;
                JSONObject t = new JSONObject(true);
                for (String f : new String[]{"id", "content_name", "image_url", "ended"}) t.put(f, a.get(f));
                out.add(t);
            }
            return StubServer.ok(out, all.size());
        });
        s.route("news/get_welfare_content_list", r -> {
            JSONArray all = seed(s).getJSONArray("items");
            JSONArray out = new JSONArray();
            for (Object o : window(all, r)) out.add(listItem(s, (JSONObject) o));
            return StubServer.ok(out, all.size());
        });
        s.route("news/get_welfare_content_detail", r -> {
            JSONObject item = StubServer.find(seed(s).getJSONArray("items"), "id", r.p("id"));
            if (item == null) return StubServer.fail("1", "该福利不存在");
            JSONObject t = new JSONObject(true);
            for (String f : new String[]{"id", "name", "author", "create_time", "content", "ended"}) t.put(f, item.get(f));
            t.put("dianshang", link(s, item.getString("dianshang")));
            return StubServer.ok(t);
        });
        s.route("news/get_activity_detail", r -> {
            JSONObject a = StubServer.find(seed(s).getJSONArray("activities"), "id", r.p("id"));
            if (a == null) return StubServer.fail("1", "该活动不存在");
            JSONObject t = new JSONObject(true);
            for (String f : new String[]{"id", "content_name", "author", "create_time", "content"}) t.put(f, a.get(f));
            return StubServer.ok(t);
        });
        s.route("news/get_welfare_special_detail", r -> {
            JSONObject sp = StubServer.find(seed(s).getJSONArray("specials"), "cuid", r.p("id"));
            if (sp == null) return StubServer.fail("1", "该专题不存在");
            JSONObject t = new JSONObject(true);
            t.put("special_name", sp.getString("name"));
            t.put("special_content", sp.getString("special_content"));
            t.put("special_imageUrl", sp.getString("special_imageUrl"));
            t.put("contentList", contents(s, sp, r));
            return StubServer.ok(t, sp.getJSONArray("contents").size());
        });
        s.route("news/get_welfare_special_content_list", r -> {
            JSONObject sp = StubServer.find(seed(s).getJSONArray("specials"), "cuid", r.p("id"));
            if (sp == null) return StubServer.fail("1", "该专题不存在");
            return StubServer.ok(contents(s, sp, r), sp.getJSONArray("contents").size());
        });
        // The shop page an item's link (dianshang) opens.
        s.route("welfare/shop", r -> {
            JSONObject item = StubServer.find(seed(s).getJSONArray("items"), "id", r.p("id"));
            return new StubServer.Raw("text/html;charset=utf-8", shopPage(item));
        });
    }

    private static JSONObject seed(StubServer s) {
        return s.seedObject("welfare");
    }

    /** The items start .. offset - 1 of the list (see the paging note above). */
    static JSONArray window(JSONArray all, StubServer.Req r) {
        int start = Math.max(0, r.i("start", 0));
        int end = r.i("offset", start + 10);
        return StubServer.page(all, start, Math.max(0, end - start));
    }

    /** A link kept in the seed relative to the server becomes absolute; empty stays empty. */
    static String link(StubServer s, String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return s.baseUrl() + path;
    }

    private static JSONObject listItem(StubServer s, JSONObject item) {
        JSONObject t = new JSONObject(true);
        for (String f : new String[]{"id", "name", "is_jump", "style", "image_url", "ended"}) t.put(f, item.get(f));
        t.put("dianshang", link(s, item.getString("dianshang")));
        return t;
    }

    /** One window of a special's contents, each filled from the welfare item or activity it names. */
    private static JSONArray contents(StubServer s, JSONObject special, StubServer.Req r) {
        JSONArray out = new JSONArray();
        for (Object o : window(special.getJSONArray("contents"), r)) {
            JSONObject ref = (JSONObject) o;
            boolean isItem = WELFARE_ITEM.equals(ref.getString("ref_type"));
            JSONObject src = StubServer.find(seed(s).getJSONArray(isItem ? "items" : "activities"), "id", ref.getString("id"));
            if (src == null) continue;
            JSONObject c = new JSONObject(true);
            c.put("id", src.getString("id"));
            c.put("content_name", isItem ? src.getString("name") : src.getString("content_name"));
            c.put("ref_type", ref.getString("ref_type"));
            c.put("ref_dianshang", isItem ? link(s, src.getString("dianshang")) : "");
            c.put("is_jump", isItem && src.getBooleanValue("is_jump"));
            c.put("style", isItem ? src.getIntValue("style") : 1);
            c.put("image_url", src.getString("image_url"));
            c.put("ended", src.getBooleanValue("ended"));
            out.add(c);
        }
        return out;
    }

    private static String shopPage(JSONObject item) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>实惠福利</title></head>\n<body>\n");
        if (item == null || item.getString("dianshang").isEmpty()) {
            h.append("<p>该商品不存在</p>\n");
        } else {
            h.append("<h3 id=\"name\">").append(escape(item.getString("name"))).append("</h3>\n")
                    .append("<p id=\"price\">￥").append(escape(item.getString("price"))).append("</p>\n")
                    .append(item.getBooleanValue("ended") ? "<p id=\"state\">活动已结束</p>\n"
                            : "<p id=\"state\">抢购中，请到店出示此页面</p>\n");
        }
        return h.append("</body></html>\n").toString();
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
