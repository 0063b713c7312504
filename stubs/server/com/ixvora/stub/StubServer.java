/*
 * Stand-in for the app's backend, which can't be had: a small in-memory server on the JDK's
 * HttpServer. It answers every call with HTTP 200 and {ec, em, data}: ec 200 for success, 401 for
 * an unknown token, 403 for an incomplete profile, other codes with an em the app shows. Its data
 * is seeded from stubs/seed.json; what the app posts is stored and what it lists comes from that.
 * The routes live in AccountRoutes, TeamRoutes, EventRoutes and WarRoutes.
 */
package com.ixvora.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    public static final int PORT = 8088;
    public static final Gson GSON = new Gson();

    /** An answer that is not a success: {ec, em}. */
    public static class Reply extends RuntimeException {
        public final int ec;

        public Reply(int ec, String em) {
            super(em);
            this.ec = ec;
        }
    }

    /** One API call: returns the data of a successful answer (serialized by Gson), or throws Reply. */
    public interface Route {
        Object handle(Req req);
    }

    /** A page that is not a JSON answer (share pages, the update file). */
    public interface RawRoute {
        void handle(HttpExchange ex, Req req) throws IOException;
    }

    /** The request's form fields, uploaded files and the user its access_token names. */
    public class Req {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final String path;

        Req(String path) {
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** The user of the access_token, or null. */
        public JsonObject user() {
            String token = params.get("access_token");
            return token == null ? null : tokens.get(token);
        }

        /** The user of the access_token; an unknown token answers 401. */
        public JsonObject needUser() {
            JsonObject u = user();
            if (u == null) {
                throw new Reply(401, "登录已失效，请重新登录");
            }
            return u;
        }

        /** A required field: a missing one answers 400 with its name. */
        public String need(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw new Reply(400, "缺少参数 " + name);
            }
            return v;
        }
    }

    public final JsonObject db;
    public final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    /** The last SMS code sent to each mobile number, for a test or the console to read. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, RawRoute> raws = new LinkedHashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private HttpServer server;

    public StubServer() {
        db = loadSeed();
        AccountRoutes.register(this);
        TeamRoutes.register(this);
        EventRoutes.register(this);
        WarRoutes.register(this);
    }

    public static void main(String[] args) throws IOException {
        new StubServer().start();
        System.out.println("stand-in server on http://127.0.0.1:" + PORT + "/");
    }

    private static JsonObject loadSeed() {
        File f = new File("stubs/seed.json");
        InputStream in = null;
        try {
            in = f.exists() ? Files.newInputStream(f.toPath())
                    : StubServer.class.getResourceAsStream("/seed.json");
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public StubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    /** Sets the route of that path; returns the one it replaces, if any. */
    public Route route(String path, Route r) {
        return routes.put(strip(path), r);
    }

    public void raw(String prefix, RawRoute r) {
        raws.put(strip(prefix), r);
    }

    private static String strip(String p) {
        return p.replaceAll("^/+", "").replaceAll("\\?.*$", "");
    }

    /** The table of that name in the store, made empty when the seed has none. */
    public synchronized JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The first row of the table whose field equals the value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** A new id for a row of the table, above every id the seed holds. */
    public synchronized String nextId(String table) {
        Integer n = counters.get(table);
        if (n == null) n = 1000;
        counters.put(table, ++n);
        return String.valueOf(n);
    }

    /** The rows of one page: params page (from 1) and count (or pagesize), 10 by default. */
    public static JsonArray page(JsonArray all, Req req) {
        int page = Math.max(1, req.intParam("page", 1));
        int count = req.intParam("count", req.intParam("pagesize", 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * count; i < all.size() && i < page * count; i++) out.add(all.get(i));
        return out;
    }

    /** Listeners called when an order of that kind is paid (kind: Recharge, Event, Apply). */
    private final Map<String, java.util.function.Consumer<JsonObject>> paidListeners = new HashMap<>();

    public void onPaid(String kind, java.util.function.Consumer<JsonObject> listener) {
        paidListeners.put(kind, listener);
    }

    /** Stores a new unpaid order {orderNo, uid, kind, money, status, targetId, createTime}. */
    public synchronized JsonObject newOrder(String uid, String kind, double money, String targetId) {
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", "WB" + nextId("orders"));
        o.addProperty("uid", uid);
        o.addProperty("kind", kind);
        o.addProperty("money", money);
        o.addProperty("status", "WaitPay");
        o.addProperty("targetId", targetId);
        o.addProperty("createTime", now());
        table("orders").add(o);
        return o;
    }

    /** Marks the order paid and tells the kind's listener. */
    public synchronized void paid(JsonObject order) {
        order.addProperty("status", "Paid");
        java.util.function.Consumer<JsonObject> l = paidListeners.get(order.get("kind").getAsString());
        if (l != null) l.accept(order);
    }

    /** Stores a message for a user {mid, uid, type, title, content, targetId, read, createTime}. */
    public synchronized JsonObject addMessage(String uid, String type, String title, String content, String targetId) {
        JsonObject m = new JsonObject();
        m.addProperty("mid", nextId("messages"));
        m.addProperty("uid", uid);
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("targetId", targetId);
        m.addProperty("read", false);
        m.addProperty("createTime", now());
        table("messages").add(m);
        return m;
    }

    /** The field as text: "" when absent or null, JSON text for an object or array. */
    public static String str(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) return "";
        JsonElement e = o.get(field);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The number in the text, 0 when it is none. */
    public static double dbl(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The integer in the text, 0 when it is none. */
    public static int intOf(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The first of the fields that is not empty, or "". */
    public static String first(JsonObject o, String... fields) {
        for (String f : fields) {
            if (!str(o, f).isEmpty()) return str(o, f);
        }
        return "";
    }

    /** An amount with two decimals: 500 -> "500.00". */
    public static String money(double m) {
        return String.format(java.util.Locale.US, "%.2f", m);
    }

    /** Great-circle distance in km. */
    public static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    /** The rows of a table as objects. */
    public static java.util.List<JsonObject> rows(JsonArray table) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : table) list.add(e.getAsJsonObject());
        return list;
    }

    /** Text made safe inside an HTML page. */
    public static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** "yyyy-MM-dd" of today plus days. */
    public static String day(int days) {
        return java.time.LocalDate.now().plusDays(days).toString();
    }

    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    public String host() {
        return "http://127.0.0.1:" + PORT + "/";
    }

    /** Answers one exchange from this server's routes and store. */
    public void serve(HttpExchange ex) throws IOException {
        String path = strip(ex.getRequestURI().getPath());
        Req req = new Req(path);
        try {
            parse(ex, req);
            for (Map.Entry<String, RawRoute> e : raws.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    e.getValue().handle(ex, req);
                    return;
                }
            }
            Route r = routes.get(path);
            JsonObject out = new JsonObject();
            if (r == null) {
                out.addProperty("ec", 404);
                out.addProperty("em", "未知接口 " + path);
            } else {
                try {
                    Object data;
                    synchronized (this) {
                        data = r.handle(req);
                    }
                    out.addProperty("ec", 200);
                    out.addProperty("em", "OK");
                    out.add("data", GSON.toJsonTree(data));
                } catch (Reply reply) {
                    out.addProperty("ec", reply.ec);
                    out.addProperty("em", reply.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // Each answer closes its connection, so no client keeps one that a restart left dead.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static void parse(HttpExchange ex, Req req) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query, req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), req.params);
        }
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                req.files.put(m.group(1), bytes);
            } else {
                req.params.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
