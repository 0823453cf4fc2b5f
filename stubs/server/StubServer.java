// Stand-in for the app's backend: answers undefman.apiUrl(name) from its data file (stubs/server/data.json) and its own in-memory state.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's server on this machine. Start it with {@link #start(int)} (0 picks a free port) and
 * point the app at {@link #baseUrl()} through the system property "greward.server".
 * Protocol faults (no or unknown token, bad header signature, too many calls) get an HTTP error
 * status; refusals of a valid request come as HTTP 200 with success 0 and a status, as the app's
 * parsers read them.
 */
public final class StubServer {
    /** More identical calls (same token, endpoint and body) than this within WINDOW_MS get 429. */
    public static final int BURST = 4;
    public static final long WINDOW_MS = 1000;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final ExecutorService executor;
    private final JSONObject data;
    private final String base;

    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> byEmail = new HashMap<>();
    private final Map<Integer, User> byId = new HashMap<>();
    private final Map<String, User> byRefCode = new HashMap<>();
    private final Map<String, ArrayDeque<Long>> calls = new HashMap<>();
    private int nextUserId = 1001;
    private int nextEntryId = 1;

    /** A user's account and the state kept for it. */
    static final class User {
        int id;
        String email;
        String token;
        String refCode;
        String adid = "";
        String countryCode;
        int balance;
        /** -1 needs a face scan, -2 pending, 1 verified. */
        int verification = -1;
        User referredBy;
        int totalFriends;
        int verifiedFriends;
        boolean paypalSmallUsed;
        final List<Entry> history = new ArrayList<>();
        final Map<String, String> nonces = new HashMap<>();
        final Set<String> usedHashes = new HashSet<>();
        JSONObject integrity;
    }

    /** One history row; list and offerId tie an offer row to the offer it came from. */
    static final class Entry {
        int id;
        int type;
        int status;
        int payout;
        String pkg = "-";
        String name;
        String recipient = "-";
        String list = "";
        int offerId;
        long added;
        long done;
        long exp;

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("id", id).put("type", type).put("pkg_name", pkg).put("name", name)
                    .put("status", status).put("payout", payout).put("dateadded", added).put("datedone", done)
                    .put("dateexp", exp).put("recipient", recipient);
        }
    }

    private StubServer(int port, JSONObject data) throws IOException, JSONException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://localhost:" + http.getAddress().getPort() + "/";
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        JSONArray seeds = data.optJSONArray("users");
        for (int i = 0; seeds != null && i < seeds.length(); i++) {
            JSONObject seed = seeds.getJSONObject(i);
            User user = newUser(seed.getString("email"));
            user.balance = seed.optInt("balance", 0);
            user.verification = seed.optInt("verificationStatus", -1);
            user.countryCode = seed.optString("countryCode", user.countryCode);
        }
    }

    public static StubServer start(int port) throws IOException {
        try {
            StubServer server = new StubServer(port, loadData());
            server.http.start();
            return server;
        } catch (JSONException e) {
            throw new IOException("bad data file", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Starts the server on the port given (default 8080) and runs until the process ends. */
    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in at " + server.baseUrl());
        Thread.currentThread().join();
    }

    /**
     * The data file: the path in the system property "greward.server.data", else
     * stubs/server/data.json under the working directory, else server/data.json on the class path.
     */
    static JSONObject loadData() throws IOException {
        Path path = Paths.get(System.getProperty("greward.server.data", "stubs/server/data.json"));
        String text;
        if (Files.exists(path)) {
            text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = StubServer.class.getResourceAsStream("/server/data.json")) {
                if (in == null) throw new IOException("data file not found: " + path.toAbsolutePath());
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IOException("bad data file", e);
        }
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring(1);
            String rawBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            if (name.startsWith("img/")) {
                image(ex, name);
                return;
            }
            synchronized (this) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String caller = auth != null ? auth : ex.getRemoteAddress().getAddress().getHostAddress();
                if (tooFast(caller + " " + name + "?" + ex.getRequestURI().getRawQuery() + " " + rawBody)) {
                    send(ex, 429, msg(0, 429, "Slow down"));
                    return;
                }
                switch (name) {
                    case "login":
                        send(ex, 200, login(json(rawBody)));
                        return;
                    case "click":
                        click(ex, query);
                        return;
                    case "wv_socialboom":
                        socialPage(ex);
                        return;
                }
                User user = auth != null && auth.startsWith("Bearer ") ? byToken.get(auth.substring(7)) : null;
                if (user == null) {
                    send(ex, 401, msg(0, 401, "Please sign in again"));
                    return;
                }
                if (!signedHeaders(ex)) {
                    send(ex, 403, msg(0, 403, "Bad request signature"));
                    return;
                }
                JSONObject body = json(rawBody);
                JSONObject reply;
                switch (name) {
                    case "userinfo": reply = msg(1, 200, "OK").put("user", userJson(user)); break;
                    case "history": reply = history(user); break;
                    case "getoffers": reply = getOffers(user); break;
                    case "dingads_android":
                    case "dingads_computer":
                    case "dingads_survey": reply = dingAds(user, name); break;
                    case "getoffers_hangmyads_android":
                    case "getoffers_hangmyads_ios": reply = hangOffers(user, name); break;
                    case "uphistory": reply = upHistory(user, body); break;
                    case "upinstalled": reply = upInstalled(user, body); break;
                    case "upuninstalled": reply = upUninstalled(user, body); break;
                    case "redeem": reply = redeem(user, body); break;
                    case "referral": reply = referral(user, body); break;
                    case "ding_getproducts": reply = dingProducts(body); break;
                    case "ding_sendtranfer": reply = dingTransfer(user, body); break;
                    case "tango_get_categories": reply = tangoBrands(body); break;
                    case "tango_get_exchangerates": reply = tangoRate(body); break;
                    case "playintecheck_nonce": reply = nonce(user); break;
                    case "playintecheck_save": reply = saveIntegrity(user, body); break;
                    default:
                        send(ex, 404, msg(0, 404, "Unknown endpoint " + name));
                        return;
                }
                send(ex, 200, reply);
            }
        } catch (Exception e) {
            try {
                send(ex, 500, msg(0, 500, "Server error: " + e));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** Counts the call and tells whether it is one too many within the window. */
    private boolean tooFast(String key) {
        long now = System.currentTimeMillis();
        if (calls.size() > 1000) calls.values().removeIf(t -> now - t.peekLast() >= WINDOW_MS);
        ArrayDeque<Long> times = calls.computeIfAbsent(key, k -> new ArrayDeque<>());
        while (!times.isEmpty() && now - times.peekFirst() >= WINDOW_MS) times.pollFirst();
        times.addLast(now);
        return times.size() > BURST;
    }

    /** The header "hash" must be a known client key's HMAC of "pkgName:versionCode". */
    private boolean signedHeaders(HttpExchange ex) throws JSONException {
        String pkg = ex.getRequestHeaders().getFirst("pkgName");
        String version = ex.getRequestHeaders().getFirst("versionCode");
        String hash = ex.getRequestHeaders().getFirst("hash");
        if (pkg == null || version == null || hash == null) return false;
        JSONArray keys = data.getJSONArray("clientKeys");
        for (int i = 0; i < keys.length(); i++) {
            if (hash.equals(hash(keys.getString(i), pkg + ":" + version))) return true;
        }
        return false;
    }

    private static void send(HttpExchange ex, int status, JSONObject reply) throws IOException {
        send(ex, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject json(String text) throws JSONException {
        return text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    static JSONObject msg(int success, int status, String message) {
        try {
            return new JSONObject().put("success", success).put("status", status).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hex HMAC-SHA256 of the parts joined in order under key: the app's createHash. */
    static String hash(String key, String... parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) joined.append(part);
        return hex(digest(key, joined.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] digest(String key, byte[] bytes) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static String randomHex(int bytes) {
        byte[] raw = new byte[bytes];
        RANDOM.nextBytes(raw);
        return hex(raw);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A copy of a data object with {base} filled in. */
    private JSONObject withBase(JSONObject item) throws JSONException {
        return new JSONObject(item.toString().replace("{base}", base));
    }

    // ---- users ----

    private User newUser(String email) {
        User user = new User();
        user.id = nextUserId++;
        user.email = email;
        user.token = randomHex(16);
        user.countryCode = data.optString("defaultCountry", "US");
        do {
            user.refCode = randomHex(3).toUpperCase(Locale.ROOT);
        } while (byRefCode.containsKey(user.refCode));
        byToken.put(user.token, user);
        byEmail.put(email.toLowerCase(Locale.ROOT), user);
        byId.put(user.id, user);
        byRefCode.put(user.refCode, user);
        return user;
    }

    private static String encode(String account) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(account.getBytes(StandardCharsets.UTF_8));
    }

    /** The user named by a "<encoded account>_<user id>" key of an offer link, or null. */
    private User userOfKey(String key) {
        if (key == null) return null;
        int cut = key.lastIndexOf('_');
        if (cut <= 0) return null;
        try {
            User user = byId.get(Integer.parseInt(key.substring(cut + 1)));
            return user != null && encode(user.email).equals(key.substring(0, cut)) ? user : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JSONObject userJson(User user) throws JSONException {
        JSONArray rates = data.getJSONArray("paypalRates");
        JSONObject json = new JSONObject().put("account", user.email).put("userId", user.id).put("balance", user.balance)
                .put("verificationStatus", user.verification);
        for (int i = 0; i < rates.length(); i++) json.put("paypalRate" + (i + 1), rates.getInt(i));
        boolean offers = data.optBoolean("offersEnabled", true);
        return json.put("paypal02Disabled", user.paypalSmallUsed).put("refCode", user.refCode).put("userEmail", user.email)
                .put("countryCode", user.countryCode).put("alreadyInvited", user.referredBy != null)
                .put("totalFriends", user.totalFriends).put("verifiedFriends", user.verifiedFriends)
                .put("offersEnabled", offers).put("isOffline", offers).put("pendingToken", data.getString("faceTecKey"));
    }

    private JSONObject login(JSONObject body) throws JSONException {
        String email = body.optString("email", "").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return msg(0, 400, "Please enter a valid e-mail address");
        User user = byEmail.get(email.toLowerCase(Locale.ROOT));
        if (user == null) user = newUser(email);
        user.adid = body.optString("adid", user.adid);
        return msg(1, 200, "Signed in").put("token", user.token).put("user", userJson(user));
    }

    private Entry addEntry(User user, int type, int status, int payout, String name) {
        Entry entry = new Entry();
        entry.id = nextEntryId++;
        entry.type = type;
        entry.status = status;
        entry.payout = payout;
        entry.name = name;
        entry.added = now();
        user.history.add(entry);
        return entry;
    }

    private Entry entryOf(User user, String list, int offerId) {
        for (Entry entry : user.history) if (entry.list.equals(list) && entry.offerId == offerId) return entry;
        return null;
    }

    private JSONObject history(User user) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = user.history.size() - 1; i >= 0; i--) {
            Entry entry = user.history.get(i);
            // A started offer that was not completed in time expires.
            if (entry.status == 0 && (entry.type == 1 || entry.type == 2) && entry.exp <= now()) entry.status = 2;
            rows.put(entry.toJson());
        }
        return msg(1, 200, "OK").put("history", rows);
    }

    // ---- offers ----

    private JSONObject findOffer(String list, String idKey, int id) throws JSONException {
        JSONArray offers = data.getJSONArray(list);
        for (int i = 0; i < offers.length(); i++) {
            if (offers.getJSONObject(i).optInt(idKey, -1) == id) return offers.getJSONObject(i);
        }
        return null;
    }

    /** The app's offers, less those the user started; pkg2s counts those, so the app need not filter again. */
    private JSONObject getOffers(User user) throws JSONException {
        JSONArray offers = data.getJSONArray("getoffers");
        JSONArray out = new JSONArray();
        int known = 0;
        for (int i = 0; i < offers.length(); i++) {
            JSONObject offer = offers.getJSONObject(i);
            if (entryOf(user, "getoffers", offer.getInt("id")) != null) {
                known++;
                continue;
            }
            int id = offer.getInt("id");
            out.put(withBase(offer).put("tracking", base + "click?list=getoffers&oid=" + id + "&clickid="
                    + user.id + "_" + id + "_" + System.currentTimeMillis()));
        }
        return msg(1, 200, "OK").put("pkg2s", known).put("offers", out);
    }

    /** The whole list, with the ids the user already started in "his" for the app to leave out. */
    private JSONObject dingAds(User user, String list) throws JSONException {
        JSONArray offers = data.getJSONArray(list);
        JSONArray out = new JSONArray();
        JSONArray his = new JSONArray();
        for (int i = 0; i < offers.length(); i++) out.put(withBase(offers.getJSONObject(i)));
        for (Entry entry : user.history) if (entry.list.equals(list)) his.put(entry.offerId);
        return new JSONObject().put("status", "success").put("offers", out).put("his", his);
    }

    private JSONObject hangOffers(User user, String list) throws JSONException {
        JSONArray offers = data.getJSONArray(list);
        JSONArray out = new JSONArray();
        for (int i = 0; i < offers.length(); i++) {
            JSONObject offer = offers.getJSONObject(i);
            if (entryOf(user, list, offer.getInt("id")) == null) out.put(withBase(offer));
        }
        return new JSONObject().put("status", "success").put("data", new JSONObject().put("offers", out));
    }

    /**
     * Stands in for the offer network's tracker behind each offer link: records the start for
     * the user named in the link (the app's own offers are recorded by uphistory) and sends the
     * browser on to the store.
     */
    private void click(HttpExchange ex, Map<String, String> query) throws IOException, JSONException {
        String list = query.getOrDefault("list", "");
        int oid;
        try {
            oid = Integer.parseInt(query.getOrDefault("oid", ""));
        } catch (NumberFormatException e) {
            oid = -1;
        }
        JSONObject offer = data.optJSONArray(list) == null ? null
                : findOffer(list, list.startsWith("dingads") ? "offer_id" : "id", oid);
        if (offer == null) {
            send(ex, 404, "text/plain; charset=utf-8", "Unknown offer".getBytes(StandardCharsets.UTF_8));
            return;
        }
        User user = userOfKey(query.containsKey("sub2") ? query.get("sub2") : query.get("sub"));
        if (user != null && !list.equals("getoffers") && entryOf(user, list, oid) == null) {
            int payout = offer.has("payments")
                    ? (int) (offer.getJSONArray("payments").getJSONObject(0).getDouble("revenue") * 10000.)
                    : offer.optInt("payout_cents") * 100;
            Entry entry = addEntry(user, 2, 0, payout, offer.has("title") ? offer.getString("title") : offer.getString("name"));
            entry.list = list;
            entry.offerId = oid;
            entry.pkg = offer.optString("bundle_id", offer.optString("package", "-"));
            if (entry.pkg.isEmpty()) entry.pkg = "-";
            entry.exp = entry.added + data.getInt("pendingHours") * 3600L;
        }
        String pkg = offer.optString("package_name", offer.optString("bundle_id", offer.optString("package", "")));
        if (pkg.isEmpty()) {
            send(ex, 200, "text/html; charset=utf-8", "<html><body>Offer started.</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Location", "market://details?id=" + pkg);
        ex.sendResponseHeaders(302, -1);
    }

    /** The play button's report: the user started one of the app's own offers. */
    private JSONObject upHistory(User user, JSONObject body) throws JSONException {
        if (!body.optString("email").equalsIgnoreCase(user.email) || !body.optString("passwd", "").equals(user.adid)) {
            return msg(0, 403, "This device is not signed in to that account");
        }
        JSONObject started = body.optJSONObject("data");
        JSONObject offer = started == null ? null : findOffer("getoffers", "id", started.optInt("id", -1));
        if (offer == null || !offer.getString("package_name").equals(started.optString("pkg"))) {
            return msg(0, 404, "Unknown offer");
        }
        if (entryOf(user, "getoffers", offer.getInt("id")) != null) return msg(0, 409, "You already started this offer");
        Entry entry = addEntry(user, 1, 0, offer.getInt("payout"), offer.getString("name"));
        entry.list = "getoffers";
        entry.offerId = offer.getInt("id");
        entry.pkg = offer.getString("package_name");
        entry.recipient = started.optString("cid", "-");
        entry.exp = entry.added + data.getInt("pendingHours") * 3600L;
        return msg(1, 201, "Offer started");
    }

    /** The app of a started offer is installed: the offer is completed and paid. */
    private JSONObject upInstalled(User user, JSONObject body) throws JSONException {
        Entry entry = entryOf(user, "getoffers", body.optInt("id", -1));
        if (entry == null || !entry.pkg.equals(body.optString("pkg"))) return msg(0, 403, "This offer was not started from the app");
        if (entry.status == 0 && entry.exp <= now()) entry.status = 2;
        if (entry.status != 0) return msg(0, 403, "This offer is no longer pending");
        entry.status = 1;
        entry.done = now();
        user.balance += entry.payout;
        return msg(1, 200, "You earned " + entry.payout + " G for " + entry.name);
    }

    /** The history rows whose app is gone: completed offers become uninstalled. */
    private JSONObject upUninstalled(User user, JSONObject body) throws JSONException {
        if (body.optInt("target", -1) != user.id) return msg(0, 403, "Wrong user");
        JSONArray ids = body.optJSONArray("data");
        int changed = 0;
        for (int i = 0; ids != null && i < ids.length(); i++) {
            for (Entry entry : user.history) {
                if (entry.id == ids.optInt(i) && entry.type == 1 && entry.status == 1) {
                    entry.status = 3;
                    changed++;
                }
            }
        }
        return msg(1, 200, changed + " updated");
    }

    // ---- redeem ----

    /** Why the user may not cash out now, or null. */
    private static String verificationRefusal(User user) {
        if (user.verification == -1) return "Please verify your identity first";
        if (user.verification < 0) return "Your verification is pending";
        return null;
    }

    private JSONObject redeem(User user, JSONObject body) throws JSONException {
        int type = body.optInt("type", 0);
        String order = body.optString("order");
        String tango = body.optString("tango");
        String cost = body.optString("cost");
        String recipient = body.optString("recipient");
        String timestamp = body.optString("timestamp");
        // Bodies are signed with the user's own session token.
        String expected = hash(user.token, String.valueOf(type), order, tango, cost, recipient, timestamp);
        if ((type != 3 && type != 4) || !expected.equals(body.optString("hash"))) return msg(0, 400, "Invalid request");
        if (user.usedHashes.contains(expected)) return msg(0, 409, "This request was already processed");
        int price = body.optInt("cost", -1);
        String name;
        if (type == 3) {
            int index = body.optInt("order", 0) - 1;
            JSONArray rates = data.getJSONArray("paypalRates");
            if (index < 0 || index >= rates.length()) return msg(0, 400, "Unknown amount");
            if (price != rates.getInt(index)) return msg(0, 409, "The price has changed, please try again");
            if (!recipient.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return msg(0, 400, "Invalid PayPal e-mail");
            if (index == 0 && user.paypalSmallUsed) return msg(0, 403, "This reward can be claimed only once");
            String refusal = index == 0 ? null : verificationRefusal(user);
            if (refusal != null) return msg(0, 403, refusal);
            name = "$" + data.getJSONArray("paypalAmounts").getString(index) + " PayPal";
        } else {
            // tango is "<utid>_<faceValue>_<currency>".
            String[] parts = tango.split("_");
            JSONObject item = null;
            String brandName = "";
            if (parts.length >= 3) {
                String utid = tango.substring(0, tango.length() - parts[parts.length - 1].length() - parts[parts.length - 2].length() - 2);
                JSONArray brands = data.getJSONArray("brands");
                for (int i = 0; i < brands.length() && item == null; i++) {
                    JSONArray items = brands.getJSONObject(i).getJSONArray("items");
                    for (int j = 0; j < items.length(); j++) {
                        JSONObject candidate = items.getJSONObject(j);
                        if (candidate.getString("utid").equals(utid) && !candidate.getString("valueType").equals("VARIABLE_VALUE")
                                && candidate.getString("faceValue").equals(parts[parts.length - 2])
                                && candidate.getString("currencyCode").equals(parts[parts.length - 1])) {
                            item = candidate;
                            brandName = brands.getJSONObject(i).getString("brandName");
                        }
                    }
                }
            }
            if (item == null) return msg(0, 404, "Unknown gift card");
            JSONObject rates = data.getJSONObject("tangoRates");
            float baseFx = BigDecimal.valueOf(rates.getDouble(item.getString("currencyCode"))).floatValue();
            if (price != Math.round(item.getDouble("faceValue") * 10000 / baseFx)) return msg(0, 409, "The price has changed, please try again");
            if (!recipient.equalsIgnoreCase(user.email)) return msg(0, 400, "Gift cards go to your account's e-mail");
            String refusal = verificationRefusal(user);
            if (refusal != null) return msg(0, 403, refusal);
            name = brandName + " " + item.getString("faceValue") + " " + item.getString("currencyCode");
        }
        if (user.balance < price) return msg(0, 402, "Insufficient balance");
        user.usedHashes.add(expected);
        user.balance -= price;
        if (type == 3 && body.optInt("order") == 1) user.paypalSmallUsed = true;
        Entry entry = addEntry(user, type, 0, price, name);
        entry.recipient = recipient;
        return msg(1, 201, name + " will be sent to " + recipient);
    }

    private JSONObject referral(User user, JSONObject body) throws JSONException {
        User referrer = byRefCode.get(body.optString("refby").trim().toUpperCase(Locale.ROOT));
        if (referrer == null) return msg(0, 404, "Unknown referral code");
        if (referrer == user) return msg(0, 400, "You cannot use your own code");
        if (user.referredBy != null) return msg(0, 409, "You were already referred");
        user.referredBy = referrer;
        referrer.totalFriends++;
        if (user.verification > 0) referrer.verifiedFriends++;
        int bonus = data.getInt("referralBonus");
        user.balance += bonus;
        Entry entry = addEntry(user, 9, 1, bonus, "Referral " + referrer.refCode);
        entry.done = entry.added;
        return msg(1, 201, "Welcome! You received " + bonus + " G");
    }

    // ---- top-up ----

    /** The provider whose calling code starts the number (the longest such code). */
    private JSONObject providerOf(String digits) throws JSONException {
        JSONArray providers = data.getJSONArray("providers");
        JSONObject found = null;
        for (int i = 0; i < providers.length(); i++) {
            JSONObject provider = providers.getJSONObject(i);
            String code = provider.getString("CallingCode");
            if (digits.startsWith(code) && (found == null || code.length() > found.getString("CallingCode").length())) found = provider;
        }
        return found;
    }

    private JSONObject dingProducts(JSONObject body) throws JSONException {
        String digits = body.optString("phoneno").replaceAll("[^0-9]", "");
        JSONObject provider = digits.isEmpty() ? null : providerOf(digits);
        if (provider == null) return msg(0, 404, "Top-up is not available for this number");
        JSONArray all = data.getJSONArray("products");
        List<JSONObject> products = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("ProviderCode").equals(provider.getString("ProviderCode"))) products.add(all.getJSONObject(i));
        }
        // Cheapest first: the app lists them in order and stops at the first the balance can't pay.
        products.sort((a, b) -> Double.compare(a.optJSONObject("Minimum").optDouble("SendValue"), b.optJSONObject("Minimum").optDouble("SendValue")));
        JSONArray items = new JSONArray();
        for (JSONObject product : products) items.put(withBase(product));
        return msg(1, 200, "OK").put("phoneno", digits)
                .put("provider", new JSONObject().put("Items", new JSONArray().put(withBase(provider))))
                .put("products", new JSONObject().put("Items", items));
    }

    private JSONObject dingTransfer(User user, JSONObject body) throws JSONException {
        String number = body.optString("AccountNumber");
        String sku = body.optString("SkuCode");
        String sendValue = body.optString("SendValue");
        String currency = body.optString("SendCurrencyIso");
        String cost = body.optString("Cost");
        String expected = hash(user.token, number, sku, sendValue, currency, cost, body.optString("Timestamp"));
        if (!expected.equals(body.optString("Hash"))) return msg(0, 400, "Invalid request");
        if (user.usedHashes.contains(expected)) return msg(0, 409, "This request was already processed");
        JSONObject product = null;
        JSONArray all = data.getJSONArray("products");
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("SkuCode").equals(sku)) product = all.getJSONObject(i);
        JSONObject provider = providerOf(number);
        if (product == null || provider == null || !product.getString("ProviderCode").equals(provider.getString("ProviderCode"))) {
            return msg(0, 404, "This product is not available for this number");
        }
        JSONObject minimum = product.getJSONObject("Minimum");
        double send;
        int price;
        try {
            send = Double.parseDouble(sendValue);
            price = Integer.parseInt(cost);
        } catch (NumberFormatException e) {
            return msg(0, 400, "Invalid request");
        }
        // The same price the app shows: send value less half the commission, in points.
        int expectedPrice = (int) (10000 * (minimum.getDouble("SendValue") - (product.getDouble("CommissionRate") / 2)));
        if (send != minimum.getDouble("SendValue") || !currency.equals(minimum.getString("SendCurrencyIso")) || price != expectedPrice) {
            return msg(0, 409, "The price has changed, please try again");
        }
        String refusal = verificationRefusal(user);
        if (refusal != null) return msg(0, 403, refusal);
        if (user.balance < price) return msg(0, 402, "Insufficient balance");
        user.usedHashes.add(expected);
        user.balance -= price;
        String name = JSONObject.numberToString((Number) minimum.get("ReceiveValue")) + " " + minimum.getString("ReceiveCurrencyIso") + " top-up";
        Entry entry = addEntry(user, 5, 0, price, name);
        entry.recipient = "+" + number;
        return msg(1, 201, name + " sent to +" + number);
    }

    // ---- gift cards ----

    private JSONObject tangoBrands(JSONObject body) throws JSONException {
        String geo = body.optString("geo");
        JSONArray brands = data.getJSONArray("brands");
        JSONArray out = new JSONArray();
        for (int i = 0; i < brands.length(); i++) {
            JSONObject brand = brands.getJSONObject(i);
            JSONArray countries = brand.getJSONArray("countries");
            for (int j = 0; j < countries.length(); j++) {
                if (countries.getString(j).equals(geo)) {
                    JSONObject copy = withBase(brand);
                    copy.remove("countries");
                    out.put(copy);
                }
            }
        }
        if (out.length() == 0) return msg(0, 404, "No gift cards for this country");
        return msg(1, 200, "OK").put("data", out);
    }

    private JSONObject tangoRate(JSONObject body) throws JSONException {
        JSONObject rates = data.getJSONObject("tangoRates");
        String currency = body.optString("rewardCurrency");
        if (!rates.has(currency)) return msg(0, 404, "Unknown currency");
        return msg(1, 200, "OK").put("data", new JSONObject().put("baseFx", new JSONObject().put("baseFx", rates.getDouble(currency))));
    }

    // ---- integrity check ----

    private JSONObject nonce(User user) throws JSONException {
        String key = randomHex(8);
        byte[] raw = new byte[24];
        RANDOM.nextBytes(raw);
        String value = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
        user.nonces.put(key, value);
        return msg(1, 200, "OK").put("key", key).put("val", value);
    }

    private JSONObject saveIntegrity(User user, JSONObject body) throws JSONException {
        String key = body.optString("key");
        String expected = hash(user.token,
                body.optString("uid") + "_" + body.optString("what") + "_" + key + "_" + body.optString("time"));
        if (!expected.equals(body.optString("hash")) || body.optInt("uid", -1) != user.id) return msg(0, 400, "Invalid request");
        if (user.nonces.remove(key) == null) return msg(0, 404, "Unknown or used nonce");
        user.integrity = new JSONObject().put("what", body.optInt("what")).put("error", body.optBoolean("error"))
                .put("token", body.optString("token")).put("time", body.optLong("time"));
        return msg(1, 200, "Saved");
    }

    // ---- pages ----

    /** The social page shown in the redeem screen, for the user named by the uid and uname headers. */
    private void socialPage(HttpExchange ex) throws IOException, JSONException {
        User user = null;
        try {
            user = byId.get(Integer.parseInt(String.valueOf(ex.getRequestHeaders().getFirst("uid"))));
        } catch (NumberFormatException ignored) {
        }
        if (user == null || !user.email.equalsIgnoreCase(String.valueOf(ex.getRequestHeaders().getFirst("uname")))) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder page = new StringBuilder("<html><body><p>Invite friends with code <b>").append(user.refCode)
                .append("</b>: ").append(user.totalFriends).append(" joined, ").append(user.verifiedFriends)
                .append(" verified.</p><p>Follow us:");
        JSONArray links = data.getJSONArray("social");
        for (int i = 0; i < links.length(); i++) {
            JSONObject link = links.getJSONObject(i);
            page.append(" <a href=\"").append(link.getString("url")).append("\">").append(link.getString("name")).append("</a>");
        }
        page.append("</p></body></html>");
        send(ex, 200, "text/html; charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Placeholder art for the images the data names: one solid colour per name. */
    private void image(HttpExchange ex, String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }
}
