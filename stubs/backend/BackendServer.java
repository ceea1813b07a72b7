// Stands in for the app's backend server: a small HTTP server (JDK httpserver + Gson) keeping users,
// clocks, health articles, comments, replies, likes and ringtones in memory, seeded from data/seed.json,
// and serving the files under data/ as /resources/...
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer implements HttpHandler {
    private static final List<String> POSTS = java.util.Arrays.asList("user/login", "clock/save", "clock/update",
            "clock/delete", "comment/save", "likes/save", "likes/delete", "reply/save");
    private static final List<String> GETS = java.util.Arrays.asList("clock/findPage", "healthdoc/findPage",
            "healthdoc/commentNum", "healthdoc/likeNum", "comment/find", "likes/isLiked", "reply/find", "ring/findAll");
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final File dataDir;
    private final Map<String, List<JsonObject>> db = new HashMap<>();

    private BackendServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        try (Reader r = Files.newBufferedReader(new File(dataDir, "seed.json").toPath(), StandardCharsets.UTF_8)) {
            JsonObject seed = gson.fromJson(r, JsonObject.class);
            for (String t : new String[]{"users", "clocks", "healthdocs", "comments", "replies", "likes", "rings"}) {
                List<JsonObject> rows = new ArrayList<>();
                if (seed.has(t)) for (JsonElement e : seed.getAsJsonArray(t)) rows.add(e.getAsJsonObject());
                db.put(t, rows);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    /** Starts a server on the port (0 = any free one); data folder: -Dbackend.data or stubs/backend/data. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, new File(System.getProperty("backend.data", "stubs/backend/data")));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on http://127.0.0.1:" + s.port() + "/ (data: " + s.dataDir + ")");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/resources/")) {
                serveFile(ex, path.substring("/resources/".length()));
                return;
            }
            String ep = path.substring(1);
            boolean post = POSTS.contains(ep);
            if (!post && !GETS.contains(ep)) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (post != "POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject out, json = null;
            try {
                if (type != null && type.contains("json")) json = gson.fromJson(body, JsonObject.class);
                else p.putAll(form(body));
                synchronized (this) {
                    if (json == null) json = new JsonObject();
                    out = api(ep, p, json);
                }
            } catch (NumberFormatException | JsonParseException | IllegalStateException | UnsupportedOperationException e) {
                out = fail("参数错误: " + e.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject api(String ep, Map<String, String> p, JsonObject b) {
        switch (ep) {
            case "user/login": {
                JsonObject u = find("users", "username", p.get("username"));
                if (u == null || !str(u, "password").equals(p.get("password"))) return fail("用户名或密码错误");
                return ok(user(u));
            }
            case "clock/findPage": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject c : sorted("clocks", "cid")) if (p.get("uid") != null && p.get("uid").equals(str(c, "uid"))) mine.add(c.deepCopy());
                return ok(array(page(mine, p)));
            }
            case "clock/save": {
                if (find("users", "uid", str(b, "uid")) == null) return fail("用户不存在");
                if (!validTime(str(b, "time"))) return fail("时间格式错误");
                JsonObject c = new JsonObject();
                c.addProperty("cid", nextId("clocks", "cid"));
                c.addProperty("time", str(b, "time"));
                c.addProperty("uid", str(b, "uid"));
                c.addProperty("extra", has(b, "extra") ? str(b, "extra") : "");
                c.addProperty("status", has(b, "status") ? str(b, "status") : "开");
                c.addProperty("ring", has(b, "ring") ? b.get("ring").getAsInt() : 0);
                rows("clocks").add(c);
                return ok(c.deepCopy());
            }
            case "clock/update": {
                JsonObject c = has(b, "cid") ? find("clocks", "cid", b.get("cid").getAsString()) : null;
                if (c == null) return fail("闹钟不存在");
                if (has(b, "time") && !validTime(str(b, "time"))) return fail("时间格式错误");
                if (has(b, "uid") && find("users", "uid", str(b, "uid")) == null) return fail("用户不存在");
                for (String k : new String[]{"time", "uid", "extra", "status", "ring"}) if (has(b, k)) c.add(k, b.get(k));
                return ok(c.deepCopy());
            }
            case "clock/delete": {
                JsonObject c = find("clocks", "cid", p.get("cid"));
                if (c == null) return fail("闹钟不存在");
                rows("clocks").remove(c);
                return ok(JsonNull.INSTANCE);
            }
            case "healthdoc/findPage": {
                List<JsonObject> docs = new ArrayList<>();
                for (JsonObject d : sorted("healthdocs", "id")) docs.add(doc(d));
                return pageResult(docs, p);
            }
            case "healthdoc/commentNum":
            case "healthdoc/likeNum": {
                JsonObject d = find("healthdocs", "id", p.get("id"));
                if (d == null) return fail("文章不存在");
                return ok(gson.toJsonTree(ep.endsWith("commentNum") ? commentCount(d) : likeCount(0, num(d, "id"))));
            }
            case "comment/find": {
                JsonArray out = new JsonArray();
                for (JsonObject c : sorted("comments", "id")) {
                    long id = num(c, "id");
                    if (String.valueOf(num(c, "objectType")).equals(p.get("objectType")) && String.valueOf(num(c, "objectId")).equals(p.get("objectId"))
                            && (p.get("startId") == null || id >= Long.parseLong(p.get("startId")))
                            && (p.get("endId") == null || id <= Long.parseLong(p.get("endId")))) out.add(comment(c, p.get("uid")));
                }
                return ok(out);
            }
            case "comment/save": {
                if (str(b, "content") == null || str(b, "content").trim().isEmpty()) return fail("评论内容不能为空");
                if (find("users", "uid", str(b, "userId")) == null) return fail("用户不存在");
                int type = has(b, "objectType") ? b.get("objectType").getAsInt() : 0;
                long oid = has(b, "objectId") ? b.get("objectId").getAsLong() : -1;
                if (target(type, oid) == null) return fail("评论对象不存在");
                JsonObject c = new JsonObject();
                c.addProperty("id", nextId("comments", "id"));
                c.addProperty("content", str(b, "content"));
                c.addProperty("objectType", type);
                c.addProperty("objectId", oid);
                c.addProperty("userId", str(b, "userId"));
                c.addProperty("createTime", now());
                rows("comments").add(c);
                return ok(c.deepCopy());
            }
            case "likes/isLiked":
                return ok(gson.toJsonTree(like(p) != null));
            case "likes/save":
            case "likes/delete": {
                int type = Integer.parseInt(p.get("objectType"));
                long oid = Long.parseLong(p.get("objectId"));
                if (find("users", "uid", p.get("uid")) == null) return fail("用户不存在");
                if (target(type, oid) == null) return fail("点赞对象不存在");
                JsonObject l = like(p);
                boolean save = ep.endsWith("save");
                if (save && l != null) return fail("已经点过赞了");
                if (!save && l == null) return fail("还没有点赞");
                if (save) {
                    l = new JsonObject();
                    l.addProperty("uid", p.get("uid"));
                    l.addProperty("objectType", type);
                    l.addProperty("objectId", oid);
                    rows("likes").add(l);
                } else {
                    rows("likes").remove(l);
                }
                return ok(gson.toJsonTree(likeCount(type, oid)));
            }
            case "reply/find": {
                JsonObject c = find("comments", "id", p.get("commentId"));
                if (c == null) return fail("评论不存在");
                return ok(replies(num(c, "id"), p.get("uid")));
            }
            case "reply/save": {
                if (str(b, "content") == null || str(b, "content").trim().isEmpty()) return fail("回复内容不能为空");
                JsonObject c = has(b, "commentId") ? find("comments", "id", b.get("commentId").getAsString()) : null;
                if (c == null) return fail("评论不存在");
                if (find("users", "uid", str(b, "fromUid")) == null) return fail("用户不存在");
                int type = has(b, "replyType") ? b.get("replyType").getAsInt() : 0;
                JsonObject to = type == 1 && has(b, "replyId") ? find("replies", "id", b.get("replyId").getAsString()) : null;
                if (type == 1 && (to == null || num(to, "commentId") != num(c, "id"))) return fail("回复不存在");
                String toUid = has(b, "toUid") ? str(b, "toUid") : type == 1 ? str(to, "fromUid") : str(c, "userId");
                if (find("users", "uid", toUid) == null) return fail("用户不存在");
                JsonObject r = new JsonObject();
                r.addProperty("id", nextId("replies", "id"));
                r.addProperty("commentId", num(c, "id"));
                r.addProperty("replyType", type);
                if (to != null) r.addProperty("replyId", num(to, "id"));
                r.addProperty("fromUid", str(b, "fromUid"));
                r.addProperty("toUid", toUid);
                r.addProperty("content", str(b, "content"));
                r.addProperty("createTime", now());
                rows("replies").add(r);
                return ok(reply(r, str(b, "fromUid")));
            }
            case "ring/findAll": {
                List<JsonObject> rings = new ArrayList<>();
                for (JsonObject r : sorted("rings", "id")) rings.add(r.deepCopy());
                return pageResult(rings, p);
            }
            default:
                throw new IllegalStateException(ep);
        }
    }

    // ---- views joined from the stored rows

    private JsonObject user(JsonObject u) {
        JsonObject v = new JsonObject();
        v.addProperty("uid", str(u, "uid"));
        v.addProperty("username", str(u, "username"));
        v.addProperty("avatar", str(u, "avatar"));
        return v;
    }

    private JsonObject doc(JsonObject d) {
        JsonObject v = d.deepCopy();
        v.addProperty("content", str(d, "content").replace("${server}", "http://127.0.0.1:" + port()));
        v.addProperty("likeNum", likeCount(0, num(d, "id")));
        v.addProperty("commentNum", commentCount(d));
        return v;
    }

    private JsonObject comment(JsonObject c, String uid) {
        JsonObject v = c.deepCopy();
        JsonObject u = find("users", "uid", str(c, "userId"));
        v.addProperty("username", u == null ? null : str(u, "username"));
        v.addProperty("userAvatar", u == null ? null : str(u, "avatar"));
        v.addProperty("likeNum", likeCount(1, num(c, "id")));
        v.addProperty("liked", liked(uid, 1, num(c, "id")));
        JsonArray replies = replies(num(c, "id"), uid);
        v.addProperty("replyNum", replies.size());
        v.add("replies", replies);
        return v;
    }

    private JsonArray replies(long commentId, String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : rows("replies")) if (num(r, "commentId") == commentId) list.add(r);
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int t = str(a, "createTime").compareTo(str(b, "createTime"));
                return t != 0 ? t : Long.compare(num(a, "id"), num(b, "id"));
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject r : list) out.add(reply(r, uid));
        return out;
    }

    private JsonObject reply(JsonObject r, String uid) {
        JsonObject v = r.deepCopy();
        JsonObject from = find("users", "uid", str(r, "fromUid")), to = find("users", "uid", str(r, "toUid"));
        v.addProperty("fromUsername", from == null ? null : str(from, "username"));
        v.addProperty("fromUserAvatar", from == null ? null : str(from, "avatar"));
        v.addProperty("toUsername", to == null ? null : str(to, "username"));
        v.addProperty("likeNum", likeCount(2, num(r, "id")));
        v.addProperty("liked", liked(uid, 2, num(r, "id")));
        return v;
    }

    // ---- queries over the stored rows

    private List<JsonObject> rows(String table) {
        return db.get(table);
    }

    private JsonObject find(String table, String key, String value) {
        if (value != null) for (JsonObject o : rows(table)) if (value.equals(str(o, key))) return o;
        return null;
    }

    private List<JsonObject> sorted(String table, final String key) {
        List<JsonObject> list = new ArrayList<>(rows(table));
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(num(a, key), num(b, key));
            }
        });
        return list;
    }

    private long nextId(String table, String key) {
        long max = 0;
        for (JsonObject o : rows(table)) max = Math.max(max, num(o, key));
        return max + 1;
    }

    private JsonObject target(int type, long id) {
        return find(type == 0 ? "healthdocs" : type == 1 ? "comments" : type == 2 ? "replies" : "none", "id", String.valueOf(id));
    }

    private int commentCount(JsonObject doc) {
        int n = 0;
        for (JsonObject c : rows("comments")) if (num(c, "objectType") == 0 && num(c, "objectId") == num(doc, "id")) n++;
        return n;
    }

    private int likeCount(int type, long id) {
        int n = 0;
        for (JsonObject l : rows("likes")) if (num(l, "objectType") == type && num(l, "objectId") == id) n++;
        return n;
    }

    private boolean liked(String uid, int type, long id) {
        for (JsonObject l : rows("likes"))
            if (str(l, "uid").equals(uid) && num(l, "objectType") == type && num(l, "objectId") == id) return true;
        return false;
    }

    private JsonObject like(Map<String, String> p) {
        int type = Integer.parseInt(p.get("objectType"));
        long id = Long.parseLong(p.get("objectId"));
        for (JsonObject l : rows("likes"))
            if (str(l, "uid").equals(p.get("uid")) && num(l, "objectType") == type && num(l, "objectId") == id) return l;
        return null;
    }

    /** One page (pageNum from 1; pageSize missing or -1 = all) of the list. */
    private static List<JsonObject> page(List<JsonObject> all, Map<String, String> p) {
        long num = p.get("pageNum") == null ? 1 : Math.max(1, Long.parseLong(p.get("pageNum")));
        long size = p.get("pageSize") == null ? -1 : Long.parseLong(p.get("pageSize"));
        if (size < 0) return all;
        int from = (int) Math.min(all.size(), (num - 1) * size);
        return all.subList(from, (int) Math.min(all.size(), from + size));
    }

    private JsonObject pageResult(List<JsonObject> all, Map<String, String> p) {
        JsonObject data = new JsonObject();
        data.add("records", array(page(all, p)));
        data.addProperty("total", all.size());
        data.addProperty("pageNum", p.get("pageNum") == null ? 1 : Long.parseLong(p.get("pageNum")));
        data.addProperty("pageSize", p.get("pageSize") == null ? -1 : Long.parseLong(p.get("pageSize")));
        return ok(data);
    }

    // ---- small helpers

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", 0);
        o.addProperty("errmsg", "ok");
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", 1);
        o.addProperty("errmsg", msg);
        return o;
    }

    private static boolean has(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull();
    }

    private static String str(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsString() : null;
    }

    private static long num(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsLong() : -1;
    }

    private static boolean validTime(String t) {
        return t != null && t.matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw != null && !raw.isEmpty()) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        File f = new File(dataDir, rel).getCanonicalFile();
        if (!"GET".equals(ex.getRequestMethod()) || !f.getPath().startsWith(dataDir.getPath() + File.separator)
                || !f.isFile() || f.getName().equals("seed.json")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = f.getName();
        send(ex, 200, n.endsWith(".png") ? "image/png" : n.endsWith(".wav") ? "audio/wav"
                : n.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
        ex.close();
    }
}
