/*
 * Part of the stand-in backend (see StubServer): the culture tab's endpoints — VR panoramas,
 * travel magazines, the ad banner, "this day in history" with its daily audio and topics, the
 * travel card's scenic spots and their details, and the travel card itself: its info, its orders
 * and their payment, its activation — and the small web pages their links lead to. Everything is
 * read from the seed "culture"; "{BASE}" in it stands for this server's base address.
 *
 * The travel card of a user (cultural/get_user_hjccard_info, hjcCardStatus): "1" no card, "2" paid
 * and not activated, "3" activated and valid, "4" activated and expired. pay/create_card_order
 * makes an unpaid order; payment is a billing service that tells this server through
 * paymentNotified (nothing in the app calls it; a test does, to stand for the billing service);
 * cultural/kaitong_hjcCard then activates the paid order's card for a real name and ID number.
 */
package com.pelrovik.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CultureApi implements StubServer.Api {

    /** The server's clock: "today" of the history list, the daily audio and card validity. */
    public static Clock clock = Clock.systemDefaultZone();

    private static final String NO_CARD = "1";
    private static final String PAID = "2";
    private static final String ACTIVATED = "3";
    private static final String EXPIRED = "4";

    private static int orderSeq = 0;

    @Override
    public void register(StubServer s) {
        s.route("cultural/vr_list", r -> {
            JSONArray all = seed(s).getJSONArray("vr");
            if ("1".equals(r.p("is_recommend"))) {
                JSONArray out = new JSONArray();
                for (Object o : all) {
                    if (((JSONObject) o).getIntValue("is_recommend") == 1) out.add(vrItem((JSONObject) o));
                }
                return StubServer.ok(based(s, out), out.size());
            }
            JSONArray out = new JSONArray();
            for (Object o : page(all, r)) out.add(vrItem((JSONObject) o));
            return StubServer.ok(based(s, out), all.size());
        });
        s.route("cultural/travel_magazine_list", r -> {
            JSONArray all = seed(s).getJSONArray("magazines");
            JSONArray chosen = all;
            if ("1".equals(r.p("is_head_show"))) {
                chosen = new JSONArray();
                for (Object o : all) {
                    if (((JSONObject) o).getIntValue("is_head_show") == 1) chosen.add(o);
                }
                return StubServer.ok(based(s, chosen), chosen.size());
            }
            return StubServer.ok(based(s, page(chosen, r)), chosen.size());
        });
        s.route("cs/get_ad_banner", r -> {
            JSONArray out = new JSONArray();
            for (Object o : seed(s).getJSONArray("banners")) {
                if (r.p("adType").equals(((JSONObject) o).getString("adType"))) out.add(o);
            }
            return StubServer.ok(based(s, out), out.size());
        });

        // "this day in history"
        s.route("cultural/history_today_list", r -> {
            LocalDate today = LocalDate.now(clock);
            String day = today.format(DateTimeFormatter.ofPattern("MM-dd"));
            JSONArray events = new JSONArray();
            for (Object o : seed(s).getJSONArray("events")) {
                JSONObject e = (JSONObject) o;
                if (!day.equals(e.getString("date"))) continue;
                JSONObject t = new JSONObject(true);
                t.put("year", e.getString("year"));
                t.put("content", e.getString("content"));
                events.add(t);
            }
            JSONObject data = new JSONObject(true);
            data.put("date", today.getMonthValue() + "月" + today.getDayOfMonth() + "日");
            data.put("eventList", events);
            return StubServer.ok(data, events.size());
        });
        s.route("cultural/daily_audio", r -> {
            JSONArray audios = seed(s).getJSONArray("audios");
            if (audios.isEmpty()) return StubServer.fail("1", "今日暂无音频");
            int day = LocalDate.now(clock).getDayOfYear();
            return StubServer.ok(based(s, audios.getJSONObject(day % audios.size())));
        });
        s.route("cultural/topic_list", r -> {
            JSONArray all = seed(s).getJSONArray("topics");
            JSONArray out = new JSONArray();
            for (Object o : page(all, r)) {
                JSONObject t = (JSONObject) o;
                JSONObject item = new JSONObject(true);
                item.put("id", t.getString("id"));
                item.put("title", t.getString("title"));
                item.put("thumbnail", t.getString("thumbnail"));
                out.add(item);
            }
            return StubServer.ok(based(s, out), all.size());
        });
        s.route("cultural/get_topic_detail", r -> {
            JSONObject t = StubServer.find(seed(s).getJSONArray("topics"), "id", r.p("id"));
            if (t == null) return StubServer.fail("1", "该专题不存在");
            JSONObject d = new JSONObject(true);
            for (String f : new String[]{"id", "title", "image", "content", "description", "dianshang", "knowledgeList"}) {
                d.put(f, t.get(f));
            }
            return StubServer.ok(based(s, d));
        });

        // scenic spots of the travel card
        s.route("cultural/get_card_scenic_list", r -> {
            JSONArray onCard = new JSONArray();
            for (Object o : seed(s).getJSONArray("scenics")) {
                if (!((JSONObject) o).getString("hjcScenicid").isEmpty()) onCard.add(o);
            }
            JSONArray list = new JSONArray();
            for (Object o : page(onCard, r)) {
                JSONObject sp = (JSONObject) o;
                JSONObject item = new JSONObject(true);
                for (String f : new String[]{"scenicid", "hjcScenicid", "name", "thumbnail", "price", "single",
                        "singleDes", "discounts", "discountsMember", "manyDes", "level", "tag", "levelAndTag"}) {
                    item.put(f, sp.get(f));
                }
                list.add(item);
            }
            JSONObject data = new JSONObject(true);
            data.put("imageUrl", seed(s).getJSONObject("card").getString("image"));
            data.put("bannerUrl", seed(s).getJSONObject("card").getString("banner"));
            data.put("scenicList", list);
            return StubServer.ok(based(s, data), onCard.size());
        });
        s.route("cultural/get_scenic_detail", r -> {
            JSONObject sp = StubServer.find(seed(s).getJSONArray("scenics"), "scenicid", r.p("scenicid"));
            if (sp == null) return StubServer.fail("1", "该景区不存在");
            JSONObject d = new JSONObject(true);
            for (String f : new String[]{"scenicid", "hjcScenicid", "name", "thumbnail", "description", "address",
                    "lat", "lng", "ticketNotes", "ticketRemark", "levelAndTag", "gonglueList", "ticketList",
                    "imageList", "videoList"}) {
                d.put(f, sp.get(f));
            }
            JSONArray vrs = new JSONArray();
            for (Object o : seed(s).getJSONArray("vr")) {
                JSONObject v = (JSONObject) o;
                if (!sp.getString("scenicid").equals(v.getString("ref_scenic_id"))) continue;
                JSONObject item = new JSONObject(true);
                item.put("link", v.getString("link"));
                item.put("thumbnail", v.getString("thumbnail"));
                vrs.add(item);
            }
            d.put("vrList", vrs);
            return StubServer.ok(based(s, d));
        });
        s.route("cultural/get_scenic_auth_info", r -> {
            JSONObject u = user(s, r);
            if (u == null) return StubServer.fail("5", "登录已失效，请重新登录");
            JSONObject sp = StubServer.find(seed(s).getJSONArray("scenics"), "scenicid", r.p("scenicid"));
            if (sp == null || sp.getString("hjcScenicid").isEmpty() || !sp.getString("hjcScenicid").equals(r.p("hjcScenicid"))) {
                return StubServer.fail("1", "该景区不在旅游通卡范围内");
            }
            if (!ACTIVATED.equals(cardStatus(s, u.getString("userid")))) return StubServer.fail("1", "请先激活旅游通卡");
            JSONObject d = new JSONObject(true);
            d.put("authUrl", s.baseUrl() + "h5/scenic-auth?scenicid=" + sp.getString("scenicid") + "&userId=" + u.getString("userid"));
            return StubServer.ok(d);
        });

        // the travel card
        s.route("cultural/get_hjcCard_info", r -> {
            JSONObject card = seed(s).getJSONObject("card");
            JSONObject d = new JSONObject(true);
            d.put("cardName", card.getString("cardName"));
            d.put("content", card.getString("content"));
            d.put("payAmount", card.getString("payAmount"));
            return StubServer.ok(based(s, d));
        });
        s.route("cultural/get_user_hjccard_info", r -> {
            JSONObject u = user(s, r);
            if (u == null) return StubServer.fail("5", "登录已失效，请重新登录");
            JSONObject card = seed(s).getJSONObject("card");
            String status = cardStatus(s, u.getString("userid"));
            JSONObject holder = holders(s).getJSONObject(u.getString("userid"));
            JSONObject d = new JSONObject(true);
            d.put("hjcCardStatus", status);
            d.put("cardName", card.getString("cardName"));
            d.put("propaganda", card.getString("propaganda"));
            boolean hasHolder = ACTIVATED.equals(status) || EXPIRED.equals(status);
            d.put("realName", hasHolder ? holder.getString("realName") : "");
            d.put("endTime", hasHolder ? holder.getString("endTime") : "");
            return StubServer.ok(d);
        });
        s.route("user/get_user_s2Auth_info", r -> {
            JSONObject u = user(s, r);
            if (u == null) return StubServer.fail("5", "登录已失效，请重新登录");
            JSONObject d = new JSONObject(true);
            d.put("realName", u.getBooleanValue("s2") ? u.getString("name") : "");
            d.put("realIdcard", u.getBooleanValue("s2") ? u.getString("cardno") : "");
            String orderNo = "";
            if ("true".equals(r.p("isRefOrder")) && PAID.equals(cardStatus(s, u.getString("userid")))) {
                orderNo = holders(s).getJSONObject(u.getString("userid")).getString("orderNo");
            }
            d.put("orderNo", orderNo);
            return StubServer.ok(d);
        });
        s.route("pay/create_card_order", r -> {
            JSONObject u = user(s, r);
            if (u == null) return StubServer.fail("5", "登录已失效，请重新登录");
            String method = r.p("paymentMethod");
            if (!"1".equals(method) && !"2".equals(method)) return StubServer.fail("1", "暂不支持该支付方式");
            String status = cardStatus(s, u.getString("userid"));
            if (PAID.equals(status)) return StubServer.fail("1", "您已购买旅游通卡，请激活");
            if (ACTIVATED.equals(status)) return StubServer.fail("1", "您的旅游通卡已激活");
            return StubServer.ok(newOrder(s, u.getString("userid"), method));
        });
        s.route("cultural/kaitong_hjcCard", r -> {
            JSONObject u = user(s, r);
            if (u == null) return StubServer.fail("5", "登录已失效，请重新登录");
            JSONObject order = StubServer.find(orders(s), "orderNo", r.p("orderNo"));
            if (order == null || !order.getString("userId").equals(u.getString("userid"))) {
                return StubServer.fail("1", "订单不存在");
            }
            if ("unpaid".equals(order.getString("state"))) return StubServer.fail("1", "订单未支付");
            if ("activated".equals(order.getString("state"))) return StubServer.fail("1", "该订单的旅游通卡已激活");
            String name = r.p("realName").trim();
            String idcard = r.p("realIdcard").trim().toUpperCase();
            if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) return StubServer.fail("1", "姓名不正确");
            if (!validIdcard(idcard)) return StubServer.fail("1", "身份证号不正确");
            LocalDate today = LocalDate.now(clock);
            order.put("state", "activated");
            JSONObject holder = holders(s).getJSONObject(u.getString("userid"));
            holder.put("state", "activated");
            holder.put("realName", name);
            holder.put("realIdcard", idcard);
            holder.put("endTime", today.plusYears(seed(s).getJSONObject("card").getIntValue("validYears"))
                    .format(DateTimeFormatter.ISO_LOCAL_DATE));
            return StubServer.ok(null);
        });

        // the web pages the links lead to
        Matcher m = Pattern.compile("\\{BASE\\}(h5/(vr|magazine|shop)/[a-z0-9\\-]+)").matcher(JSON.toJSONString(seed(s)));
        while (m.find()) {
            final String path = m.group(1);
            s.route(path, r -> new StubServer.Raw("text/html;charset=utf-8", page(s, path)));
        }
        s.route("h5/scenic-auth", r -> new StubServer.Raw("text/html;charset=utf-8", authPage(s, r)));
    }

    /**
     * The billing service's notice that an order was paid (it stands for the payment provider's
     * call to this server; only tests make it). The user's card becomes paid and not activated.
     */
    public static boolean paymentNotified(StubServer s, String orderNo) {
        synchronized (s) {
            JSONObject order = StubServer.find(orders(s), "orderNo", orderNo);
            if (order == null || !"unpaid".equals(order.getString("state"))) return false;
            order.put("state", "paid");
            JSONObject holder = new JSONObject(true);
            holder.put("state", "paid");
            holder.put("orderNo", orderNo);
            holders(s).put(order.getString("userId"), holder);
            return true;
        }
    }

    /** The card status of a user, "1" to "4" (see the head of this file). */
    static String cardStatus(StubServer s, String userid) {
        JSONObject holder = holders(s).getJSONObject(userid);
        if (holder == null) return NO_CARD;
        if ("paid".equals(holder.getString("state"))) return PAID;
        LocalDate end = LocalDate.parse(holder.getString("endTime"));
        return end.isBefore(LocalDate.now(clock)) ? EXPIRED : ACTIVATED;
    }

    private static JSONObject newOrder(StubServer s, String userid, String method) {
        JSONObject card = seed(s).getJSONObject("card");
        LocalDateTime now = LocalDateTime.now(clock);
        String orderNo;
        synchronized (CultureApi.class) {
            orderNo = "HJC" + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", ++orderSeq);
        }
        JSONObject order = new JSONObject(true);
        order.put("orderNo", orderNo);
        order.put("userId", userid);
        order.put("paymentMethod", method);
        order.put("amount", card.getString("payAmount"));
        order.put("state", "unpaid");
        order.put("created", now.toString());
        orders(s).add(order);

        JSONObject p = new JSONObject(true);
        p.put("orderNo", orderNo);
        if ("1".equals(method)) {
            String content = "{\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\"" + card.getString("payAmount")
                    + "\",\"subject\":\"" + card.getString("cardName") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String unsigned = "app_id=" + card.getString("alipayAppId") + "&biz_content=" + content
                    + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + now.toString().replace('T', ' ') + "&version=1.0";
            // The sign is a bare MD5 hex of the unsigned string, computed with no key, and the
            // string has no sign_type field; Alipay's app payment differs: its orderString is
            // signed with the merchant's RSA private key (sign_type RSA2 or RSA), and its values
            // are URL-encoded.
            p.put("orderString", unsigned + "&sign=" + md5(unsigned));
        } else {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String timestamp = String.valueOf(now.atZone(clock.getZone()).toEpochSecond());
            p.put("partnerid", card.getString("wechatPartnerId"));
            p.put("prepayid", "wx" + orderNo);
            p.put("packageValue", "Sign=WXPay");
            p.put("noncestr", nonce);
            p.put("timestamp", timestamp);
            // WeChat Pay's app-payment signature differs in two ways: it also covers appid, which
            // this string leaves out, and it appends "&key=" with the merchant's API key before
            // the MD5. This sign has neither. Its prepayid is made from the order number here,
            // whereas WeChat issues it from a unified order.
            p.put("sign", md5("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + card.getString("wechatPartnerId")
                    + "&prepayid=wx" + orderNo + "&timestamp=" + timestamp).toUpperCase());
        }
        return p;
    }

    /** An 18-digit resident ID number: region, birth date that exists, and its check digit. */
    static boolean validIdcard(String id) {
        if (!id.matches("\\d{17}[0-9X]")) return false;
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.isAfter(LocalDate.now(clock))) return false;
        } catch (Exception e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** The request's user by its token; a userId sent with it must be that user's. */
    private static JSONObject user(StubServer s, StubServer.Req r) {
        JSONObject u = Users.of(s).of(r);
        if (u == null) return null;
        if (!r.p("userId").isEmpty() && !r.p("userId").equals(u.getString("userid"))) return null;
        return u;
    }

    private static JSONObject vrItem(JSONObject v) {
        JSONObject item = new JSONObject(true);
        for (String f : new String[]{"name", "description", "thumbnail", "link", "ref_scenic_id"}) item.put(f, v.get(f));
        return item;
    }

    private static String page(StubServer s, String path) {
        JSONObject seed = seed(s);
        String title = "";
        String text = "";
        String link = "{BASE}" + path;
        for (String list : new String[]{"vr", "magazines"}) {
            JSONObject item = StubServer.find(seed.getJSONArray(list), "link", link);
            if (item != null) {
                title = item.getString("name");
                text = item.containsKey("description") ? item.getString("description") : item.getString("intro");
            }
        }
        JSONObject topic = StubServer.find(seed.getJSONArray("topics"), "dianshang", link);
        if (topic != null) {
            title = topic.getString("title") + " · 文创商品";
            text = topic.getString("shop");
        }
        return html(title, "<p>" + escape(text) + "</p>");
    }

    private static String authPage(StubServer s, StubServer.Req r) {
        JSONObject sp = StubServer.find(seed(s).getJSONArray("scenics"), "scenicid", r.p("scenicid"));
        JSONObject holder = holders(s).getJSONObject(r.p("userId"));
        if (sp == null || holder == null || !ACTIVATED.equals(cardStatus(s, r.p("userId")))) {
            return html("认证信息", "<p id=\"state\">未找到有效的旅游通卡</p>");
        }
        String id = holder.getString("realIdcard");
        return html("认证信息", "<h3 id=\"scenic\">" + escape(sp.getString("name")) + "</h3>"
                + "<p id=\"holder\">持卡人：" + escape(holder.getString("realName")) + "</p>"
                + "<p id=\"idcard\">身份证：" + id.substring(0, 4) + "**********" + id.substring(14) + "</p>"
                + "<p id=\"state\">旅游通卡有效期至 " + escape(holder.getString("endTime")) + "，请向检票员出示此页面</p>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + escape(title)
                + "</title></head>\n<body>\n<h2>" + escape(title) + "</h2>\n" + body + "\n</body></html>\n";
    }

    private static JSONObject seed(StubServer s) {
        return s.seedObject("culture");
    }

    private static JSONObject holders(StubServer s) {
        return seed(s).getJSONObject("holders");
    }

    private static JSONArray orders(StubServer s) {
        return seed(s).getJSONArray("orders");
    }

    /** One page: start is the first index, offset the page size. */
    private static JSONArray page(JSONArray all, StubServer.Req r) {
        return StubServer.page(all, r.i("start", 0), r.i("offset", 10));
    }

    /** A copy of the seed's data with "{BASE}" made this server's base address. */
    @SuppressWarnings("unchecked")
    private static <T> T based(StubServer s, T data) {
        return (T) JSON.parse(JSON.toJSONString(data).replace("{BASE}", s.baseUrl()),
                com.alibaba.fastjson.parser.Feature.OrderedField);
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
