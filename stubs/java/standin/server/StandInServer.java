/*
 * Stand-in for the app's servers (business API, AI endpoints, event streams and billing), on the
 * JDK's own HTTP server. It is not the real service and not a generation model: lists and the
 * sensitive words it flags come from the data files under standin/ on the class path, texts are
 * composed from the user's own input, and billing answers unpaid (only a test's own call to
 * markPaid pays an order).
 */
package standin.server;

import com.bl.aigwsq.crypto.AesCryptoUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers every request the app sends: POST on any path, the command taken from the URL's c (query
 * or the last path segment, as the app's clients write it) or else the body's cmd; the body is
 * plain JSON or encrypted with the app's scheme (key and IV from the URL's c, a and t). Keeps users,
 * free uses, bans, orders and subscriptions in memory. GET /static/... serves a placeholder image.
 */
public final class StandInServer {
    private static final List<String> STREAMS = Arrays.asList("14012", "14013", "14019", "14020", "14038", "14079");
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, StandInServer> STARTED = new java.util.concurrent.ConcurrentHashMap<>();
    private static final String ILLEGAL = "请求内容不合法，请修改后重试!";
    private static final String USED_UP = "次数已用完";
    private static final String FLAGGED = "内容包含违规词：";
    private static final long DAY = 24L * 3600 * 1000;

