// Stand-in for the app's own backend (the server behind unnamed.UrlConfig): a JDK HttpServer on
// loopback that does the work from seed.json, with all state in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

public final class Backend {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final long DAY = 86400;

    final HttpServer server;
    final String baseUrl;
    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    final Rec seed;
    final Map<String, Rec> goods = new LinkedHashMap<>();
    final List<Rec> users = new ArrayList<>();
    final List<Rec> orders = new ArrayList<>();
    final Map<String, Rec> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random();
    int seq = 1000;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        seed = (Rec) conv(JsonParser.parseString(readSeed()));
        for (Rec g : seed.<Rec>list("goods")) goods.put(g.s("id"), g);
        Account.register(this);
        Goods.register(this);
        Orders.register(this);
        Mine.register(this);
        Charter.register(this);
        Pages.register(this);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + b.baseUrl + " (start the app with -Dzuluoji.baseUrl=" + b.baseUrl + ")");
        Thread.currentThread().join();
    }

    private static String readSeed() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    void on(String path, Function<Req, Object> route) {
        routes.put(path, route);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Object res;
        int code = 200;
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Function<Req, Object> route = routes.get(path);
            if (route == null) route = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
            if (route == null) {
                code = 404;
                res = new Raw("text/plain", "not found: " + path);
            } else {
                try {
                    res = route.apply(new Req(this, ex));
                } catch (Refused e) {
                    res = new Env(e.event, e.getMessage(), e.data);
                }
            }
        } catch (RuntimeException e) {
            code = 500;
            res = new Raw("text/plain", String.valueOf(e));
        }
        Raw raw = res instanceof Raw ? (Raw) res : new Raw("application/json",
                GSON.toJson(res instanceof Env ? res : new Env(88, "成功", res)));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(code, raw.body.length == 0 ? -1 : raw.body.length);
        ex.getResponseBody().write(raw.body);
        ex.close();
    }

    // ---- replies

    static final class Env {
        final int event;
        final String msg;
        final Object data;

        Env(int event, String msg, Object data) {
            this.event = event;
            this.msg = msg;
            this.data = data;
        }
    }

    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        Raw(String type, String text) {
            this(type + ";charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A refused request: event 0 (or 1 for a missing login) with the message the client shows. */
    static final class Refused extends RuntimeException {
        final int event;
        final Object data;

        Refused(int event, String msg, Object data) {
            super(msg);
            this.event = event;
            this.data = data;
        }

        Refused(String msg) {
            this(0, msg, null);
        }
    }

    static Env ok(String msg, Object data) {
        return new Env(88, msg, data);
    }

    static Refused no(String msg) {
        return new Refused(msg);
    }

    // ---- requests

    static final class Req {
        final Backend b;
        final Map<String, String> p = new LinkedHashMap<>();
        final HttpExchange ex;

        Req(Backend b, HttpExchange ex) throws IOException {
            this.b = b;
            this.ex = ex;
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("json") && !text.isBlank()) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull())
                        p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else if (type.contains("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                form(text);
            }
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }

        private static String dec(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        /** Text parts become params (HttpUtils.Post3 sends its form as multipart). */
        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + boundary.replace("\"", ""))) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (head < 0 || name < 0 || name > head) continue;
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                p.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        String p(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key, String msg) {
            String v = p(key);
            if (v.isEmpty()) throw no(msg);
            return v;
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        Rec userOrNull() {
            return b.tokens.get(p("token"));
        }

        Rec user() {
            if (p("token").isEmpty()) throw new Refused(1, "请先登录", null);
            Rec u = userOrNull();
            if (u == null) throw new Refused(1, "登录失效，请重新登录！", null);
            return u;
        }

        /** The user's order named by the param (did by default). */
        Rec order(String key) {
            Rec u = user();
            String did = need(key, "订单号为空");
            for (Rec o : b.orders) {
                if (o.s("did").equals(did) && o.s("uid").equals(u.s("id"))) return Orders.refresh(o);
            }
            throw no("订单不存在");
        }
    }

    // ---- records

    /** One JSON object of the state (seed entries, users, orders...). */
    static final class Rec extends LinkedHashMap<String, Object> {
        String s(String k) {
            return str(get(k));
        }

        double d(String k) {
            Object v = get(k);
            if (v instanceof Number) return ((Number) v).doubleValue();
            return v == null || v.toString().isEmpty() ? 0 : Double.parseDouble(v.toString());
        }

        int i(String k) {
            return (int) d(k);
        }

        boolean is(String k) {
            return Boolean.TRUE.equals(get(k));
        }

        Rec rec(String k) {
            Object v = get(k);
            return v instanceof Rec ? (Rec) v : null;
        }

        @SuppressWarnings("unchecked")
        <T> List<T> list(String k) {
            return (List<T>) computeIfAbsent(k, x -> new ArrayList<>());
        }

        Rec with(Object... kv) {
            for (int i = 0; i < kv.length; i += 2) put((String) kv[i], kv[i + 1]);
            return this;
        }
    }

    static Rec m(Object... kv) {
        return new Rec().with(kv);
    }

    private static Object conv(JsonElement e) {
        if (e.isJsonObject()) {
            Rec r = new Rec();
            e.getAsJsonObject().entrySet().forEach(x -> r.put(x.getKey(), conv(x.getValue())));
            return r;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            e.getAsJsonArray().forEach(x -> l.add(conv(x)));
            return l;
        }
        if (e.isJsonNull()) return null;
        if (e.getAsJsonPrimitive().isNumber()) return e.getAsDouble();
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        return e.getAsString();
    }

    static String str(Object v) {
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v.toString();
    }

    /** Money as the client parses it: "599", "12.5". */
    static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String id() {
        return String.valueOf(++seq);
    }

    String token(Rec user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, user);
        return t;
    }

    Rec userById(String id) {
        for (Rec u : users) if (u.s("id").equals(id)) return u;
        return null;
    }

    /** Seed image names and stored paths become URLs of this server. */
    String img(String name) {
        if (name.isEmpty() || name.startsWith("http")) return name;
        return baseUrl + (name.contains("/") ? name : "Public/img/" + name + ".png");
    }

    List<String> imgs(List<String> names) {
        List<String> l = new ArrayList<>();
        for (String n : names) l.add(img(n));
        return l;
    }

    /** Seed links to pages of this server (Wap/...) become URLs; anything else (an id) is kept. */
    String link(String url) {
        return url.startsWith("Wap/") ? baseUrl + url : url;
    }

    /** Keeps an uploaded picture (a data: URI) and returns its path on this server. */
    String upload(String data) {
        int comma = data.indexOf(',');
        if (!data.startsWith("data:") || comma < 0) throw no("图片格式错误");
        String path = "Uploads/" + id() + ".jpg";
        uploads.put(path, Base64.getMimeDecoder().decode(data.substring(comma + 1)));
        return path;
    }

    /** The picture params img1..img3 as stored paths. */
    List<String> pictures(Req r) {
        List<String> l = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            String v = r.p("img" + i);
            if (!v.isEmpty()) l.add(upload(v));
        }
        return l;
    }

}
