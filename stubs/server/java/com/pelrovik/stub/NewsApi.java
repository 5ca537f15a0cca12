/*
 * Part of the stand-in backend (see StubServer): the news article endpoints — the article with
 * its related news and the user's like and collection, liking and collecting — and the comment
 * search (the service call articleCommentService/search). Everything lives in the seed "news":
 * each article keeps the ids of the users who like it (likers) and who collected it (collectors).
 */
package com.pelrovik.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class NewsApi implements StubServer.Api {

    /** The article fields sent in a list of news (NewsDetail.relationnews). */
    private static final String[] LIST_FIELDS = {"newsid", "type", "title", "showtype", "advertisementurl",
            "publishtime", "souce", "images"};

    @Override
    public void register(StubServer s) {
        s.route("operate-api/app/get_news_detail", r -> {
            JSONObject user = Users.of(s).of(r);
            if (user == null) return StubServer.fail("5", "登录已失效");
            JSONObject news = article(s, r.p("newsid"));
            if (news == null) return StubServer.fail("1", "新闻不存在");
            String userid = user.getString("userid");
            JSONObject detail = new JSONObject(true);
            for (String f : new String[]{"newsid", "title", "publishtime", "souce", "content", "videourl", "contentype"}) {
                detail.put(f, news.get(f));
            }
            detail.put("thumbupnum", news.getIntValue("thumbupnum"));
            detail.put("thumbup", news.getJSONArray("likers").contains(userid) ? "1" : "2");
            detail.put("collection", news.getJSONArray("collectors").contains(userid) ? "1" : "2");
            JSONArray images = new JSONArray();
            for (Object o : news.getJSONArray("images")) {
                JSONObject img = new JSONObject(true);
                img.put("descript", news.getString("title"));
                img.put("img", ((JSONObject) o).getString("imgurl"));
                images.add(img);
            }
            detail.put("imagenews", images);
            // Related: the other news of the same type, newest first.
            List<JSONObject> related = new ArrayList<>();
            for (Object o : seed(s).getJSONArray("news")) {
                JSONObject n = (JSONObject) o;
                if (n != news && n.getString("type").equals(news.getString("type"))) related.add(n);
            }
            related.sort(Comparator.comparing((JSONObject n) -> Long.parseLong(n.getString("publishtime"))).reversed());
            JSONArray relationnews = new JSONArray();
            for (JSONObject n : related) {
                JSONObject t = new JSONObject(true);
                for (String f : LIST_FIELDS) t.put(f, n.get(f));
                relationnews.add(t);
            }
            detail.put("relationnews", relationnews);
            return StubServer.ok(ConvenienceApi.based(s, detail));
        });
        s.route("operate-api/app/thumbs_up", r -> mark(s, r, "likers", true));
        s.route("operate-api/app/cancel_thumbs_up", r -> mark(s, r, "likers", false));
        s.route("operate-api/app/add_collection", r -> mark(s, r, "collectors", true));
        s.route("operate-api/app/cancel_collection", r -> mark(s, r, "collectors", false));
        s.route("articleCommentService/search", r -> {
            // params (JSON): article_id, pageSize, and pageNum (a page, newest first) or maxTime (the
            // comments after it, oldest first, as the list puts each at its head).
            JSONObject p = JSON.parseObject(r.p("params"));
            if (p == null || p.getString("article_id") == null) return StubServer.fail("1", "缺少文章");
            List<JSONObject> all = new ArrayList<>();
            for (Object o : seed(s).getJSONArray("comments")) {
                JSONObject c = (JSONObject) o;
                if (p.getString("article_id").equals(c.getString("article_id"))) all.add(c);
            }
            all.sort(Comparator.comparing((JSONObject c) -> c.getString("submit_time")).reversed());
            int size = Math.max(1, p.getIntValue("pageSize"));
            JSONArray out = new JSONArray();
            if (p.containsKey("maxTime")) {
                String maxTime = p.getString("maxTime");
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (all.get(i).getString("submit_time").compareTo(maxTime) > 0 && out.size() < size) out.add(all.get(i));
                }
            } else {
                int page = Math.max(1, p.getIntValue("pageNum"));
                out = StubServer.page(new JSONArray(new ArrayList<Object>(all)), (page - 1) * size, size);
            }
            return StubServer.ok(out, all.size());
        });
    }

    static JSONObject seed(StubServer s) {
        return s.seedObject("news");
    }

    private static JSONObject article(StubServer s, String newsid) {
        for (Object o : seed(s).getJSONArray("news")) {
            if (((JSONObject) o).getString("newsid").equals(newsid)) return (JSONObject) o;
        }
        return null;
    }

    /** Adds the user to (or takes them from) an article's likers or collectors. */
    private static Object mark(StubServer s, StubServer.Req r, String list, boolean add) {
        JSONObject user = Users.of(s).of(r);
        if (user == null) return StubServer.fail("5", "登录已失效");
        JSONObject news = article(s, r.p("newsid"));
        if (news == null) return StubServer.fail("1", "新闻不存在");
        JSONArray users = news.getJSONArray(list);
        String userid = user.getString("userid");
        if (users.contains(userid) == add) {
            return StubServer.fail("1", add ? "已经操作过了" : "尚未操作");
        }
        if (add) users.add(userid);
        else users.remove(userid);
        if ("likers".equals(list)) news.put("thumbupnum", news.getIntValue("thumbupnum") + (add ? 1 : -1));
        return StubServer.ok(null);
    }
}