    static {
        String[] pairs = {"bdStream", "14012", "bdStreamNew", "14013", "pseudoMaxBd", "14019", "pseudoBd", "14020",
                "magicChatStream", "14038", "articleIll", "14079", "aiOutline", "14031", "aiLineCont", "14032",
                "aiAbstract", "14033", "Login", "10001", "GetAppConfig", "10002", "GetUserRight", "10006",
                "UserRightRecord", "10093", "GetProductInfo", "10201", "GetCouponInfo", "10202", "WxUnifiedOrder", "10401",
                "AliUnifiedOrder", "10402", "UnifiedOrder", "10404", "PaymentSubscribeList", "10407",
                "PaymentSubscribeUnsign", "10408", "getPageList", "17005"};
        for (int i = 0; i < pairs.length; i += 2) {
            CODES.put(pairs[i], pairs[i + 1]);
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final JsonObject account;
    private final JsonObject lists;
    private final JsonObject office;
    private final JsonArray topics;
    private final List<String> words = new ArrayList<>();
    private final byte[] image;
    private final Map<String, User> users = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<JsonObject> subscriptions = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private int serial = 100000;
    private volatile boolean verbose;

    private static final class User {
        String userid;
        String sid;
        String deviceid;
        int free;
        int today;
        String day;
        long vipEnd;
        boolean banned;
    }

    private static final class Order {
        String outtradeno;
        String userid;
        JsonObject product;
        String price;
        String platform;
        boolean paid;
    }

    /** One request, decoded: its command, the body's base and param objects and the user's id. */
    private static final class Req {
        String code;
        JsonObject base;
        JsonObject param;
        String userid;
        String deviceid;
    }

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        account = load("account.json").getAsJsonObject();
        lists = load("lists.json").getAsJsonObject();
        office = load("office.json").getAsJsonObject();
        topics = load("topics.json").getAsJsonObject().getAsJsonArray("topics");
        for (JsonElement w : load("sensitive_words.json").getAsJsonObject().getAsJsonArray("words")) {
            words.add(w.getAsString());
        }
        image = read(StandInServer.class.getResourceAsStream("/standin/placeholder.png"));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        STARTED.put(server.baseUrl, server);
        return server;
    }

    /** Test-only: the server this class started at that base URL (for markPaid and ban). */
    public static StandInServer at(String baseUrl) {
        return STARTED.get(baseUrl);
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Test-only: pays the user's open orders and makes the user VIP for the products' days (365
     * days when there is no order); a paid subscription product starts a subscription.
     */
    public synchronized void markPaid(String userId) {
        User u = user(userId);
        long days = 0;
        for (Order o : orders) {
            if (o.userid.equals(u.userid) && !o.paid) {
                o.paid = true;
                days = Math.max(days, o.product.get("days").getAsLong());
                if (o.product.get("issubscribe").getAsInt() == 1) {
                    subscribe(o);
                }
            }
        }
        u.vipEnd = Math.max(u.vipEnd, System.currentTimeMillis()) + (days == 0 ? 365 : days) * DAY;
    }

    /** Test-only: the feedbacks received, each its type, content and contact with the userid and time. */
    public synchronized List<JsonObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** Test-only: bans the user; the chat stream then answers 406 and the access check reports it. */
    public synchronized void ban(String userId) {
        user(userId).banned = true;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.verbose = true;
        System.out.println("Stand-in server (not the app's real servers) at " + server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if ("GET".equals(ex.getRequestMethod())) {
                boolean img = path.startsWith("/static/");
                send(ex, img ? 200 : 404, img ? "image/png" : "text/plain", img ? image : new byte[0]);
                return;
            }
            Req r = parse(ex);
            if (STREAMS.contains(r.code)) {
                List<String> events = events(r);
                ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
                ex.getResponseHeaders().set("Cache-Control", "no-cache");
                ex.sendResponseHeaders(200, 0);
                OutputStream out = ex.getResponseBody();
                for (String e : events) {
                    out.write(("data: " + e + "\n\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
                out.close();
            } else {
                byte[] body = answer(r).toString().getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", body);
            }
        } catch (Exception e) {
            log("error " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        Map<String, String> url = urlParams(uri);
        String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        String plain = body;
        if (!body.isEmpty() && !body.startsWith("{") && !body.startsWith("[")) {
            try {
                plain = AesCryptoUtil.decrypt(body, url.get("c"), url.get("a"), url.get("t"));
            } catch (Throwable e) {
                log("undecodable body on " + uri + ": " + body);
                plain = "";
            }
        }
        JsonElement json = plain.startsWith("{") ? JsonParser.parseString(plain) : new JsonObject();
        JsonObject o = json.getAsJsonObject();
        Req r = new Req();
        r.param = o.has("param") && o.get("param").isJsonObject() ? o.getAsJsonObject("param") : o;
        r.base = o.has("base") && o.get("base").isJsonObject() ? o.getAsJsonObject("base") : new JsonObject();
        String cmd = str(o, "cmd");
        r.code = url.containsKey("c") ? url.get("c") : CODES.containsKey(cmd) ? CODES.get(cmd) : cmd;
        r.userid = first(str(r.base, "userid"), str(r.param, "userid"), url.get("userid"), "0");
        r.deviceid = first(str(r.base, "deviceid"), str(r.param, "deviceid"), url.get("deviceid"), r.userid);
        log(ex.getRequestMethod() + " " + uri + " c=" + r.code + " user=" + r.userid + " " + plain);
        return r;
    }

    /** c, v, a, t and the rest from the query, else from k=v pairs in the last path segment. */
    private static Map<String, String> urlParams(URI uri) throws IOException {
        Map<String, String> m = new HashMap<>();
        String path = uri.getRawPath();
        for (String raw : new String[]{path.substring(path.lastIndexOf('/') + 1), uri.getRawQuery()}) {
            if (raw == null) {
                continue;
            }
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return m;
    }

    private synchronized JsonElement answer(Req r) {
        User u = user(r.userid);
        JsonObject p = r.param;
        String content = str(p, "content");
        JsonArray flagged = flagged(content);
        if (flagged.size() > 0 && Arrays.asList("1005", "1007", "1008", "1009").contains(r.code)) {
            // the check's verdict in message, as the app reads it, and no result
            JsonObject check = new JsonObject();
            check.addProperty("pass", false);
            check.addProperty("result", FLAGGED);
            check.add("illegalTexts", flagged);
            JsonObject data = new JsonObject();
            data.add("results", new JsonArray());
            JsonObject o = reply(200, check.toString());
            o.add("data", data);
            return o;
        }
        switch (r.code) {
            case "1005": {
                int i = content.indexOf("。回答风格");
                String need = i >= 0 ? content.substring(0, i) : content;
                return results(u, TextComposer.clauses(need).isEmpty() ? null : TextComposer.article(need));
            }
            case "1007":
                return results(u, content.trim().isEmpty() ? null : TextComposer.rewrite(content, "2", ""));
            case "1008":
                return results(u, content.trim().isEmpty() ? null
                        : TextComposer.rewrite(content, str(p, "changeType"), String.join("，", strings(p, "conditions"))));
            case "1009":
                return results(u, TextComposer.clauses(content).isEmpty() ? null : TextComposer.continuation(content));
            case "1018":
                return lists.has(content) ? lists.get(content) : new JsonArray();
            case "1104":
                return status();
            case "1113": {
                JsonObject o = status();
                JsonObject user = new JsonObject();
                user.addProperty("userid", u.userid);
                user.addProperty("status", u.banned ? "1" : "0");
                o.add("users", one(user));
                return o;
            }
            case "1118":
            case "1119": {
                JsonObject o = status();
                o.add("ppts", office.get("ppts"));
                o.add("words", office.get("words"));
                return o;
            }
            case "1141": {
                JsonObject o = status();
                JsonArray result = new JsonArray();
                for (JsonElement t : topics) {
                    JsonObject topic = t.getAsJsonObject().deepCopy();
                    topic.remove("articles");
                    result.add(topic);
                }
                o.add("result", result);
                return o;
            }
            case "1142": {
                JsonObject o = status();
                JsonArray articles = new JsonArray();
                for (JsonElement t : topics) {
                    if ("1".equals(str(p, "pages")) && t.getAsJsonObject().get("id").getAsString().equals(str(p, "typeid"))) {
                        articles = t.getAsJsonObject().getAsJsonArray("articles");
                    }
                }
                o.add("articles", articles);
                return o;
            }
            case "14031":
            case "14032":
            case "14033": {
                if (usedUp(u)) {
                    return reply(403, USED_UP);
                }
                List<String> c = strings(p, "conditions");
                if (!"14031".equals(r.code)) {
                    return ok("14033".equals(r.code) ? TextComposer.summary(c) : TextComposer.section(c));
                }
                JsonArray headings = new JsonArray();
                for (String h : TextComposer.outline(TextComposer.at(c, 3), TextComposer.at(c, 1))) {
                    headings.add(h);
                }
                return ok(headings);
            }
            case "10001":
                return ok(userJson(login(r.deviceid)));
            case "10002":
                return ok(account.get("config"));
            case "10003": {
                JsonObject f = p.deepCopy();
                f.addProperty("userid", u.userid);
                f.addProperty("time", time(System.currentTimeMillis()));
                feedbacks.add(f);
                return ok(null);
            }
            case "10004":
                users.remove(u.userid);
                orders.removeIf(o -> o.userid.equals(u.userid));
                subscriptions.removeIf(s -> s.get("userid").getAsString().equals(u.userid));
                return ok(null);
            case "10093":
                if (!vip(u) && u.free > 0) {
                    u.free--;
                    u.today = Math.max(0, u.today - 1);
                }
                return ok(userJson(u));
            case "10006":
                return ok(userJson(u));
            case "10201":
                return ok(account.get("products"));
            case "10202": {
                JsonObject o = ok(null);
                JsonArray coupons = new JsonArray();
                long now = System.currentTimeMillis() / 1000;
                for (JsonElement e : account.getAsJsonArray("coupons")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.addProperty("start_time", String.valueOf(now));
                    c.addProperty("end_time", String.valueOf(now + c.remove("validSeconds").getAsLong()));
                    coupons.add(c);
                }
                o.add("coupo", coupons);
                return o;
            }
            case "10401":
            case "10402":
            case "10404":
                return order(u, p, "10401".equals(r.code) ? "WX" : "ALI");
            case "10407": {
                JsonArray list = new JsonArray();
                for (JsonObject s : subscriptions) {
                    if (s.get("userid").getAsString().equals(u.userid)
                            && (!p.has("platformcode") || str(p, "platformcode").equals(str(s, "platformcode")))) {
                        list.add(s);
                    }
                }
                return ok(list);
            }
            case "10408":
                for (JsonObject s : subscriptions) {
                    if (str(s, "id").equals(str(p, "id")) && s.get("userid").getAsString().equals(u.userid)) {
                        s.addProperty("status", "0");
                    }
                }
                return ok(null);
            default:
                return ok(new JsonArray());
        }
    }

    /** The events of a stream, computed at once; the handler writes them and closes the response. */
    private synchronized List<String> events(Req r) {
        User u = user(r.userid);
        JsonObject p = r.param;
        List<String> out = new ArrayList<>();
        if ("14013".equals(r.code)) {
            String message = lastUserMessage(p);
            if (u.banned) {
                out.add("{\"code\":\"406\",\"message\":\"账号已被限制\"}");
            } else if (message.trim().isEmpty()) {
                out.add(reply(400, ILLEGAL).toString());
            } else if (usedUp(u)) {
                out.add(reply(400, USED_UP).toString());
            } else {
                for (String delta : TextComposer.chunks(TextComposer.chat(message))) {
                    JsonObject o = reply(200, "");
                    o.addProperty("answer", delta);
                    out.add(o.toString());
                }
            }
            return out;
        }
        String content = str(p, "content");
        String text;
        if ("14038".equals(r.code)) {
            text = TextComposer.form(str(p, "promptId"), strings(p, "conditions"));
        } else if (TextComposer.clauses(content).isEmpty()) {
            text = null;
        } else if ("14019".equals(r.code) || "14012".equals(r.code)) {
            text = TextComposer.rewrite(content, str(p, "changeType"), TextComposer.at(strings(p, "conditions"), 0));
        } else {
            text = TextComposer.article(content);
        }
        JsonArray flagged = flagged(content + "\n" + String.join("\n", strings(p, "conditions")));
        if (usedUp(u)) {
            out.add("{\"code\":\"200303\",\"msg\":\"剩余次数不足\"}");
        } else if (text == null) {
            out.add(v2("400", ILLEGAL, "", true));
        } else if (flagged.size() > 0) {
            JsonObject o = JsonParser.parseString(v2("AW-200100", FLAGGED, "", true)).getAsJsonObject();
            o.getAsJsonObject("data").add("illegalTexts", flagged);
            out.add(o.toString());
        } else {
            if (!vip(u)) {   // a generation served to the end is one free use; the app counts one it cuts short
                u.free--;
                u.today = Math.max(0, u.today - 1);
            }
            for (String delta : TextComposer.chunks(text)) {
                out.add(v2("200", "success", delta, false));
            }
            out.add(v2("200", "success", "", true));
        }
        return out;
    }

    /** The listed words (sensitive_words.json) that the text holds, in the list's order. */
    private JsonArray flagged(String text) {
        JsonArray found = new JsonArray();
        for (String w : words) {
            if (text.contains(w)) {
                found.add(w);
            }
        }
        return found;
    }

    private static String v2(String code, String msg, String result, boolean end) {
        JsonObject data = new JsonObject();
        data.addProperty("result", result);
        data.addProperty("reasoningResult", "");
        data.addProperty("isEnd", end);
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o.toString();
    }

    /** The chat text: the last "user" entry of a history array (or array text) in param, else content. */
    private static String lastUserMessage(JsonObject p) {
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsString().trim().startsWith("[")) {
                try {
                    v = JsonParser.parseString(v.getAsString());
                } catch (RuntimeException notJson) {
                    continue;
                }
            }
            if (v.isJsonArray()) {
                for (int i = v.getAsJsonArray().size() - 1; i >= 0; i--) {
                    JsonElement m = v.getAsJsonArray().get(i);
                    if (m.isJsonObject() && "user".equals(str(m.getAsJsonObject(), "role"))) {
                        return str(m.getAsJsonObject(), "content");
                    }
                }
            }
        }
        return first(str(p, "content"), str(p, "question"), str(p, "message"), "");
    }

    private JsonObject results(User u, String text) {
        if (text == null) {
            return reply(400, ILLEGAL);
        }
        if (usedUp(u)) {
            return reply(403, USED_UP);
        }
        JsonObject data = new JsonObject();
        data.add("results", one(text));
        JsonObject o = reply(200, "");
        o.add("data", data);
        return o;
    }

    private JsonObject order(User u, JsonObject p, String platform) {
        JsonObject product = null;
        for (JsonElement e : account.getAsJsonArray("products")) {
            if (str(e.getAsJsonObject(), "productid").equals(str(p, "productid"))) {
                product = e.getAsJsonObject();
            }
        }
        if (product == null) {
            return reply(400, "商品不存在");
        }
        double price = Double.parseDouble(str(product, "realprice"));
        for (JsonElement e : account.getAsJsonArray("coupons")) {
            if (str(e.getAsJsonObject(), "id").equals(str(p, "coupoid"))) {
                price -= Double.parseDouble(str(e.getAsJsonObject(), "price"));
            }
        }
        Order o = new Order();
        o.outtradeno = UUID.randomUUID().toString().replace("-", "");
        o.userid = u.userid;
        o.product = product;
        o.price = String.format(Locale.ROOT, "%.2f", price);
        o.platform = platform;
        orders.add(o);
        JsonObject data = new JsonObject();
        data.addProperty("outtradeno", o.outtradeno);
        data.addProperty("productid", str(product, "productid"));
        data.addProperty("price", o.price);
        data.addProperty("status", "unpaid");
        if ("WX".equals(platform)) {
            // WeChat's pay request fields, made here (no merchant signs them); the prepay id names the order
            data.addProperty("appid", "YOUR_WECHAT_APP_ID");
            data.addProperty("partnerid", "standin");
            data.addProperty("prepayid", "wx" + o.outtradeno);
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("sign", "unsigned");
        }
        return ok(data);
    }

    private void subscribe(Order o) {
        JsonObject s = new JsonObject();
        String now = time(System.currentTimeMillis());
        s.addProperty("id", String.valueOf(++serial));
        s.addProperty("userid", o.userid);
        s.addProperty("platformcode", o.platform);
        s.addProperty("status", "1");
        s.addProperty("name", str(o.product, "productname"));
        s.addProperty("cash", o.price);
        s.addProperty("time", now);
        s.addProperty("deducttime", time(System.currentTimeMillis() + o.product.get("days").getAsLong() * DAY));
        s.addProperty("sourceid", o.outtradeno);
        subscriptions.add(s);
    }

    /** The user for this device: the one signed in before on it, or a new one. */
    private User login(String deviceid) {
        for (User u : users.values()) {
            if (deviceid.equals(u.deviceid)) {
                return u;
            }
        }
        User u = user(String.valueOf(++serial));
        u.deviceid = deviceid;
        return u;
    }

    private User user(String userid) {
        User u = users.get(userid);
        if (u == null) {
            u = new User();
            u.userid = userid;
            u.sid = UUID.randomUUID().toString();
            u.free = account.get("freeUses").getAsInt();
            users.put(userid, u);
        }
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!day.equals(u.day)) {
            u.day = day;
            u.today = account.get("dailyFreeUses").getAsInt();
        }
        return u;
    }

    private static boolean vip(User u) {
        return u.vipEnd > System.currentTimeMillis();
    }

    private static boolean usedUp(User u) {
        return !vip(u) && u.free <= 0;
    }

    private static JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", u.userid);
        o.addProperty("sid", u.sid);
        if (u.deviceid != null) {
            o.addProperty("deviceid", u.deviceid);
        }
        o.addProperty("nickname", "用户" + u.userid);
        o.addProperty("vipStatus", vip(u) ? "1" : "0");
        o.addProperty("vipEndTime", vip(u) ? time(u.vipEnd) : "");
        o.addProperty("freeCount", u.free);
        o.addProperty("todayCount", u.today);
        o.addProperty("banned", u.banned ? "1" : "0");
        return o;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static JsonObject status() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("descinfo", "");
        return o;
    }

    private static JsonObject ok(Object data) {
        JsonObject o = reply(200, "success");
        o.addProperty("status", "0");
        if (data instanceof JsonElement) {
            o.add("data", (JsonElement) data);
        } else if (data != null) {
            o.addProperty("data", (String) data);
        }
        return o;
    }

    private static JsonObject reply(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonArray one(Object item) {
        JsonArray a = new JsonArray();
        if (item instanceof JsonElement) {
            a.add((JsonElement) item);
        } else {
            a.add((String) item);
        }
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                out.add(e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString());
            }
        }
        return out;
    }

    private static String first(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    private JsonElement load(String name) throws IOException {
        String text = new String(read(StandInServer.class.getResourceAsStream("/standin/" + name)), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{base}", baseUrl));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private void log(String line) {
        if (verbose) {
            System.err.println("[stand-in] " + line);
        }
    }
}
