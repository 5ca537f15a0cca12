/*
 * Stand-in for the app's backend, which cannot be had here: a small working HTTP server on the
 * JDK's HttpServer. It answers the form POSTs that the app sends at the paths it uses, in the app's
 * envelope {"status","msg","data","total"}, from state loaded from the seed files in
 * stubs/server/seed and changed by the requests; picture paths (img/...) get a placeholder made on
 * request. Run: see README; tests start it in-process.
 */
package com.pelrovik.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class StubServer {

    /** One area's endpoints. */
    public interface Api {
        void register(StubServer server);
    }

    /** One endpoint: returns an envelope (see ok/fail) or a Raw answer. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** An answer sent as it is, not in the envelope. */
    public static class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, String body) {
            this(contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** A request: form fields (query, urlencoded or multipart) and uploaded files. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();

        Req(String path) {
            this.path = path;
        }

        public String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int i(String key, int def) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** The areas' endpoints: each server makes a new one of each, which registers its paths. */
    private static final List<Supplier<Api>> APIS = Arrays.asList(
            CoreApi::new,
            AccountApi::new,
            ConvenienceApi::new,
            NewsApi::new,
            CultureApi::new,
            WelfareApi::new,
            UserPagesApi::new,
            UpdateApi::new,
            BridgeApi::new);

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Object> seeds = new HashMap<>();
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        for (Supplier<Api> api : APIS) {
            api.get().register(this);
        }
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base address the app posts to; it ends with a slash as AppConfig.BASE_URL must. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/app/";
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public Handler handler(String path) {
        return routes.get(path);
    }

    /** A seed file's content (stubs/server/seed/NAME.json), parsed once; state lives in it. */
    public synchronized Object seed(String name) {
        Object s = seeds.get(name);
        if (s == null) {
            s = JSON.parse(readSeed(name + ".json"), com.alibaba.fastjson.parser.Feature.OrderedField);
            seeds.put(name, s);
        }
        return s;
    }

    public JSONObject seedObject(String name) {
        return (JSONObject) seed(name);
    }

    private static String readSeed(String file) {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed/" + file)) {
            if (in != null) return new String(readAll(in), StandardCharsets.UTF_8);
            return new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("stubs/server/seed", file)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("seed " + file, e);
        }
    }

    // ---- envelope ----

    public static JSONObject ok(Object data) {
        return envelope("0", "", data, 0);
    }

    public static JSONObject ok(Object data, int total) {
        return envelope("0", "", data, total);
    }

    public static JSONObject fail(String status, String msg) {
        return envelope(status, msg, null, 0);
    }

    public static JSONObject envelope(String status, String msg, Object data, int total) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("msg", msg);
        o.put("data", data);
        o.put("total", total);
        return o;
    }

    /** One page of a list: start is the first index, offset the page size. */
    public static JSONArray page(JSONArray all, int start, int offset) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, start); i < all.size() && out.size() < offset; i++) out.add(all.get(i));
        return out;
    }

    /** The first object of the list whose key holds this value, or null. */
    public static JSONObject find(JSONArray all, String key, String value) {
        for (int i = 0; i < all.size(); i++) {
            if (value.equals(all.getJSONObject(i).getString(key))) return all.getJSONObject(i);
        }
        return null;
    }

    // ---- transport ----

    private void serve(HttpExchange ex) throws IOException {
        String full = ex.getRequestURI().getPath();
        String path = full.startsWith("/app/") ? full.substring(5) : full.substring(1);
        Req req = new Req(path);
        try {
            parseQuery(ex.getRequestURI().getRawQuery(), req);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) {
                parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9), req);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), req);
            }
            Handler h = routes.get(path);
            if (h == null && path.isEmpty() && req.params.containsKey("service")) {
                h = routes.get(req.p("service") + "/" + req.p("method"));
            }
            if (h == null && path.startsWith("img/")) h = StubServer::picture;
            if (h == null) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            synchronized (this) {
                answer = h.handle(req);
            }
            if (answer instanceof Raw) {
                send(ex, 200, ((Raw) answer).contentType, ((Raw) answer).body);
            } else {
                send(ex, 200, "application/json;charset=utf-8",
                        JSON.toJSONString(answer, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue)
                                .getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A placeholder picture for any img/ path: a solid colour from the path, the file's name on it. */
    private static Raw picture(Req req) throws IOException {
        String file = req.path.substring(req.path.lastIndexOf('/') + 1);
        String name = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
        boolean png = file.endsWith(".png");
        BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Color fill = new Color(req.path.hashCode() & 0xffffff);
        Graphics2D g = img.createGraphics();
        g.setColor(fill);
        g.fillRect(0, 0, 256, 256);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 48));
        g.setFont(g.getFont().deriveFont(Math.min(48f, 48f * 230 / Math.max(1, g.getFontMetrics().stringWidth(name)))));
        g.setColor(fill.getRed() * 299 + fill.getGreen() * 587 + fill.getBlue() * 114 > 128000 ? Color.BLACK : Color.WHITE);
        FontMetrics m = g.getFontMetrics();
        g.drawString(name, (256 - m.stringWidth(name)) / 2, (256 - m.getHeight()) / 2 + m.getAscent());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, png ? "png" : "jpg", out);
        return new Raw(png ? "image/png" : "image/jpeg", out.toByteArray());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseQuery(String q, Req req) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            req.params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delim))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                req.files.put(name.group(1), bytes);
                req.fileNames.put(name.group(1), file.group(1));
            } else {
                req.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Starts the server: java ... com.pelrovik.stub.StubServer [port] */
    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090).start();
        System.out.println("stub server at " + s.baseUrl());
    }
}
