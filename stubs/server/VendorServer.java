/*
 * Stand-in for the watch vendor's HTTP server (not the vendor's code): a small working replacement
 * written from the app's callers (data/remote/Api, NewatchRepository and the reply beans), so that
 * runs and tests reach a server on this machine. It keeps real state in memory: accounts with
 * their tokens, every upload per user (served back by the matching download with its paging and
 * update marks), devices, feedback; requests are checked against the app's signature when the
 * data file holds its public key; the content records (app and firmware versions, manuals,
 * weather, watch pictures) come from the data file it is started with, and the files they name
 * (firmware, dials, pictures) are served at /files/ from the folder beside it. It also answers the W3
 * SDK's cloud ("PMPD", paths api/pmpd-*, firmware/info, sleep/input, update/firmware/<n>/update.json;
 * JSON in, {code, msg, data} out): SDK users bound per app key and phone, their uploads kept per
 * kind with the sync time they carry and served back by the queries of that window, the analysis
 * uploads, and the device descriptions of the data file. It holds the cloud-storage account of the
 * avatar uploads: upload/getToken answers a token of the storage SDK's form for the bucket asked
 * for, and the storage stand-in (StorageServer) with that account and the app's bucket starts beside it.
 *
 * Start (README, "Stand-ins"): java -cp "target/classes:<class path>" server.VendorServer 8003
 * stubs/server/vendor-data.json, then run the app with -Dwatch.api.url=http://127.0.0.1:8003/ .
 */
package server;

import com.google.gson.Gson;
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VendorServer {

    /** The envelope codes the app reads: 0 success, 20 unknown token (BaseObserver). */
    static final int OK = 0, FAILED = 1, TOKEN_UNKNOWN = 20;

    /** Fields every request carries that are not data. */
    private static final List<String> COMMON = List.of("timestamp", "salt", "sign");

    /**
     * The uploads: path -> {kind, key fields that identify one record}. "data" uploads carry a
     * JSON array, the others (run, ride) one record as form fields.
     */
    private static final Map<String, String[]> UPLOADS = new HashMap<>();
    /** The downloads: path -> {kind, paging style}. */
    private static final Map<String, String[]> DOWNLOADS = new HashMap<>();

    static {
        UPLOADS.put("step/addStep", new String[]{"step", "sn", "time"});
        UPLOADS.put("sleep/addSleep", new String[]{"sleep", "sn", "time"});
        UPLOADS.put("stepDetail/addStep", new String[]{"stepDay", "sn", "time"});
        UPLOADS.put("sleepDetail/addSleep", new String[]{"sleepDay", "sn", "time"});
        UPLOADS.put("heartDetail/addData", new String[]{"heartDay", "sn", "time"});
        UPLOADS.put("bodyHeatDetail/addData", new String[]{"temperatureDay", "sn", "time"});
        UPLOADS.put("bodyOxygenDetail/addData", new String[]{"oxygenDay", "sn", "time"});
        UPLOADS.put("sport/add", new String[]{"watchSport", "sn", "startTime"});
        UPLOADS.put("run/addHistory", new String[]{"run", "startTime"});
        UPLOADS.put("ride/addHistory", new String[]{"ride", "startTime"});
        // last: pageInfo.pageCount read as a String (getLast_page); count: read as an int
        DOWNLOADS.put("step/getStep", new String[]{"step", "last"});
        DOWNLOADS.put("sleep/getSleep", new String[]{"sleep", "last"});
        DOWNLOADS.put("run/getHistory", new String[]{"run", "last"});
        DOWNLOADS.put("ride/getHistory", new String[]{"ride", "last"});
        DOWNLOADS.put("sport/get", new String[]{"watchSport", "last"});
        DOWNLOADS.put("stepDetail/getStep", new String[]{"stepDay", "count"});
        DOWNLOADS.put("sleepDetail/getSleep", new String[]{"sleepDay", "count"});
        DOWNLOADS.put("heartDetail/getData", new String[]{"heartDay", "count"});
        DOWNLOADS.put("bodyHeatDetail/getData", new String[]{"temperatureDay", "count"});
        DOWNLOADS.put("bodyOxygenDetail/getData", new String[]{"oxygenDay", "count"});
    }

    /** The old step and sleep records are read back under their column names. */
    private static final Map<String, String> SLEEP_NAMES = Map.of(
            "totalMinutes", "total_minutes", "deepMinutes", "deep_minutes",
            "shallowMinutes", "shallow_minutes", "awakeMinutes", "awake_minutes", "sleepType", "sleep_type");

    static final class User {
        int id;
        String account;
        String password;
        String lenovoId;
        String token;
        int sync;
        String resetCode;
        final JsonObject profile = new JsonObject();
        final Map<String, List<JsonObject>> records = new HashMap<>();
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private JsonObject content;
    /** The downloads the data names (GET /files/<name>): the folder beside the data file. */
    Path files = Paths.get("stubs/server/files");
    private final Map<String, User> accounts = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Map<String, String>> statistics = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private int nextUserId = 1;
    private int lastMark;
    private HttpServer http;
    /** The storage account (a new key pair each start) and its stand-in, with the bucket the app uploads to. */
    private final String storageAccessKey = newToken();
    private final String storageSecretKey = newToken();
    private final StorageServer storage = new StorageServer(storageAccessKey, storageSecretKey, "watch2-image");
    private String storageHost;

    public VendorServer(JsonObject content) {
        this.content = content;
    }

    public static JsonObject readData(String path) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Listens on loopback; port 0 takes a free port. Returns the base URL for watch.api.url. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.createContext("/files/", this::file);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        // The data names its downloads at the port README starts the server on; on another port they are here.
        content = JsonParser.parseString(content.toString().replace("http://127.0.0.1:8003/", base)).getAsJsonObject();
        http.start();
        storageHost = storage.start(port == 0 ? 0 : port + 1);
        return base;
    }

    /** The storage stand-in's upload host (host:port) for watch.upload.host. */
    public String storageHost() {
        return storageHost;
    }

    public void stop() {
        http.stop(0);
        storage.stop();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8003;
        String data = args.length > 1 ? args[1] : "stubs/server/vendor-data.json";
        VendorServer vendor = new VendorServer(readData(data));
        vendor.files = Paths.get(data).resolveSibling("files");
        String url = vendor.start(port);
        System.out.println("vendor server stand-in at " + url + " (data " + data + ")");
        System.out.println("storage stand-in at " + vendor.storageHost());
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                if (isPmpd(path)) {
                    reply = pmpd(path, query(ex.getRequestURI().getRawQuery()), new String(body, StandardCharsets.UTF_8));
                } else {
                    Map<String, String> form = parseForm(new java.io.ByteArrayInputStream(body));
                    reply = answer(path, form, ex.getRequestHeaders().getFirst("Authorization"));
                }
            }
        } catch (RuntimeException e) {
            reply = entry(FAILED, "bad request: " + e, null);
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A file the data names, as it is kept in the files folder. */
    private void file(HttpExchange ex) throws IOException {
        Path file = files.resolve(ex.getRequestURI().getPath().substring("/files/".length()));
        if (!Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        Map<String, String> form = new LinkedHashMap<>();
        String text = buf.toString(StandardCharsets.UTF_8);
        if (text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.put(key, value);
        }
        return form;
    }

    private static JsonObject entry(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return entry(OK, "success", data);
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /**
     * An upload token of the storage SDK's form for this bucket, good for an hour:
     * accessKey:signature:policy, the policy ({scope, deadline}) URL-safe Base64 and signed by StorageServer.sign.
     */
    private String uploadToken(String bucket) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", bucket);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(gson.toJson(policy).getBytes(StandardCharsets.UTF_8));
        return storageAccessKey + ":" + StorageServer.sign(storageSecretKey, encoded) + ":" + encoded;
    }

    /** An increasing update mark in seconds: two writes in one second still get different marks. */
    private int mark() {
        lastMark = Math.max((int) (System.currentTimeMillis() / 1000), lastMark + 1);
        return lastMark;
    }

    private static int intOf(Map<String, String> form, String key, int def) {
        String v = form.get(key);
        if (v == null || v.isEmpty()) {
            return def;
        }
        return (int) Double.parseDouble(v);
    }

    /**
     * A new session for the user; the previous token stops working (code 20). The reply carries it
     * plain; the app keeps it Base64-encoded and CookieReadInterceptor sends it back decoded.
     */
    private String login(User user) {
        if (user.token != null) {
            tokens.remove(user.token);
        }
        user.token = newToken();
        tokens.put(user.token, user);
        return user.token;
    }

    private JsonObject newLogin(User user) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", user.id);
        u.addProperty("account", user.account);
        u.addProperty("sync", user.sync);
        JsonObject data = new JsonObject();
        data.addProperty("token", login(user));
        data.add("user", u);
        return data;
    }

    /**
     * Checks "sign" when the data file holds the app's public key ("publicKey", Base64 X.509): an
     * MD5withRSA signature over the values of the other fields in key order, leaving out sign and
     * trackList (the app's SignUtils).
     */
    private boolean signed(Map<String, String> form) {
        if (!content.has("publicKey")) {
            return true;
        }
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getKey().equals("trackList")) {
                values.append(e.getValue());
            }
        }
        try {
            byte[] key = Base64.getDecoder().decode(content.get("publicKey").getAsString());
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
            Signature signature = Signature.getInstance("MD5withRSA");
            signature.initVerify(publicKey);
            signature.update(values.toString().getBytes(StandardCharsets.UTF_8));
            return form.get("sign") != null && signature.verify(Base64.getMimeDecoder().decode(form.get("sign")));
        } catch (Exception e) {
            return false;
        }
    }

    JsonObject answer(String path, Map<String, String> form, String token) {
        if (!path.startsWith("ci-yc/") && !signed(form)) {
            return entry(FAILED, "signature does not match", null);
        }
        switch (path) {
            case "ci-yc/index.php/api/client/getWatchs":
                return dials(form);
            case "public/register": {
                String account = form.get("account");
                if (account == null || account.isEmpty() || accounts.containsKey(account)) {
                    return entry(FAILED, "account exists or is empty", null);
                }
                User user = new User();
                user.id = nextUserId++;
                user.account = account;
                user.password = form.get("password");
                accounts.put(account, user);
                return ok(newLogin(user));
            }
            case "public/login": {
                User user = accounts.get(form.get("account"));
                if (user == null || user.password == null || !user.password.equals(form.get("password"))) {
                    return entry(FAILED, "wrong account or password", null);
                }
                return ok(newLogin(user));
            }
            case "public/regLogin": {
                String lenovoId = form.get("lenovo_id");
                User user = null;
                for (User u : accounts.values()) {
                    if (lenovoId != null && lenovoId.equals(u.lenovoId)) {
                        user = u;
                    }
                }
                if (user == null) {
                    user = new User();
                    user.id = nextUserId++;
                    user.lenovoId = lenovoId;
                    user.account = form.get("lenovoAccount");
                    accounts.put(user.account, user);
                }
                JsonObject u = user.profile.deepCopy();
                u.addProperty("lenovoId", user.lenovoId);
                u.addProperty("lenovoAccount", user.account);
                u.addProperty("userId", user.id);
                JsonObject data = new JsonObject();
                data.add("user", u);
                data.addProperty("token", login(user));
                return ok(data);
            }
            case "public/sendForgetEmail": {
                User user = accounts.get(form.get("account"));
                if (user == null) {
                    return entry(FAILED, "unknown account", null);
                }
                user.resetCode = String.format("%06d", random.nextInt(1000000));
                // no mail here: the code is printed where the server runs
                System.out.println("password reset code for " + user.account + ": " + user.resetCode);
                return ok(null);
            }
            case "public/findPassword": {
                User user = accounts.get(form.get("account"));
                if (user == null || user.resetCode == null || !user.resetCode.equals(form.get("code"))) {
                    return entry(FAILED, "wrong verification code", null);
                }
                user.password = form.get("password");
                user.resetCode = null;
                return ok(null);
            }
            case "public/direction":
                return manual(form);
            default:
                break;
        }
        User user = token == null ? null : tokens.get(token.trim());
        if (user == null) {
            return entry(TOKEN_UNKNOWN, "token unknown or expired", null);
        }
        if (UPLOADS.containsKey(path)) {
            return upload(user, UPLOADS.get(path), form);
        }
        if (DOWNLOADS.containsKey(path)) {
            return download(user, DOWNLOADS.get(path), form);
        }
        switch (path) {
            case "user/edit":
                for (Map.Entry<String, String> e : form.entrySet()) {
                    if (!COMMON.contains(e.getKey())) {
                        user.profile.addProperty(e.getKey(), e.getValue());
                    }
                }
                if (form.containsKey("sync")) {
                    user.sync = intOf(form, "sync", user.sync);
                }
                if (form.containsKey("password")) {
                    user.password = form.get("password");
                }
                return ok(null);
            case "statistics/add":
                statistics.add(data(form));
                return ok(null);
            case "feedback/add":
                if (form.get("content") == null || form.get("content").isEmpty()) {
                    return entry(FAILED, "empty feedback", null);
                }
                feedback.add(data(form));
                return ok(null);
            case "userDevice/put": {
                JsonObject device = gson.toJsonTree(data(form)).getAsJsonObject();
                user.devices.put(form.get("sn"), device);
                return ok(null);
            }
            case "userDevice/get": {
                List<JsonObject> all = new ArrayList<>(user.devices.values());
                JsonObject data = new JsonObject();
                data.add("list", page(all, intOf(form, "page", 1), intOf(form, "pageSize", 500)));
                return ok(data);
            }
            case "upload/getToken": {
                JsonObject data = new JsonObject();
                data.addProperty("token", uploadToken(form.get("bucket")));
                return ok(data);
            }
            case "app/lastVersion":
                return latest("appVersions", "deviceType", form.get("deviceType"), form.get("lang"));
            case "device/lastVersion":
                return latest("firmwareVersions", "deviceCode", form.get("deviceCode"), form.get("lang"));
            case "weather/now":
            case "weather/week":
                return weather(path.endsWith("now"), form);
            case "devicePicture/findByAll":
                return watchPictures(form);
            default:
                return entry(FAILED, "no such endpoint: " + path, null);
        }
    }

    private static Map<String, String> data(Map<String, String> form) {
        Map<String, String> m = new LinkedHashMap<>(form);
        COMMON.forEach(m::remove);
        return m;
    }

    /** Stores each record for the user with a new update mark; a record with the same key replaces the old one. */
    private JsonObject upload(User user, String[] spec, Map<String, String> form) {
        List<JsonObject> incoming = new ArrayList<>();
        if (form.containsKey("data")) {
            for (JsonElement e : JsonParser.parseString(form.get("data")).getAsJsonArray()) {
                incoming.add(e.getAsJsonObject());
            }
        } else {
            incoming.add(gson.toJsonTree(data(form)).getAsJsonObject());
        }
        List<JsonObject> stored = user.records.computeIfAbsent(spec[0], k -> new ArrayList<>());
        for (JsonObject record : incoming) {
            record.addProperty("userId", user.id);
            record.addProperty("updateTime", mark());
            stored.removeIf(old -> sameKey(old, record, spec));
            stored.add(record);
        }
        return ok(null);
    }

    private static boolean sameKey(JsonObject a, JsonObject b, String[] spec) {
        for (int i = 1; i < spec.length; i++) {
            if (!String.valueOf(a.get(spec[i])).equals(String.valueOf(b.get(spec[i])))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The user's records changed after the mark "time" (0: all), oldest change first, one page of
     * them, the page info and the newest update mark.
     */
    private JsonObject download(User user, String[] spec, Map<String, String> form) {
        int since = intOf(form, "time", 0);
        List<JsonObject> changed = new ArrayList<>();
        int newest = 0;
        for (JsonObject r : user.records.getOrDefault(spec[0], new ArrayList<>())) {
            int updated = r.get("updateTime").getAsInt();
            if (updated > since) {
                changed.add(readBack(spec[0], r));
                newest = Math.max(newest, updated);
            }
        }
        changed.sort((a, b) -> Integer.compare(a.get("_mark").getAsInt(), b.get("_mark").getAsInt()));
        changed.forEach(r -> r.remove("_mark"));
        int pageNo = intOf(form, form.containsKey("pageNum") ? "pageNum" : "page", 1);
        int pageSize = intOf(form, "pageSize", 20);
        int pageCount = (changed.size() + pageSize - 1) / pageSize;
        JsonObject pageInfo = new JsonObject();
        boolean asText = spec[1].equals("last");
        put(pageInfo, "pageSize", pageSize, asText);
        put(pageInfo, "currentPage", pageNo, asText);
        put(pageInfo, "pageCount", pageCount, asText);
        put(pageInfo, "total", changed.size(), asText);
        JsonObject data = new JsonObject();
        data.add("pageInfo", pageInfo);
        data.add("list", page(changed, pageNo, pageSize));
        // the beans read the mark under either name (SportBean, GetWatchSportBean: update_time)
        data.addProperty("update_time", newest);
        data.addProperty("updateTime", newest);
        return ok(data);
    }

    private static void put(JsonObject o, String key, int value, boolean asText) {
        if (asText) {
            o.addProperty(key, String.valueOf(value));
        } else {
            o.addProperty(key, value);
        }
    }

    /** A stored record as the download bean reads it. */
    private static JsonObject readBack(String kind, JsonObject stored) {
        JsonObject r = stored.deepCopy();
        r.addProperty("_mark", stored.get("updateTime").getAsInt());
        if (kind.equals("step") || kind.equals("sleep")) {
            for (Map.Entry<String, String> n : SLEEP_NAMES.entrySet()) {
                if (r.has(n.getKey())) {
                    r.add(n.getValue(), r.remove(n.getKey()));
                }
            }
            r.add("user_id", r.remove("userId"));
            r.add("update_time", r.remove("updateTime"));
        }
        return r;
    }

    private static JsonArray page(List<JsonObject> all, int pageNo, int pageSize) {
        JsonArray list = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    /** The record of the kept list whose key matches, in the asked language (else the first). */
    private JsonObject latest(String table, String keyName, String key, String lang) {
        JsonObject found = null;
        for (JsonElement e : content.getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get(keyName).getAsString().equals(key)) {
                continue;
            }
            String recordLang = o.has("lang") ? o.get("lang").getAsString() : "";
            if (found == null || recordLang.equals(lang == null ? "" : lang)) {
                found = o;
            }
        }
        return found == null ? entry(FAILED, "no version for " + key, null) : ok(found);
    }

    private JsonObject manual(Map<String, String> form) {
        for (JsonElement e : content.getAsJsonArray("manuals")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("type").getAsString().equals(form.get("type"))
                    && o.get("code").getAsString().equals(form.get("code"))) {
                return ok(o);
            }
        }
        return entry(FAILED, "no manual for " + form.get("type"), null);
    }

    /** The weather of the kept city nearest to lon/lat. */
    private JsonObject weather(boolean now, Map<String, String> form) {
        double lon = Double.parseDouble(form.getOrDefault("lon", "0"));
        double lat = Double.parseDouble(form.getOrDefault("lat", "0"));
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : content.getAsJsonArray("weather")) {
            JsonObject city = e.getAsJsonObject();
            double d = Math.hypot(city.get("lon").getAsDouble() - lon, city.get("lat").getAsDouble() - lat);
            if (d < best) {
                best = d;
                nearest = city;
            }
        }
        if (nearest == null) {
            return entry(FAILED, "no weather", null);
        }
        if (now) {
            return ok(nearest.get("current"));
        }
        JsonObject data = new JsonObject();
        data.add("current", nearest.get("current"));
        data.add("forecast", nearest.get("forecast"));
        return ok(data);
    }

    /**
     * The watch-face list of WatchCenterFragment (its own reply form, not the envelope): the dials
     * kept for the watch whose Bluetooth name starts with the record's btname, section "sec"
     * (from 0) of "secCount" dials; flag -1 when none is kept for that watch.
     */
    private JsonObject dials(Map<String, String> form) {
        String name = form.getOrDefault("btname", "");
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : content.getAsJsonArray("dials")) {
            if (name.startsWith(e.getAsJsonObject().get("btname").getAsString())) {
                matching.add(e.getAsJsonObject());
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", matching.isEmpty() ? -1 : 1);
        reply.addProperty("count", matching.size());
        reply.add("list", page(matching, intOf(form, "sec", 0) + 1, intOf(form, "secCount", 18)));
        return reply;
    }

    private JsonObject watchPictures(Map<String, String> form) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : content.getAsJsonArray("watchPictures")) {
            if (e.getAsJsonObject().get("deviceName").getAsString().equals(form.get("deviceName"))) {
                matching.add(e.getAsJsonObject());
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", page(matching, intOf(form, "pageNum", 1), intOf(form, "pageSize", 20)));
        return ok(data);
    }

    // ---- the W3 SDK's cloud

    static final int PMPD_OK = 10000, PMPD_FAILED = 10001, PMPD_UNBOUND = 10002;

    /** Upload path -> the kind it stores and the key of the sync time it carries. */
    private static final Map<String, String[]> PMPD_UPLOADS = Map.of(
            "api/pmpd-accept-data-server/v1/metaData/actionMetadata/accept/walkMetadata", new String[]{"walk", "walkSynTime"},
            "api/pmpd-accept-data-server/v1/metaData/actionMetadata/accept/actionRangeMetadata", new String[]{"actionRange", "actionRateSynTime"},
            "api/pmpd-accept-data-server/v1/metadata/physiologicalMetadata/accept/heartRateMetadata", new String[]{"heartRate", "heartRateSynTime"},
            "api/pmpd-accept-data-server/v1/metadata/physiologicalMetadata/accept/bloodPressureMetadata", new String[]{"bloodPressure", "bloodPressureSynTime"});
    /** Query path -> the kind it serves. */
    private static final Map<String, String> PMPD_QUERIES = Map.of(
            "api/pmpd-metadata-server/v4/ActionMetaData/select/walkMetadata", "walk",
            "api/pmpd-metadata-server/v4/ActionMetaData/select/actionRangeMetadata", "actionRange",
            "api/pmpd-metadata-server/v4/physiologicalMetaData/select/heartRateMetadata", "heartRate",
            "api/pmpd-metadata-server/v4/physiologicalMetadata/select/bloodPressureMetadata", "bloodPressure");
    private static final String PMPD_ANALYSIS = "api/pmpd-accept-data-server/v1/analysis/";

    static final class SdkUser {
        long id;
        String token;
        /** Per kind: the uploaded batches, each {synTime, records}. */
        final Map<String, List<JsonObject>> batches = new HashMap<>();
        final Map<String, Long> syncTimes = new HashMap<>();
        /** Per analysis kind (walking, heartRate, sleep, bloodPressure): the records sent. */
        final Map<String, List<JsonElement>> analysis = new HashMap<>();
        /** Entered sleep records {bedTime, wakeTime} in seconds. */
        final List<JsonObject> sleepInput = new ArrayList<>();
    }

    private final Map<String, SdkUser> sdkBindings = new HashMap<>();
    private final Map<Long, SdkUser> sdkUsers = new HashMap<>();
    private long nextSdkUserId = 1000;

    private static boolean isPmpd(String path) {
        return path.startsWith("api/pmpd-") || path.equals("firmware/info") || path.equals("sleep/input")
                || path.startsWith("update/firmware/");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static JsonObject pmpdEntry(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject pmpdOk(JsonElement data) {
        return pmpdEntry(PMPD_OK, "success", data);
    }

    private static long longOf(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
    }

    JsonObject pmpd(String path, Map<String, String> q, String body) {
        JsonObject json = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        if (path.equals("api/pmpd-sdk-oauth-server/oauth/android/user/binding")) {
            return bindSdkUser(json);
        }
        if (path.equals("firmware/info")) {
            for (JsonElement e : content.getAsJsonArray("deviceDescriptions")) {
                if (e.getAsJsonObject().get("firmwareNumber").getAsString().equals(q.get("firmwareNumber"))) {
                    return pmpdOk(e);
                }
            }
            return pmpdEntry(PMPD_FAILED, "no description for " + q.get("firmwareNumber"), null);
        }
        if (path.startsWith("update/firmware/")) {
            JsonObject found = latest("firmwareVersions", "deviceCode", path.split("/")[2], null);
            return found.get("code").getAsInt() == OK ? pmpdOk(found.get("data"))
                    : pmpdEntry(PMPD_FAILED, found.get("message").getAsString(), null);
        }
        long userId = json.has("userId") ? json.get("userId").getAsLong() : longOf(q, "userId");
        SdkUser user = sdkUsers.get(userId);
        if (user == null) {
            return pmpdEntry(PMPD_UNBOUND, "user " + userId + " is not bound", null);
        }
        if (PMPD_UPLOADS.containsKey(path)) {
            String[] spec = PMPD_UPLOADS.get(path);
            JsonObject batch = new JsonObject();
            long synTime = json.has(spec[1]) ? json.get(spec[1]).getAsLong() : 0;
            batch.addProperty("synTime", synTime);
            batch.add("records", json.has("data") && json.get("data").isJsonArray() ? json.get("data") : new JsonArray());
            user.batches.computeIfAbsent(spec[0], k -> new ArrayList<>()).add(batch);
            user.syncTimes.merge(spec[0], synTime, Math::max);
            return pmpdOk(new com.google.gson.JsonPrimitive("success"));
        }
        if (PMPD_QUERIES.containsKey(path)) {
            // The records of the batches whose sync time lies in (startTime, endTime], each day's
            // list opened up into its records, as the SDK reads them back.
            long from = longOf(q, "startTime"), to = longOf(q, "endTime");
            JsonArray list = new JsonArray();
            for (JsonObject batch : user.batches.getOrDefault(PMPD_QUERIES.get(path), new ArrayList<>())) {
                long synTime = batch.get("synTime").getAsLong();
                if (synTime <= from || synTime > to) {
                    continue;
                }
                for (JsonElement group : batch.getAsJsonArray("records")) {
                    JsonArray inner = null;
                    if (group.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> field : group.getAsJsonObject().entrySet()) {
                            if (field.getValue().isJsonArray()) {
                                inner = field.getValue().getAsJsonArray();
                            }
                        }
                    }
                    if (inner != null) {
                        list.addAll(inner);
                    } else {
                        list.add(group);
                    }
                }
            }
            return pmpdOk(list);
        }
        if (path.equals("api/pmpd-accept-data-server/v1/syn/get/userSynTime")) {
            JsonObject times = new JsonObject();
            times.addProperty("walkSynTime", user.syncTimes.getOrDefault("walk", 0L));
            times.addProperty("actionRateSynTime", user.syncTimes.getOrDefault("actionRange", 0L));
            times.addProperty("heartRateSynTime", user.syncTimes.getOrDefault("heartRate", 0L));
            times.addProperty("bloodPressureSynTime", user.syncTimes.getOrDefault("bloodPressure", 0L));
            times.addProperty("locationSynTime", user.syncTimes.getOrDefault("location", 0L));
            times.addProperty("runSynTime", user.syncTimes.getOrDefault("run", 0L));
            return pmpdOk(times);
        }
        if (path.startsWith(PMPD_ANALYSIS) && path.endsWith("/accept")) {
            String kind = path.substring(PMPD_ANALYSIS.length(), path.length() - "/accept".length());
            List<JsonElement> stored = user.analysis.computeIfAbsent(kind, k -> new ArrayList<>());
            if (json.has("data") && json.get("data").isJsonArray()) {
                json.getAsJsonArray("data").forEach(stored::add);
            }
            return pmpdOk(new com.google.gson.JsonPrimitive("success"));
        }
        if (path.equals("sleep/input")) {
            // The month from "time" (seconds): the records entered for it.
            long month = longOf(q, "time");
            JsonArray list = new JsonArray();
            for (JsonObject record : user.sleepInput) {
                long bed = record.get("bedTime").getAsLong();
                if (bed >= month && bed < month + 31L * 24 * 3600) {
                    list.add(record);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("userId", user.id);
            data.addProperty("infoTime", month);
            data.add("sleepSelfInfoBos", list);
            return pmpdOk(data);
        }
        return pmpdEntry(PMPD_FAILED, "no such endpoint: " + path, null);
    }

    /** The data file's app keys must match; one SDK user per app and phone, a new token each time. */
    private JsonObject bindSdkUser(JsonObject json) {
        String appKey = json.has("appKey") && !json.get("appKey").isJsonNull() ? json.get("appKey").getAsString() : "";
        String secretKey = json.has("secretKey") && !json.get("secretKey").isJsonNull() ? json.get("secretKey").getAsString() : "";
        boolean known = false;
        for (JsonElement e : content.getAsJsonArray("sdkApps")) {
            JsonObject app = e.getAsJsonObject();
            known |= app.get("appKey").getAsString().equals(appKey) && app.get("secretKey").getAsString().equals(secretKey);
        }
        if (!known) {
            return pmpdEntry(PMPD_FAILED, "unknown app key", null);
        }
        String binding = appKey + "/" + (json.has("unique") ? json.get("unique").getAsString() : "");
        SdkUser user = sdkBindings.get(binding);
        if (user == null) {
            user = new SdkUser();
            user.id = nextSdkUserId++;
            sdkBindings.put(binding, user);
            sdkUsers.put(user.id, user);
        }
        user.token = newToken();
        JsonObject data = new JsonObject();
        data.addProperty("token", user.token);
        data.addProperty("userId", user.id);
        return pmpdOk(data);
    }
}
