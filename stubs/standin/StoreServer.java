/*
 * Stand-in for the store's servers (web APIs, static JSON, the login gateway, the web pages, the image hosts and the KPI server),
 * which are outside this project: one small HTTP server on 127.0.0.1 that answers the calls the app
 * makes, computing each answer from the data file stubs/standin/store-data.json (or the file that
 * the system property standin.data names). LocalNetwork sends the app's http and https requests for
 * any host here, with the host as the first path segment.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StoreServer {
    private final HttpServer server;

    private StoreServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static StoreServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        StoreServer storeServer = new StoreServer(server);
        server.createContext("/", storeServer::handle);
        server.start();
        return storeServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonObject data() throws IOException {
        String path = System.getProperty("standin.data", "stubs/standin/store-data.json");
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void handle(HttpExchange exchange) throws IOException {
        // the path is /<host>/<path of the app's URL>
        String full = exchange.getRequestURI().getPath();
        int slash = full.indexOf('/', 1);
        String host = slash < 0 ? full.substring(1) : full.substring(1, slash);
        String path = slash < 0 ? "/" : full.substring(slash);
        try {
            answer(exchange, host, path, data());
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"error\":\"" + e + "\"}");
        }
    }

    private void answer(HttpExchange exchange, String host, String path, JsonObject data) throws IOException {
        if (host.startsWith("portal.") && path.equals("/const/maintenance.json")) {
            // the maintenance notice, when the data holds one; none is a 404
            JsonElement maintenance = data.get("maintenance");
            if (maintenance == null || maintenance.isJsonNull()) {
                send(exchange, 404, "{}");
            } else {
                send(exchange, 200, maintenance.toString());
            }
            return;
        }
        if (host.equals("clt.a-i-ad.com") && path.startsWith("/api/app/ev/")
                && "POST".equals(exchange.getRequestMethod())) {
            // an AiAD event: the answer echoes the request id and asks for a browser sync when the
            // data lists the event's id
            JsonObject event = readJson(exchange);
            AIAD_TAKEN.add(event);
            JsonObject aiad = data.getAsJsonObject("aiad");
            boolean doSync = aiad != null && aiad.getAsJsonArray("syncEventIds").contains(event.get("eventId"));
            JsonObject answer = new JsonObject();
            answer.add("id", event.get("id"));
            answer.addProperty("doSync", doSync);
            send(exchange, 200, answer.toString());
            return;
        }
        if (host.startsWith("kpi.") && (path.equals("/api/dau") || path.equals("/api/charge"))) {
            kpi(exchange, path.equals("/api/dau"), data);
            return;
        }
        // notice library (com.galratix.android.lib.notice): GET /notice/v1/notice/{id}
        if (host.endsWith("app-api.notice.example") && path.startsWith("/notice/v1/notice/")
                && "GET".equals(exchange.getRequestMethod())) {
            notice(exchange, path.substring("/notice/v1/notice/".length()), data);
            return;
        }
        // older login SDK (com.galratix.doa): the login gateway's form API under /connect/v1/ (the
        // login library's JSON calls to the same hosts go on to the sign-in service)
        if (host.endsWith("dmmapis.com") || host.endsWith("gateway.galratix.com")) {
            if (path.startsWith("/connect/v1/") && "POST".equals(exchange.getRequestMethod())
                    && "application/x-www-form-urlencoded".equals(exchange.getRequestHeaders().getFirst("Content-Type"))) {
                doaGateway(exchange, path.substring("/connect/v1/".length()), data.getAsJsonObject("doa"));
                return;
            }
        }
        if (host.equals("api.store.example") && path.equals("/storeapi/get-year-ranking")
                && "POST".equals(exchange.getRequestMethod())) {
            yearRanking(exchange, data);
            return;
        }
        if (host.equals("api.store.example") && (path.startsWith("/ranking/") || path.equals("/freeapp/list/newcomer"))
                && "GET".equals(exchange.getRequestMethod())) {
            rankingOrNewcomers(exchange, path, data);
            return;
        }
        if (host.equals("api.store.example") && path.equals("/mygame") && "GET".equals(exchange.getRequestMethod())) {
            myGames(exchange, data);
            return;
        }
        if (host.equals("api.store.example") && storeWebApi(exchange, path, data)) {
            return;
        }
        if (host.equals("static.store.example") && staticJson(exchange, path, data)) {
            return;
        }
        if (host.equals("api.appshop.example") && path.startsWith("/v2/") && v2Api(exchange, path, data)) {
            return;
        }
        if (host.equals("api.gamestore.example") && path.equals("/emoney/v1/getBalance") && "POST".equals(exchange.getRequestMethod())) {
            pointBalance(exchange, data);
            return;
        }
        if (path.equals("/v1/service") && "POST".equals(exchange.getRequestMethod()) && guestApi(exchange, data)) {
            return;
        }
        if (path.equals("/v1/service") && "POST".equals(exchange.getRequestMethod()) && v1Api(exchange, data)) {
            return;
        }
        if (host.startsWith("dl.") && path.startsWith("/apk/") && apk(exchange, path, data)) {
            return;
        }
        if (signIn(exchange, host, path, data)) {
            return;
        }
        if (host.equals("api.market.store.example") && marketAuth(exchange, path, data)) {
            return;
        }
        if (webPage(exchange, host, path, data)) {
            return;
        }
        if (host.startsWith("pics.") && image(exchange, path)) {
            return;
        }
        send(exchange, 404, "{}");
    }

    /**
     * The image hosts (pics.*): the plain PNG file stubs/standin/images/&lt;path&gt; (the same path on
     * each of them, whatever its name ends in); an image not held there is a 404.
     */
    private static boolean image(HttpExchange exchange, String path) throws IOException {
        java.nio.file.Path file = Paths.get("stubs/standin/images", path);
        if (!Files.isRegularFile(file)) {
            return false;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file));
        return true;
    }

    /**
     * The Store Web API (assets/setting.xml store_web_api_base_url). Failures are answered the way
     * the API does: status 200 with {"error":{"code":..,"message":..}}.
     */
    private boolean storeWebApi(HttpExchange exchange, String path, JsonObject data) throws IOException {
        JsonObject api = data.getAsJsonObject("storeWebApi");
        if (path.equals("/update-info/check") && "GET".equals(exchange.getRequestMethod())) {
            send(exchange, 200, api.get("version").toString());
            return true;
        }
        if (path.equals("/update-info/detail") && "GET".equals(exchange.getRequestMethod())) {
            // the store's newest version, whose APK the download host serves
            send(exchange, 200, api.get("updateInfo").toString());
            return true;
        }
        if (path.equals("/user/account") && "GET".equals(exchange.getRequestMethod())) {
            // a secure call: the account whose token and user id the headers carry
            JsonObject account = account(exchange, api);
            if (account == null) {
                send(exchange, 200, storeWebApiError(401, "unauthorized"));
                return true;
            }
            JsonObject answer = new JsonObject();
            answer.add("mail_address", account.get("mail_address"));
            answer.add("nickname", account.get("nickname"));
            send(exchange, 200, answer.toString());
            return true;
        }
        // --- games id (drawer) ---
        if (path.equals("/user/games-id") && "GET".equals(exchange.getRequestMethod())) {
            // a secure call: the games id of the account, absent when it has none
            JsonObject account = account(exchange, api);
            if (account == null) {
                send(exchange, 200, storeWebApiError(401, "unauthorized"));
                return true;
            }
            JsonObject answer = new JsonObject();
            answer.add("gamesId", account.get("games_id"));
            send(exchange, 200, answer.toString());
            return true;
        }
        // --- end games id ---
        if (path.startsWith("/document-agreement/")) {
            return documentAgreement(exchange, path, api);
        }
        if (path.equals("/address-info") && "GET".equals(exchange.getRequestMethod())) {
            send(exchange, 200, addressInfo(data).toString());
            return true;
        }
        if (path.startsWith("/special-restriction/remedied-user/") && "GET".equals(exchange.getRequestMethod())) {
            remediedUser(exchange, path, api);
            return true;
        }
        // --- notices: announcements, login bonus, coupons ---
        if ((path.equals("/announcement") || path.startsWith("/announcement/")) && "GET".equals(exchange.getRequestMethod())) {
            announcements(exchange, path, api);
            return true;
        }
        if (path.equals("/loginbonus") && "POST".equals(exchange.getRequestMethod())) {
            loginBonus(exchange, api);
            return true;
        }
        // --- coupons ---
        if (path.equals("/coupon/list") && "GET".equals(exchange.getRequestMethod())) {
            couponList(exchange, api);
            return true;
        }
        if (path.equals("/coupon/acquire") && ("POST".equals(exchange.getRequestMethod()) || "PUT".equals(exchange.getRequestMethod()))) {
            acquireCoupon(exchange, api);
            return true;
        }
        return false;
    }

    // --- coupons ---
    /** Per user id, the coupons acquired: the data's "acquired" lists, then this server's acquisitions. */
    private java.util.Map<String, java.util.Set<String>> couponsAcquired;

    private synchronized java.util.Map<String, java.util.Set<String>> couponsAcquired(JsonObject coupons) {
        if (couponsAcquired == null) {
            couponsAcquired = new java.util.HashMap<>();
            for (java.util.Map.Entry<String, JsonElement> entry : coupons.getAsJsonObject("acquired").entrySet()) {
                java.util.Set<String> ids = new java.util.HashSet<>();
                entry.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
                couponsAcquired.put(entry.getKey(), ids);
            }
        }
        return couponsAcquired;
    }

    /** A data date (yyyy-MM-dd HH:mm:ss, Japan time) in seconds since the epoch, as the API sends it. */
    private static long couponTime(JsonObject coupon, String key) {
        return java.time.LocalDateTime.parse(coupon.get(key).getAsString().replace(' ', 'T'))
                .atZone(java.time.ZoneId.of("Asia/Tokyo")).toEpochSecond();
    }

    /** How many of a coupon are left for everyone (use_limit less the users who acquired it), or null without a limit. */
    private synchronized Integer couponRemained(JsonObject coupon, JsonObject coupons) {
        if (!coupon.has("use_limit") || coupon.get("use_limit").isJsonNull()) {
            return null;
        }
        int taken = 0;
        for (java.util.Set<String> ids : couponsAcquired(coupons).values()) {
            taken += ids.contains(coupon.get("coupon_id").getAsString()) ? 1 : 0;
        }
        return Math.max(0, coupon.get("use_limit").getAsInt() - taken);
    }

    /**
     * /coupon/list (site, device, banner_type, [limit], [app_id]; secure when logged in): the data's
     * coupons of that site, device and banner type running now, each with the signed-in user's
     * acquired_status ("yet" when logged out), what is left of it and whether it ends within 3 days.
     */
    private void couponList(HttpExchange exchange, JsonObject api) throws IOException {
        java.util.Map<String, String> query = new java.util.HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(java.net.URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String userId = null;
        if (exchange.getRequestHeaders().getFirst("Authorization") != null) {
            JsonObject account = account(exchange, api);
            if (account == null) {
                send(exchange, 200, storeWebApiError(401, "unauthorized"));
                return;
            }
            userId = account.get("user_id").getAsString();
        }
        JsonObject coupons = api.getAsJsonObject("coupons");
        java.util.Set<String> mine;
        synchronized (this) {
            mine = userId == null ? java.util.Collections.emptySet()
                    : new java.util.HashSet<>(couponsAcquired(coupons).getOrDefault(userId, java.util.Collections.emptySet()));
        }
        long now = System.currentTimeMillis() / 1000;
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 0;
        JsonArray list = new JsonArray();
        for (JsonElement element : coupons.getAsJsonArray("items")) {
            JsonObject coupon = element.getAsJsonObject();
            long beginAt = couponTime(coupon, "begin_at");
            long endAt = couponTime(coupon, "end_at");
            if (!coupon.get("site").getAsString().equals(query.get("site"))
                    || !coupon.get("device").getAsString().equals(query.get("device"))
                    || !coupon.get("banner_type").getAsString().equals(query.get("banner_type"))
                    || query.containsKey("app_id") && !coupon.get("app_id").getAsString().equals(query.get("app_id"))
                    || beginAt > now || endAt <= now) {
                continue;
            }
            if (limit > 0 && list.size() >= limit) {
                break;
            }
            JsonObject answer = coupon.deepCopy();
            String id = coupon.get("coupon_id").getAsString();
            answer.addProperty("begin_at", beginAt);
            answer.addProperty("end_at", endAt);
            answer.addProperty("use_end_at", couponTime(coupon, "use_end_at"));
            answer.addProperty("acquired_status", mine.contains(id) ? "acquired" : "yet");
            answer.addProperty("remained_count", couponRemained(coupon, coupons));
            answer.addProperty("is_nearing_end", endAt - now < 3 * 24 * 3600);
            list.add(answer);
        }
        JsonObject answer = new JsonObject();
        answer.add("coupons", list);
        send(exchange, 200, answer.toString());
    }

    /**
     * /coupon/acquire (secure; body {"coupon_id":..,"is_sandbox":..}): the signed-in user takes the
     * coupon. Already taken: 6002; none left for anyone: 6004; no such coupon: 400.
     */
    private void acquireCoupon(HttpExchange exchange, JsonObject api) throws IOException {
        JsonObject account = account(exchange, api);
        if (account == null) {
            send(exchange, 200, storeWebApiError(401, "unauthorized"));
            return;
        }
        String couponId = readJson(exchange).get("coupon_id").getAsString();
        JsonObject coupons = api.getAsJsonObject("coupons");
        JsonObject coupon = null;
        for (JsonElement element : coupons.getAsJsonArray("items")) {
            if (element.getAsJsonObject().get("coupon_id").getAsString().equals(couponId)) {
                coupon = element.getAsJsonObject();
            }
        }
        String answer;
        synchronized (this) {
            java.util.Set<String> mine = couponsAcquired(coupons).computeIfAbsent(account.get("user_id").getAsString(), k -> new java.util.HashSet<>());
            Integer remained = coupon == null ? null : couponRemained(coupon, coupons);
            if (coupon == null) {
                answer = storeWebApiError(400, "no such coupon");
            } else if (mine.contains(couponId)) {
                answer = storeWebApiError(6002, "already acquired");
            } else if (remained != null && remained <= 0) {
                answer = storeWebApiError(6004, "no coupons left");
            } else {
                mine.add(couponId);
                answer = "{}";
            }
        }
        send(exchange, 200, answer);
    }

    /** Per user and login bonus: the days received and the date of the last one (yyyy-MM-dd). */
    private static final java.util.Map<String, String[]> STAMPS = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * /loginbonus (secure; body {"loginbonus_id":..} optional): the login bonuses running today, or
     * only the one asked for. The first call of a user on a day grants that bonus's next stamp;
     * later calls that day show it as already given. A user who is no member gets none.
     */
    private static void loginBonus(HttpExchange exchange, JsonObject api) throws IOException {
        JsonObject account = account(exchange, api);
        if (account == null) {
            send(exchange, 401, storeWebApiError(401, "unauthorized"));
            return;
        }
        JsonObject body = readJson(exchange);
        String only = body.has("loginbonus_id") ? body.get("loginbonus_id").getAsString() : null;
        boolean member = !account.has("member") || account.get("member").getAsBoolean();
        String today = java.time.LocalDate.now().toString();
        JsonArray list = new JsonArray();
        for (JsonElement element : member ? api.getAsJsonArray("loginBonuses") : new JsonArray()) {
            JsonObject bonus = element.getAsJsonObject().deepCopy();
            String id = bonus.get("login_bonus_id").getAsString();
            if (only != null && !only.equals(id)) {
                continue;
            }
            String key = account.get("user_id").getAsString() + "/" + id;
            String[] stamp = STAMPS.getOrDefault(key, new String[] {"0", ""});
            int day = Integer.parseInt(stamp[0]);
            boolean grant = !today.equals(stamp[1]) && day < bonus.get("days").getAsInt();
            if (grant) {
                day++;
                STAMPS.put(key, new String[] {String.valueOf(day), today});
            }
            bonus.addProperty("current_day", day);
            bonus.addProperty("is_grant", grant);
            list.add(bonus);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("is_member", member);
        answer.add("login_bonus_info", list);
        send(exchange, 200, answer.toString());
    }

    /**
     * /announcement (logged out) or /announcement/{userId} (secure): the data's announcements of
     * the site that is_adult asks for, and the minutes the app waits before asking again.
     */
    private static void announcements(HttpExchange exchange, String path, JsonObject api) throws IOException {
        if (path.startsWith("/announcement/")) {
            JsonObject account = account(exchange, api);
            if (account == null || !path.equals("/announcement/" + account.get("user_id").getAsString())) {
                send(exchange, 200, storeWebApiError(401, "unauthorized"));
                return;
            }
        }
        String query = exchange.getRequestURI().getQuery();
        String site = query != null && query.contains("is_adult=true") ? "adult" : "general";
        JsonObject notices = api.getAsJsonObject("announcements");
        JsonArray list = new JsonArray();
        for (JsonElement element : notices.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            if (site.equals(item.remove("site").getAsString())) {
                list.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("announcements", list);
        answer.add("interval", notices.get("interval"));
        send(exchange, 200, answer.toString());
    }

    /**
     * The store's static JSON files (setting.xml store_static_file_domain): each file's content is
     * the data's "staticJson" entry under the file's path.
     */
    private boolean staticJson(HttpExchange exchange, String path, JsonObject data) throws IOException {
        JsonElement file = data.getAsJsonObject("staticJson").get(path.substring(1));
        if (file == null || !"GET".equals(exchange.getRequestMethod())) {
            return false;
        }
        send(exchange, 200, file.toString());
        return true;
    }

    /**
     * The v2 API: a POST whose JSON body is {"authkey":..,"params":{..}}, answered in the v1
     * envelope {"event":..,"error":..,"data":..}. A maker key is sent again (data "success") only for
     * a content bought by that exploit id; anything else is error E210009.
     */
    private boolean v2Api(HttpExchange exchange, String path, JsonObject data) throws IOException {
        if (path.equals("/v2/get-content-download-url") && "POST".equals(exchange.getRequestMethod())) {
            contentDownloadUrl(exchange, data);
            return true;
        }
        if (path.equals("/v2/detail.set-product-items") && "POST".equals(exchange.getRequestMethod())) {
            setProductItems(exchange, data);
            return true;
        }
        if (!path.equals("/v2/maker-key.resend") || !"POST".equals(exchange.getRequestMethod())) {
            return false;
        }
        JsonObject params = readJson(exchange).getAsJsonObject("params");
        boolean bought = bought(params.get("content_id"), string(params, "exploit_id"));
        JsonObject answer = new JsonObject();
        answer.addProperty("event", bought);
        if (!bought) {
            answer.addProperty("error", "E210009");
        }
        JsonObject result = new JsonObject();
        result.addProperty("success", bought);
        answer.add("data", result);
        send(exchange, 200, answer.toString());
        return true;
    }

    /** Purchases ("content_id exploit_id") that tests record; the start command records none. */
    private static final java.util.Set<String> PURCHASES = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * Records that exploitId bought contentId, for a test that needs an owned game. Nothing else
     * records one: the store's data lists no purchases, so a paid game is otherwise not bought.
     */
    public static void recordPurchase(String contentId, String exploitId) {
        PURCHASES.add(contentId + " " + exploitId);
    }

    private static boolean bought(JsonElement contentId, String exploitId) {
        return contentId != null && PURCHASES.contains(contentId.getAsString() + " " + exploitId);
    }

    /**
     * The download URL of a paid game's APK (product_id, exploit_id): given only when the purchase
     * of that product's content by that exploit id is recorded (the product's content is the data's
     * "v1Api" paid app with that ProductId); anything else is error E210009, like the maker key.
     */
    private static void contentDownloadUrl(HttpExchange exchange, JsonObject data) throws IOException {
        JsonObject params = readJson(exchange).getAsJsonObject("params");
        JsonElement contentId = null;
        for (JsonElement element : data.getAsJsonObject("v1Api").getAsJsonArray("paidApps")) {
            if (element.getAsJsonObject().get("ProductId").equals(params.get("product_id"))) {
                contentId = element.getAsJsonObject().get("ContentId");
            }
        }
        JsonObject v2 = data.getAsJsonObject("v2Api");
        boolean bought = bought(contentId, string(params, "exploit_id"));
        JsonObject answer = new JsonObject();
        answer.addProperty("event", bought);
        JsonObject result = new JsonObject();
        if (bought) {
            result.addProperty("url", v2.get("downloadBaseUrl").getAsString() + contentId.getAsString() + ".apk");
        } else {
            answer.addProperty("error", "E210009");
        }
        answer.add("data", result);
        send(exchange, 200, answer.toString());
    }

    /**
     * The v1 service (the paid store's API): a form POST with message, appid, params (JSON) and
     * authkey, answered in the envelope {"event":..,"error":..,"data":..}. Only the paid game detail
     * (Smartphone_Api_AppStore.GetAppDetail) is answered here.
     */
    private boolean v1Api(HttpExchange exchange, JsonObject data) throws IOException {
        java.util.Map<String, String> form = form(exchange);
        // --- activation codes (drawer) ---
        if ("Smartphone_Api_AppStore.ActivateProductInfo".equals(form.get("message")) && form.get("params") != null) {
            activateProductInfo(exchange, JsonParser.parseString(form.get("params")).getAsJsonObject(), data);
            return true;
        }
        if ("Smartphone_Api_AppStore.ActivateProduct".equals(form.get("message"))) {
            // the billing stand-in: a code's product is never activated
            send(exchange, 200, "{\"event\":true,\"data\":{\"Success\":false}}");
            return true;
        }
        // --- end activation codes ---
        if ("Smartphone_Api_AppStore.Purchase".equals(form.get("message"))) {
            // the billing stand-in: a purchase is never paid
            send(exchange, 200, "{\"event\":true,\"data\":{\"Success\":false}}");
            return true;
        }
        if ("Smartphone_Api_AppStore.GetArticleList".equals(form.get("message")) && form.get("params") != null) {
            articleList(exchange, JsonParser.parseString(form.get("params")).getAsJsonObject(), data);
            return true;
        }
        if (form.get("params") != null && v1List(exchange, form.get("message"), JsonParser.parseString(form.get("params")).getAsJsonObject(), data)) {
            return true;
        }
        if (!"Smartphone_Api_AppStore.GetAppDetail".equals(form.get("message")) || form.get("params") == null) {
            return false;
        }
        appDetail(exchange, JsonParser.parseString(form.get("params")).getAsJsonObject(), data);
        return true;
    }

    // --- activation codes (drawer) ---
    /**
     * The product of an activation code: the data's "v1Api" activation code names a paid app by its
     * ContentId, answered as data.application (product_id is the content id). An unknown code is
     * error 5010 (code not found).
     */
    private static void activateProductInfo(HttpExchange exchange, JsonObject params, JsonObject data) throws IOException {
        JsonObject v1 = data.getAsJsonObject("v1Api");
        String contentId = null;
        for (JsonElement element : v1.getAsJsonArray("activationCodes")) {
            if (element.getAsJsonObject().get("code").equals(params.get("activation_code"))) {
                contentId = element.getAsJsonObject().get("content_id").getAsString();
            }
        }
        JsonObject answer = new JsonObject();
        for (JsonElement element : v1.getAsJsonArray("paidApps")) {
            JsonObject app = element.getAsJsonObject();
            if (app.get("ContentId").getAsString().equals(contentId)) {
                JsonObject application = new JsonObject();
                application.addProperty("product_id", contentId);
                application.addProperty("product_name", app.get("AppName").getAsString());
                application.addProperty("image_url", "");
                JsonObject result = new JsonObject();
                result.add("application", application);
                answer.addProperty("event", true);
                answer.add("data", result);
                send(exchange, 200, answer.toString());
                return;
            }
        }
        answer.addProperty("event", false);
        answer.addProperty("error", "5010");
        send(exchange, 200, answer.toString());
    }
    // --- end activation codes ---

    /**
     * A paid game's detail: the data's "v1Api" paid app with the asked content_id, "Bought" only when
     * its purchase by that exploit_id is recorded (none given: not bought), with the game player
     * and the account. An unknown content is error 100.
     */
    private static void appDetail(HttpExchange exchange, JsonObject params, JsonObject data) throws IOException {
        JsonObject v1 = data.getAsJsonObject("v1Api");
        JsonObject application = null;
        for (JsonElement element : v1.getAsJsonArray("paidApps")) {
            if (element.getAsJsonObject().get("ContentId").equals(params.get("content_id"))) {
                application = element.getAsJsonObject().deepCopy();
            }
        }
        JsonObject answer = new JsonObject();
        if (application == null) {
            answer.addProperty("event", false);
            answer.addProperty("error", "100");
            send(exchange, 200, answer.toString());
            return;
        }
        application.addProperty("Bought", bought(params.get("content_id"), string(params, "exploit_id")));
        JsonObject account = new JsonObject();
        account.addProperty("IsTester", false);
        JsonObject detail = new JsonObject();
        detail.add("Account", account);
        detail.add("Application", application);
        detail.add("GamePlayer", v1.get("gamePlayer"));
        answer.addProperty("event", true);
        answer.add("data", detail);
        send(exchange, 200, answer.toString());
    }

    /**
     * A paid game's APK, for the data's paid apps and the store's update only: FileSize KB of bytes made from the content
     * id, the asked Range ("bytes=from-[to]") answered as 206. HEAD gives the length alone.
     */
    private static boolean apk(HttpExchange exchange, String path, JsonObject data) throws IOException {
        String contentId = path.substring("/apk/".length()).replace(".apk", "");
        JsonArray apps = data.getAsJsonObject("v1Api").getAsJsonArray("paidApps").deepCopy();
        // the store's own update, by the name of its download URL
        JsonObject update = data.getAsJsonObject("storeWebApi").getAsJsonObject("updateInfo");
        JsonObject store = new JsonObject();
        store.addProperty("ContentId", update.get("application_download_url").getAsString().replaceAll(".*/|\\.apk$", ""));
        store.add("FileSize", update.get("application_size"));
        apps.add(store);
        for (JsonElement element : apps) {
            JsonObject app = element.getAsJsonObject();
            if (!app.get("ContentId").getAsString().equals(contentId)) {
                continue;
            }
            byte[] seed = contentId.getBytes(StandardCharsets.UTF_8);
            byte[] body = new byte[app.get("FileSize").getAsInt() * 1024];
            // The body is the content id's bytes repeated to FileSize KB, not a ZIP archive as a
            // real APK is, so only its length and byte ranges can be checked; the file cannot be
            // opened or installed.
            for (int i = 0; i < body.length; i++) {
                body[i] = seed[i % seed.length];
            }
            int from = 0;
            int to = body.length - 1;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.startsWith("bytes=")) {
                String[] bounds = range.substring("bytes=".length()).split("-", -1);
                from = Integer.parseInt(bounds[0]);
                if (!bounds[1].isEmpty()) {
                    to = Math.min(to, Integer.parseInt(bounds[1]));
                }
            }
            byte[] part = java.util.Arrays.copyOfRange(body, from, to + 1);
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(part.length));
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(range == null ? 200 : 206, part.length);
                exchange.getResponseBody().write(part);
            }
            exchange.close();
            return true;
        }
        return false;
    }

    /** Document ids each user confirmed while the server ran, by user id. */
    private static final java.util.Map<String, java.util.Set<Integer>> CONFIRMED = new java.util.concurrent.ConcurrentHashMap<>();

    /** Document ids the user confirmed through /document-agreement/confirm, in the order sent. */
    public static List<Integer> confirmedDocuments(String userId) {
        return new ArrayList<>(CONFIRMED.getOrDefault(userId, Collections.emptySet()));
    }

    /**
     * The terms documents (secure calls): "get" lists the data's documents of the asked site
     * ("adult"/"general") that the account has not agreed to (data's account "agreed" plus those
     * confirmed here); "confirm" takes {"ids":[..]}, ids of documents the data does not hold are
     * error 2001.
     */
    private boolean documentAgreement(HttpExchange exchange, String path, JsonObject api) throws IOException {
        JsonObject account = account(exchange, api);
        boolean get = path.equals("/document-agreement/get") && "GET".equals(exchange.getRequestMethod());
        boolean confirm = path.equals("/document-agreement/confirm") && "POST".equals(exchange.getRequestMethod());
        if (!get && !confirm) {
            return false;
        }
        if (account == null) {
            send(exchange, 200, storeWebApiError(401, "unauthorized"));
            return true;
        }
        String userId = account.get("user_id").getAsString();
        java.util.Set<Integer> agreed = new java.util.HashSet<>(CONFIRMED.getOrDefault(userId, Collections.emptySet()));
        if (account.has("agreed")) {
            for (JsonElement id : account.getAsJsonArray("agreed")) {
                agreed.add(id.getAsInt());
            }
        }
        JsonArray documents = api.has("documents") ? api.getAsJsonArray("documents") : new JsonArray();
        if (get) {
            String query = exchange.getRequestURI().getQuery();
            String site = query != null && query.contains("site=adult") ? "adult" : "general";
            JsonArray open = new JsonArray();
            for (JsonElement element : documents) {
                JsonObject document = element.getAsJsonObject();
                if (site.equals(document.get("site").getAsString()) && !agreed.contains(document.get("id").getAsInt())) {
                    JsonObject shown = document.deepCopy();
                    shown.remove("site");
                    open.add(shown);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("documents", open);
            send(exchange, 200, answer.toString());
            return true;
        }
        JsonObject body = readJson(exchange);
        java.util.Set<Integer> known = new java.util.HashSet<>();
        for (JsonElement element : documents) {
            known.add(element.getAsJsonObject().get("id").getAsInt());
        }
        java.util.Set<Integer> ids = new java.util.LinkedHashSet<>();
        for (JsonElement id : body.has("ids") ? body.getAsJsonArray("ids") : new JsonArray()) {
            ids.add(id.getAsInt());
        }
        if (ids.isEmpty() || !known.containsAll(ids)) {
            send(exchange, 200, storeWebApiError(2001, "unknown document"));
            return true;
        }
        CONFIRMED.computeIfAbsent(userId, key -> java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>())).addAll(ids);
        send(exchange, 200, "{}");
        return true;
    }

    /**
     * Where the caller is: the data's "address" (country_code, city ...) with the country flags
     * computed from the data's "restrictedCountries" and "specialCountries".
     */
    private static JsonObject addressInfo(JsonObject data) {
        JsonObject answer = data.has("address") ? data.getAsJsonObject("address").deepCopy() : new JsonObject();
        JsonElement country = answer.get("country_code");
        answer.addProperty("is_restricted_country", country != null && data.has("restrictedCountries")
                && data.getAsJsonArray("restrictedCountries").contains(country));
        answer.addProperty("is_special_country", country != null && data.has("specialCountries")
                && data.getAsJsonArray("specialCountries").contains(country));
        return answer;
    }

    /** Whether the account named in the path, whose token the request carries, is remedied. */
    private static void remediedUser(HttpExchange exchange, String path, JsonObject api) throws IOException {
        JsonObject account = account(exchange, api);
        if (account == null || !path.endsWith("/" + account.get("user_id").getAsString())) {
            send(exchange, 401, "{}");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("is_remedied", account.has("remedied") && account.get("remedied").getAsBoolean());
        send(exchange, 200, answer.toString());
    }

    /** The account of the data whose access token and user id the request's secure headers name. */
    private static JsonObject account(HttpExchange exchange, JsonObject api) {
        JsonElement userId = tokenUser(exchange, api);
        String openId = exchange.getRequestHeaders().getFirst("open-id");
        for (JsonElement element : api.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("user_id").equals(userId) && account.get("user_id").getAsString().equals(openId)) {
                return account;
            }
        }
        return null;
    }

    /** The user the request's bearer token names: a data account's access token, or one the sign-in service issued. */
    private static JsonElement tokenUser(HttpExchange exchange, JsonObject api) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        for (JsonElement element : api.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (("Bearer " + account.get("access_token").getAsString()).equals(authorization)) {
                return account.get("user_id");
            }
        }
        return ACCESS_TOKENS.get(authorization.substring(7));
    }

    /**
     * POST /emoney/v1/getBalance (form user_id, account_type, client_type) with the sign-in
     * service's access token (Bearer): the point balance of the account the token belongs to, from
     * the data's "emoney" balances, when user_id names that account; any other call is answered
     * result_code 401 with no body.
     */
    private static void pointBalance(HttpExchange exchange, JsonObject data) throws IOException {
        java.util.Map<String, String> params = form(exchange);
        JsonElement userId = tokenUser(exchange, data.getAsJsonObject("storeWebApi"));
        JsonElement balance = userId == null || !userId.getAsString().equals(params.get("user_id")) ? null
                : data.getAsJsonObject("emoney").getAsJsonObject("balances").get(userId.getAsString());
        JsonObject header = new JsonObject();
        header.addProperty("response_id", java.util.UUID.randomUUID().toString());
        header.addProperty("result_code", balance == null ? 401 : 0);
        JsonObject answer = new JsonObject();
        answer.add("header", header);
        if (balance != null) {
            JsonObject body = new JsonObject();
            body.add("balance_amount", balance);
            answer.add("body", body);
        }
        send(exchange, 200, answer.toString());
    }

    private static String storeWebApiError(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer.toString();
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    /** The request body as a JSON object. */
    private static JsonObject readJson(HttpExchange exchange) throws IOException {
        return JsonParser.parseString(new String(readAll(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** AiAD events the server took (their JSON bodies), in the order sent. */
    private static final List<JsonObject> AIAD_TAKEN = Collections.synchronizedList(new ArrayList<>());

    public static List<JsonObject> aiadTaken() {
        return AIAD_TAKEN;
    }

    /** Entries the KPI server took, each with the app_id, os and uuid of its report. */
    private static final List<JsonObject> KPI_TAKEN = Collections.synchronizedList(new ArrayList<>());

    public static List<JsonObject> kpiTaken() {
        return KPI_TAKEN;
    }

    /**
     * The KPI server: a report of DAU ("dau") or sales ("sales") entries for an app of data's
     * kpi.apps, answered entry by entry with its date key; "busy" asks for every entry again later,
     * an entry lacking a field is refused for good.
     */
    private static void kpi(HttpExchange exchange, boolean dau, JsonObject data) throws IOException {
        String list = dau ? "dau" : "sales";
        String key = dau ? "active_date" : "sales_date";
        JsonObject report = readJson(exchange);
        if (!report.has(list) || !report.get(list).isJsonArray()) {
            send(exchange, 400, "{\"error\":\"no " + list + "\"}");
            return;
        }
        JsonObject kpi = data.has("kpi") ? data.getAsJsonObject("kpi") : new JsonObject();
        JsonObject app = kpi.has("apps") && report.has("app_id") ? kpi.getAsJsonObject("apps").getAsJsonObject(report.get("app_id").getAsString()) : null;
        if (app == null || !app.get("api_key").equals(report.get("api_key"))) {
            send(exchange, 401, "{\"error\":\"unknown app_id or api_key\"}");
            return;
        }
        boolean busy = kpi.has("busy") && kpi.get("busy").getAsBoolean();
        String[] fields = dau
                ? new String[] {"active_date", "app_version", "os_version", "send_count", "country"}
                : new String[] {"amount", "currency", "product_id", "product_type", "continual_type", "receipt_no", "sales_date", "app_version", "os_version", "send_count"};
        JsonArray answer = new JsonArray();
        for (JsonElement each : report.getAsJsonArray(list)) {
            JsonObject entry = each.getAsJsonObject();
            JsonObject result = new JsonObject();
            result.add(key, entry.get(key));
            String missing = null;
            for (String field : fields) {
                if (missing == null && (!entry.has(field) || entry.get(field).getAsString().isEmpty())) {
                    missing = field;
                }
            }
            if (busy || missing != null) {
                result.addProperty("result", "NG");
                result.addProperty("error_code", busy ? "503" : "400");
                result.addProperty("error_message", busy ? "busy" : "no " + missing);
                result.addProperty("is_need_send", busy ? "1" : "0");
            } else {
                JsonObject taken = entry.deepCopy();
                taken.add("app_id", report.get("app_id"));
                taken.add("os", report.get("os"));
                taken.add("uuid", report.get("uuid"));
                KPI_TAKEN.add(taken);
                result.addProperty("result", "OK");
            }
            answer.add(result);
        }
        send(exchange, 200, answer.toString());
    }

    // ---- sign-in service (login page and login gateway) ----

    /** Authorization codes the login page gave, each with its client and user, used once. */
    private static final java.util.Map<String, String[]> CODES = new java.util.concurrent.ConcurrentHashMap<>();
    /** Access tokens the gateway issued and not yet revoked or exchanged, by user id (a JSON string). */
    private static final java.util.Map<String, JsonElement> ACCESS_TOKENS = new java.util.concurrent.ConcurrentHashMap<>();
    /** Refresh tokens the gateway issued and not yet used or revoked: client id and user id. */
    private static final java.util.Map<String, String[]> REFRESH_TOKENS = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The sign-in service, from the data's "signIn" (clients, users, tokenLifetime in seconds):
     * the login page of the accounts site, also answering the older login screens' authorize and
     * register pages (GET: a form; POST login_id and password: the redirect to the client's
     * redirect_uri with a code) and the login gateway (/connect/v1/token with the
     * authorization_code, exchange_token and refresh_token grants, /connect/v1/issueSessionId,
     * /authorization/v1/token/revoke). Gateway answers are the envelope
     * {"header":{"result_code":..,"response_id":..},"body":{..}}; a refused call is result_code 1
     * with body {"code":..,"reason":""}. A token expiry is given as epoch seconds.
     */
    private boolean signIn(HttpExchange exchange, String host, String path, JsonObject data) throws IOException {
        JsonObject signIn = data.getAsJsonObject("signIn");
        if (signIn == null) {
            return false;
        }
        if (host.startsWith("accounts.") && path.startsWith("/app/service/login/password")
                || host.matches("www\\.shop(-jp)?\\.example") && path.matches("/my/-/(authorize|register)/")) {
            loginPage(exchange, signIn);
            return true;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            return false;
        }
        if (path.equals("/connect/v1/token")) {
            token(exchange, signIn);
            return true;
        }
        if (path.equals("/connect/v1/issueSessionId")) {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            JsonElement userId = authorization != null && authorization.startsWith("Bearer ")
                    ? ACCESS_TOKENS.get(authorization.substring(7)) : null;
            JsonObject request = readJson(exchange);
            if (userId == null) {
                // an access token the gateway does not know (expired, revoked or exchanged)
                send(exchange, 200, gatewayError("E210013"));
                return true;
            }
            if (!userId.equals(request.get("user_id"))) {
                send(exchange, 200, gatewayError("E210001"));
                return true;
            }
            JsonObject body = new JsonObject();
            body.addProperty("unique_id", "u-" + java.util.UUID.randomUUID());
            body.addProperty("secure_id", "s-" + java.util.UUID.randomUUID());
            send(exchange, 200, gatewayAnswer(body));
            return true;
        }
        if (path.equals("/authorization/v1/token/revoke")) {
            String token = form(exchange).get("token");
            if (token != null) {
                ACCESS_TOKENS.remove(token);
                REFRESH_TOKENS.remove(token);
            }
            send(exchange, 200, gatewayAnswer(new JsonObject()));
            return true;
        }
        return false;
    }

    /** The login form of a known client; a user's right login id and password get the redirect with a code. */
    private static void loginPage(HttpExchange exchange, JsonObject signIn) throws IOException {
        java.util.Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        JsonObject client = find(signIn.getAsJsonArray("clients"), "client_id", query.get("client_id"));
        if (client == null) {
            sendHtml(exchange, 400, "<p>unknown client</p>");
            return;
        }
        String message = "";
        if ("POST".equals(exchange.getRequestMethod())) {
            java.util.Map<String, String> login = form(exchange);
            JsonObject user = find(signIn.getAsJsonArray("users"), "login_id", login.get("login_id"));
            if (user != null && user.get("password").getAsString().equals(login.get("password"))) {
                String code = "c-" + java.util.UUID.randomUUID();
                CODES.put(code, new String[] {query.get("client_id"), user.get("user_id").getAsString()});
                exchange.getResponseHeaders().set("Location", client.get("redirect_uri").getAsString() + "?code=" + code);
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            }
            message = "<p class=\"error\">E210006</p>";
        }
        sendHtml(exchange, 200, "<html><body>" + message + "<form method=\"post\">"
                + "<input name=\"login_id\"><input name=\"password\" type=\"password\"><button>login</button>"
                + "</form></body></html>");
    }

    /** The token endpoint: the client by its Basic credentials, then the grant of the JSON body. */
    private static void token(HttpExchange exchange, JsonObject signIn) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject client = null;
        if (authorization != null && authorization.startsWith("Basic ")) {
            String[] credentials = new String(java.util.Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            client = find(signIn.getAsJsonArray("clients"), "client_id", credentials[0]);
            if (client != null && (credentials.length < 2 || !client.get("client_secret").getAsString().equals(credentials[1]))) {
                client = null;
            }
        }
        JsonObject request = readJson(exchange);
        if (client == null) {
            send(exchange, 200, gatewayError("E210002"));
            return;
        }
        String clientId = client.get("client_id").getAsString();
        String grant = request.has("grant_type") ? request.get("grant_type").getAsString() : "";
        String userId = null;
        boolean full = true;
        if (grant.equals("authorization_code") && request.has("code")) {
            String[] code = CODES.remove(request.get("code").getAsString());
            if (code != null && code[0].equals(clientId) && request.has("redirect_uri")
                    && client.get("redirect_uri").equals(request.get("redirect_uri"))) {
                userId = code[1];
            }
        } else if (grant.equals("exchange_token") && request.has("access_token")) {
            JsonElement user = ACCESS_TOKENS.remove(request.get("access_token").getAsString());
            userId = user == null ? null : user.getAsString();
            full = false;
        } else if (grant.equals("refresh_token") && request.has("refresh_token")) {
            String[] refresh = REFRESH_TOKENS.remove(request.get("refresh_token").getAsString());
            if (refresh != null && refresh[0].equals(clientId)) {
                userId = refresh[1];
            }
        }
        if (userId == null) {
            send(exchange, 200, gatewayError("E210006"));
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        long expires = now + signIn.get("tokenLifetime").getAsLong();
        String accessToken = "a-" + java.util.UUID.randomUUID();
        ACCESS_TOKENS.put(accessToken, new com.google.gson.JsonPrimitive(userId));
        JsonObject body = new JsonObject();
        body.addProperty("access_token", accessToken);
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", expires);
        body.addProperty("scope", "openid");
        if (full) {
            String refreshToken = "r-" + java.util.UUID.randomUUID();
            REFRESH_TOKENS.put(refreshToken, new String[] {clientId, userId});
            body.addProperty("refresh_token", refreshToken);
            JsonObject claims = new JsonObject();
            claims.addProperty("iss", "gw");
            claims.addProperty("user_id", userId);
            claims.addProperty("aud", clientId);
            claims.addProperty("exp", expires);
            claims.addProperty("iat", now);
            body.addProperty("id_token", idToken(claims, client.get("secret_key").getAsString()));
        }
        send(exchange, 200, gatewayAnswer(body));
    }

    /** An ID token: a JWT signed with HS256 under the client's secret key. */
    private static String idToken(JsonObject claims, String key) {
        java.util.Base64.Encoder encoder = java.util.Base64.getUrlEncoder().withoutPadding();
        String signed = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return signed + "." + encoder.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String gatewayAnswer(JsonObject body) {
        JsonObject header = new JsonObject();
        header.addProperty("result_code", 0);
        header.addProperty("response_id", "r-" + java.util.UUID.randomUUID());
        JsonObject answer = new JsonObject();
        answer.add("header", header);
        answer.add("body", body);
        return answer.toString();
    }

    private static String gatewayError(String code) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("reason", "");
        JsonObject answer = JsonParser.parseString(gatewayAnswer(body)).getAsJsonObject();
        answer.getAsJsonObject("header").addProperty("result_code", 1);
        return answer.toString();
    }

    /** The entry of a JSON array of objects whose key has the value. */
    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The pairs of a query string or form body. */
    private static java.util.Map<String, String> form(String text) throws IOException {
        java.util.Map<String, String> pairs = new java.util.HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                pairs.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return pairs;
    }

    private static void sendHtml(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    // ---- end of the sign-in service ----

    // ---- market auth (DmmAuthenticationActivity's licence check for other apps' games) ----

    /**
     * POST /v1/market/auth (the sign-in service's access token as Bearer, a JSON body {user_hash,
     * exploit_id, package_name, game_id}): a licence server's stand-in, so every call is refused,
     * with the data's "marketAuth" refusedCode as "error" and no data (no key is made). The answer
     * is always status 200, as the API's.
     */
    private static boolean marketAuth(HttpExchange exchange, String path, JsonObject data) throws IOException {
        JsonObject market = data.getAsJsonObject("marketAuth");
        if (market == null || !path.equals("/v1/market/auth") || !"POST".equals(exchange.getRequestMethod())) {
            return false;
        }
        readJson(exchange);
        JsonObject answer = new JsonObject();
        answer.addProperty("event", false);
        answer.addProperty("exectime", 0.01);
        answer.addProperty("memory", "1MB");
        answer.addProperty("error", market.get("refusedCode").getAsString());
        send(exchange, 200, answer.toString());
        return true;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    // ---- end of market auth ----

    // ---- guest play (DmmGuestActivity's v1 calls) ----

    /** Grades of the guest ids this server issued while it ran ("1": a plain guest). */
    private static final java.util.Map<String, String> GUESTS = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The v1 service API's guest messages, from the data's "guest" block (grades of known guest
     * ids, and the app ids a guest may install): GetGuestId issues a new guest id (grade "1") with
     * its encrypted id; GetGuestGrade answers a known id's grade; GuestApplicationInstall gives a
     * known guest an OAuth token for an app the data lists. An unknown id or app is refused
     * (event false, error "100"). Other messages are left to the rest of the v1 API, with the body
     * put back for it.
     */
    private static boolean guestApi(HttpExchange exchange, JsonObject data) throws IOException {
        byte[] body = readAll(exchange);
        java.util.Map<String, String> request = form(new String(body, StandardCharsets.UTF_8));
        String message = String.valueOf(request.get("message"));
        JsonObject guest = data.getAsJsonObject("guest");
        if (guest == null || !message.startsWith("Smartphone_Api_AppStore.") || !(message.endsWith(".GetGuestId")
                || message.endsWith(".GetGuestGrade") || message.endsWith(".GuestApplicationInstall"))) {
            exchange.setStreams(new java.io.ByteArrayInputStream(body), null);
            return false;
        }
        JsonObject params = request.get("params") == null ? new JsonObject() : JsonParser.parseString(request.get("params")).getAsJsonObject();
        String userId = string(params, "user_id");
        String grade = userId == null ? null : GUESTS.containsKey(userId) ? GUESTS.get(userId)
                : guest.getAsJsonObject("grades").has(userId) ? guest.getAsJsonObject("grades").get(userId).getAsString() : null;
        JsonObject answer = new JsonObject();
        JsonObject result = new JsonObject();
        if (message.endsWith(".GetGuestId")) {
            String id = "g-" + java.util.UUID.randomUUID().toString().substring(0, 8);
            GUESTS.put(id, "1");
            result.addProperty("user_id", id);
            result.addProperty("encrypt_id", "enc-" + id);
        } else if (message.endsWith(".GetGuestGrade") && grade != null) {
            result.addProperty("grade", grade);
        } else if (message.endsWith(".GuestApplicationInstall") && grade != null
                && guest.getAsJsonArray("apps").contains(params.get("app_id"))) {
            result.addProperty("user_id", userId);
            result.addProperty("oauth_token", "ot-" + java.util.UUID.randomUUID());
            result.addProperty("oauth_token_secret", "os-" + java.util.UUID.randomUUID());
            result.addProperty("st", "st-" + java.util.UUID.randomUUID());
        } else {
            result = null;
        }
        answer.addProperty("event", result != null);
        if (result != null) {
            answer.add("data", result);
        } else {
            answer.addProperty("error", "100");
        }
        send(exchange, 200, answer.toString());
        return true;
    }

    // ---- end of guest play ----

    /**
     * The notice API: the data's notice whose notice_id is the id asked for, or is_notice 0 when
     * there is none; an id that is no number is answered NG.
     */
    private static void notice(HttpExchange exchange, String id, JsonObject data) throws IOException {
        JsonObject answer = new JsonObject();
        if (!id.matches("\\d+")) {
            answer.addProperty("result", "NG");
            answer.addProperty("error_code", 400);
            answer.addProperty("error_message", "bad notice id " + id);
            send(exchange, 200, answer.toString());
            return;
        }
        answer.addProperty("result", "OK");
        answer.addProperty("is_notice", 0);
        JsonArray notices = data.has("notices") ? data.getAsJsonArray("notices") : new JsonArray();
        for (JsonElement each : notices) {
            if (each.getAsJsonObject().get("notice_id").getAsString().equals(id)) {
                answer.addProperty("is_notice", 1);
                answer.add("notice", each);
            }
        }
        send(exchange, 200, answer.toString());
    }

    /**
     * The login gateway for the older SDK: "token" (Basic client credentials; grant_type
     * authorization_code with a code the data knows, refresh_token or exchange_token) and
     * "issueSessionId" (Bearer access token of the user asked for). Tokens name their user, so the
     * server keeps nothing; expires_in is the expiry in epoch seconds, a day (30 days after an
     * exchange). Failures are status 400 with result_code "1" and body {code, reason}.
     */
    private static void doaGateway(HttpExchange exchange, String api, JsonObject doa) throws IOException {
        java.util.Map<String, String> form = form(exchange);
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        JsonObject body = new JsonObject();
        String user = null;
        String failure = null;
        if (api.equals("issueSessionId")) {
            user = form.get("user_id");
            if (user == null || !authorization.equals("Bearer at." + user)) {
                failure = "invalid access token";
            } else {
                body.addProperty("unique_id", "unique-" + user);
                body.addProperty("secure_id", Integer.toHexString(("secure-" + user).hashCode()));
            }
        } else if (api.equals("token")) {
            String client = doa.get("client_id").getAsString() + ":" + doa.get("client_secret").getAsString();
            String grant = String.valueOf(form.get("grant_type"));
            long days = 1;
            if (!authorization.equals("Basic " + java.util.Base64.getEncoder().encodeToString(client.getBytes(StandardCharsets.UTF_8)))) {
                failure = "invalid client";
            } else if (grant.equals("authorization_code")) {
                JsonElement owner = doa.getAsJsonObject("codes").get(String.valueOf(form.get("code")));
                user = owner == null ? null : owner.getAsString();
                failure = user == null ? "invalid code"
                        : doa.get("redirect_uri").getAsString().equals(form.get("redirect_uri")) ? null : "redirect_uri mismatch";
            } else if (grant.equals("refresh_token") || grant.equals("exchange_token")) {
                String token = String.valueOf(form.get(grant.equals("refresh_token") ? "refresh_token" : "access_token"));
                String prefix = grant.equals("refresh_token") ? "rt." : "at.";
                user = token.startsWith(prefix) ? token.substring(3) : null;
                failure = user == null ? "invalid token" : null;
                days = grant.equals("exchange_token") ? 30 : 1;
            } else {
                failure = "unsupported grant_type";
            }
            if (failure == null) {
                long now = System.currentTimeMillis() / 1000;
                JsonObject claims = new JsonObject();
                claims.addProperty("iss", "https://gateway.example");
                claims.addProperty("user_id", user);
                claims.addProperty("aud", doa.get("client_id").getAsString());
                claims.addProperty("exp", String.valueOf(now + 86400));
                claims.addProperty("iat", String.valueOf(now));
                java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
                body.addProperty("access_token", "at." + user);
                body.addProperty("token_type", "Bearer");
                body.addProperty("expires_in", String.valueOf(now + days * 86400));
                body.addProperty("refresh_token", "rt." + user);
                body.addProperty("scope", "openid");
                body.addProperty("id_token", b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                        + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".");
            }
        } else {
            send(exchange, 404, "{}");
            return;
        }
        JsonObject header = new JsonObject();
        header.addProperty("result_code", failure == null ? "0" : "1");
        header.addProperty("response_id", java.util.UUID.randomUUID().toString());
        if (failure != null) {
            body.addProperty("code", "E210001");
            body.addProperty("reason", failure);
        }
        JsonObject answer = new JsonObject();
        answer.add("header", header);
        answer.add("body", body);
        send(exchange, failure == null ? 200 : 400, answer.toString());
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** An answer of the given content type. */
    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- web pages (WebViewActivity, WithNavigateWebViewActivity): plain HTML from the data's "web"

    /**
     * The store's web pages on www.dmm.com / www.dmm.co.jp and mission.games.dmm.com / .co.jp,
     * as plain HTML: the through page that carries the session on (a redirect to its path on the
     * same site), a game's profile registration and information pages (the data's "web" netgames)
     * and the mission page (the data's missions). The member is the one whose "secid" cookie the
     * request carries (the data's sessions); pages opened with the app's header
     * SMARTPHONE_APP=DMM-APP say so.
     */
    private static boolean webPage(HttpExchange exchange, String host, String path, JsonObject data) throws IOException {
        boolean site = host.equals("www.dmm.com") || host.equals("www.dmm.co.jp");
        boolean mission = host.equals("mission.games.dmm.com") || host.equals("mission.games.dmm.co.jp");
        if (!(site || mission) || !"GET".equals(exchange.getRequestMethod()) || !data.has("web")) {
            return false;
        }
        JsonObject web = data.getAsJsonObject("web");
        if (site && path.equals("/my/-/through/")) {
            String query = exchange.getRequestURI().getRawQuery();
            String target = query != null && query.startsWith("path=")
                    ? java.net.URLDecoder.decode(query.substring(5), "UTF-8") : "";
            String targetHost = target.startsWith("https://") ? java.net.URI.create(target).getHost() : null;
            if (targetHost == null || !(targetHost.endsWith(".dmm.com") || targetHost.endsWith(".dmm.co.jp"))) {
                sendHtml(exchange, 400, "Bad path", "<p>The path is not a page of this site.</p>");
                return true;
            }
            exchange.getResponseHeaders().set("Location", target);
            sendHtml(exchange, 302, "Moved", "<p><a href=\"" + target + "\">" + target + "</a></p>");
            return true;
        }
        String member = member(exchange, web);
        String app = "DMM-APP".equals(exchange.getRequestHeaders().getFirst("SMARTPHONE_APP"))
                ? "<p id=\"app\">Opened from the store app</p>" : "";
        String who = member == null ? "<p id=\"member\">Not logged in</p>"
                : "<p id=\"member\">Logged in as " + member + "</p>";
        java.util.regex.Matcher game = java.util.regex.Pattern
                .compile("/netgame/(appstore/-/regist|social/-/information)/=/app_id=([^/]+)/(is_app=true/)?").matcher(path);
        if (site && game.matches()) {
            JsonObject netgame = null;
            for (JsonElement element : web.getAsJsonArray("netgames")) {
                if (element.getAsJsonObject().get("app_id").getAsString().equals(game.group(2))) {
                    netgame = element.getAsJsonObject();
                }
            }
            if (netgame == null) {
                sendHtml(exchange, 404, "Not found", "<p>No such game.</p>");
            } else if (game.group(1).startsWith("appstore")) {
                String register = member == null ? ""
                        : "<button onclick=\"dmm.executeCommand('setUserId', '{&quot;user_id&quot;:&quot;" + member
                        + "&quot;}')\">Register</button>";
                sendHtml(exchange, 200, "Profile registration: " + netgame.get("title").getAsString(), app + who + register
                        + "<button onclick=\"dmm.executeCommand('close', '{}')\">Close</button>");
            } else {
                sendHtml(exchange, 200, "Game information: " + netgame.get("title").getAsString(), app
                        + "<p>" + netgame.get("information").getAsString() + "</p>"
                        + "<a href=\"https://terms.dmm.co.jp/commerce_games/\">Terms</a>");
            }
            return true;
        }
        if (mission && path.equals("/")) {
            StringBuilder list = new StringBuilder("<ul>");
            if (member != null) {
                for (JsonElement element : web.getAsJsonArray("missions")) {
                    JsonObject each = element.getAsJsonObject();
                    list.append("<li>").append(each.get("title").getAsString())
                            .append(each.get("status").getAsInt() == 0 ? "" : " (achieved)").append("</li>");
                }
            }
            sendHtml(exchange, 200, "Missions", app + who + list + "</ul>");
            return true;
        }
        return false;
    }

    /**
     * The article list (v1 Smartphone_Api_AppStore.GetArticleList): the data's "articles" items of
     * the asked site (is_adult 1: "adult", else "general") and kind (article maker, keyword,
     * olg_genre or olg_tag); an unknown kind is error 100.
     */
    private static void articleList(HttpExchange exchange, JsonObject params, JsonObject data) throws IOException {
        JsonObject site = data.getAsJsonObject("articles").getAsJsonObject(
                params.has("is_adult") && params.get("is_adult").getAsString().equals("1") ? "adult" : "general");
        JsonElement items = params.has("article") ? site.get(params.get("article").getAsString()) : null;
        JsonObject answer = new JsonObject();
        answer.addProperty("event", items != null);
        if (items == null) {
            answer.addProperty("error", "100");
        } else {
            answer.add("data", items);
        }
        send(exchange, 200, answer.toString());
    }

    /** The user id of the data's session whose secure id the request's "secid" cookie holds. */
    private static String member(HttpExchange exchange, JsonObject web) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("secid")) {
                for (JsonElement element : web.getAsJsonArray("sessions")) {
                    if (element.getAsJsonObject().get("secid").getAsString().equals(pair[1])) {
                        return element.getAsJsonObject().get("user_id").getAsString();
                    }
                }
            }
        }
        return null;
    }

    private static void sendHtml(HttpExchange exchange, int status, String title, String body) throws IOException {
        sendHtml(exchange, status, "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + body + "</body></html>");
    }

    // --- lists ---

    /**
     * The v1 game lists, computed from the data's "v1Lists": the paid lists (GetAppList) filter the
     * paid apps (v1Api's, with their list articles from "paidArticles", and v1Lists' own) by site
     * (is_adult), genre (article keyword, id), maker (article maker, id), price (article price,
     * lower_price / upper_price on the price paid) or name (keyword), newest first or by rank, in
     * pages of "pageSize" from page 0; the free lists (GetFreeAppList, GetFreeAppListByKeyword:
     * device, maker, genre, tag or name; newest first or by the popular ranking) and the Google Play
     * list page from 1 with hasNext. Unknown messages are not answered here.
     */
    private static boolean v1List(HttpExchange exchange, String message, JsonObject params, JsonObject data) throws IOException {
        JsonObject lists = data.getAsJsonObject("v1Lists");
        if (lists == null) {
            return false;
        }
        boolean adult = "1".equals(string(params, "is_adult"));
        int pageSize = lists.get("pageSize").getAsInt();
        JsonObject answer = new JsonObject();
        JsonObject result = new JsonObject();
        if ("Smartphone_Api_AppStore.GetAppList".equals(message)) {
            List<JsonObject> apps = new ArrayList<>();
            for (JsonObject app : paidApps(data, lists)) {
                if (app.get("adult").getAsBoolean() == adult && paidAppMatches(app, params)) {
                    apps.add(app);
                }
            }
            if ("ranking".equals(string(params, "sort"))) {
                apps.sort(java.util.Comparator.comparingInt(app -> app.get("rank").getAsInt()));
            } else {
                apps.sort((a, b) -> b.get("Begin").getAsString().compareTo(a.get("Begin").getAsString()));
            }
            int page = params.has("page") ? Integer.parseInt(string(params, "page")) : 0;
            JsonArray shown = new JsonArray();
            for (int i = page * pageSize; i < Math.min(apps.size(), (page + 1) * pageSize); i++) {
                JsonObject app = apps.get(i).deepCopy();
                app.remove("adult");
                app.remove("rank");
                shown.add(app);
            }
            result.add("Application", shown);
            result.addProperty("TotalCount", apps.size());
        } else if ("Smartphone_Api_AppStore.GetFreeAppList".equals(message)
                || "Smartphone_Api_AppStore.GetFreeAppListByKeyword".equals(message)) {
            List<JsonObject> apps = new ArrayList<>();
            for (JsonElement element : lists.getAsJsonArray("freeApps")) {
                JsonObject app = element.getAsJsonObject();
                if (app.get("is_adult").getAsBoolean() == adult && freeAppMatches(app, params)) {
                    apps.add(app);
                }
            }
            if ("new".equals(string(params, "sort"))) {
                apps.sort((a, b) -> b.get("release_date").getAsString().compareTo(a.get("release_date").getAsString()));
            } else if ("ranking".equals(string(params, "sort"))) {
                // by the popular ranking; games it does not rank come last
                JsonArray order = lists.getAsJsonObject("ranking").getAsJsonArray("popular");
                apps.sort(java.util.Comparator.comparingInt(app -> {
                    int rank = indexOf(order, app.get("app_id"));
                    return rank < 0 ? Integer.MAX_VALUE : rank;
                }));
            }
            List<JsonObject> entries = new ArrayList<>();
            for (JsonObject app : apps) {
                // the v1 free list writes the site as 1 or 0
                JsonObject entry = app.deepCopy();
                entry.addProperty("is_adult", app.get("is_adult").getAsBoolean() ? 1 : 0);
                entries.add(entry);
            }
            page(result, "free_appinfo", entries, params, pageSize);
        } else if ("Smartphone_Api_AppStore.GetMyApp".equals(message)) {
            // the paid games the account of the request's bearer token bought (the recorded
            // purchases by its exploit id); a token naming no account, or another account's exploit id, is
            // E210009
            JsonObject account = null;
            for (JsonElement element : data.getAsJsonObject("storeWebApi").getAsJsonArray("accounts")) {
                if (("Bearer " + element.getAsJsonObject().get("access_token").getAsString())
                        .equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    account = element.getAsJsonObject();
                }
            }
            if (account == null || !("uid:" + account.get("user_id").getAsString()).equals(string(params, "exploit_id"))) {
                answer.addProperty("event", false);
                answer.addProperty("error", "E210009");
                send(exchange, 200, answer.toString());
                return true;
            }
            JsonArray bought = new JsonArray();
            for (JsonObject app : paidApps(data, lists)) {
                if (bought(app.get("ContentId"), string(params, "exploit_id"))) {
                    JsonObject copy = app.deepCopy();
                    copy.remove("adult");
                    copy.remove("rank");
                    bought.add(copy);
                }
            }
            result.add("Application", bought);
            result.add("free_appinfo", new JsonArray());
        } else if ("Smartphone_Api_AppStore.GetGooglePlayList".equals(message)) {
            List<JsonObject> apps = new ArrayList<>();
            for (JsonElement element : lists.getAsJsonArray("googlePlayApps")) {
                apps.add(element.getAsJsonObject());
            }
            page(result, "googleplay_appinfo", apps, params, pageSize);
        } else {
            return false;
        }
        answer.addProperty("event", true);
        answer.add("data", result);
        send(exchange, 200, answer.toString());
        return true;
    }

    /**
     * The paid games' year and half-year ranking (a v1-style form POST with kind and target_year):
     * the paid apps that the data's "v1Lists" "yearRankings" lists for that year and kind, in that
     * order; a year or kind it does not list is not ready yet, error 103.
     */
    private static void yearRanking(HttpExchange exchange, JsonObject data) throws IOException {
        JsonObject params = JsonParser.parseString(form(exchange).get("params")).getAsJsonObject();
        JsonObject lists = data.getAsJsonObject("v1Lists");
        JsonObject year = lists.getAsJsonObject("yearRankings").getAsJsonObject(string(params, "target_year"));
        JsonArray ranked = year == null ? null : year.getAsJsonArray(string(params, "kind"));
        JsonObject answer = new JsonObject();
        if (ranked == null) {
            answer.addProperty("event", false);
            answer.addProperty("error", "103");
            send(exchange, 200, answer.toString());
            return;
        }
        JsonArray shown = new JsonArray();
        for (JsonElement contentId : ranked) {
            for (JsonObject app : paidApps(data, lists)) {
                if (app.get("ContentId").equals(contentId)) {
                    JsonObject copy = app.deepCopy();
                    copy.remove("adult");
                    copy.remove("rank");
                    shown.add(copy);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("Application", shown);
        result.addProperty("TotalCount", shown.size());
        answer.addProperty("event", true);
        answer.add("data", result);
        send(exchange, 200, answer.toString());
    }

    /**
     * The free games of the account the secure headers name (the data's "v1Lists" "myGames" by
     * user id), app and browser games apart; no such account is error 401.
     */
    private static void myGames(HttpExchange exchange, JsonObject data) throws IOException {
        JsonObject account = account(exchange, data.getAsJsonObject("storeWebApi"));
        if (account == null) {
            send(exchange, 200, storeWebApiError(401, "unauthorized"));
            return;
        }
        JsonObject mine = data.getAsJsonObject("v1Lists").getAsJsonObject("myGames").getAsJsonObject(account.get("user_id").getAsString());
        JsonObject answer = new JsonObject();
        for (String device : new String[] {"app", "browser"}) {
            JsonArray games = new JsonArray();
            if (mine != null && mine.has(device)) {
                for (JsonElement appId : mine.getAsJsonArray(device)) {
                    JsonObject game = new JsonObject();
                    game.add("app_id", appId);
                    games.add(game);
                }
            }
            answer.add(device, games);
        }
        send(exchange, 200, answer.toString());
    }

    /**
     * The Store Web API's free game ranking (/ranking/{device}, sort_type popular or start: the
     * order of the data's "v1Lists" "ranking") and new titles (/freeapp/list/newcomer?device=:
     * newest release first) of the data's free apps of that device and site (is_adult), in pages
     * of "pageSize" from 1 (page), with has_next.
     */
    private static void rankingOrNewcomers(HttpExchange exchange, String path, JsonObject data) throws IOException {
        java.util.Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        JsonObject lists = data.getAsJsonObject("v1Lists");
        boolean newcomers = path.equals("/freeapp/list/newcomer");
        String device = newcomers ? query.get("device") : path.substring("/ranking/".length());
        boolean adult = "1".equals(query.get("is_adult"));
        List<JsonObject> games = new ArrayList<>();
        for (JsonElement element : lists.getAsJsonArray("freeApps")) {
            JsonObject app = element.getAsJsonObject();
            if (app.get("is_adult").getAsBoolean() == adult
                    && app.get("app_type").getAsString().equals("sp".equals(device) ? "1" : "0")) {
                games.add(app);
            }
        }
        if (newcomers) {
            games.sort((a, b) -> b.get("release_date").getAsString().compareTo(a.get("release_date").getAsString()));
        } else {
            JsonArray order = lists.getAsJsonObject("ranking").getAsJsonArray(query.get("sort_type"));
            games.removeIf(app -> order == null || !order.contains(app.get("app_id")));
            games.sort(java.util.Comparator.comparingInt(app -> indexOf(order, app.get("app_id"))));
        }
        int pageSize = lists.get("pageSize").getAsInt();
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        JsonArray shown = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(games.size(), page * pageSize); i++) {
            // a Store Web API game: the free app less its free-list articles
            JsonObject game = games.get(i).deepCopy();
            game.remove("genre");
            game.remove("maker");
            game.remove("tag");
            shown.add(game);
        }
        JsonObject answer = new JsonObject();
        answer.add(newcomers ? "newcomer_list" : "ranking_list", shown);
        answer.addProperty("has_next", games.size() > page * pageSize);
        send(exchange, 200, answer.toString());
    }

    private static int indexOf(JsonArray array, JsonElement element) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).equals(element)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The items of a set product (v2 POST, params content_id and, for a logged-in user,
     * exploit_id): the paid apps the data's "v1Lists" "setProducts" names for it, each "Bought" when
     * a purchase of it by that exploit id is recorded; an unknown set is an empty list.
     */
    private static void setProductItems(HttpExchange exchange, JsonObject data) throws IOException {
        JsonObject params = readJson(exchange).getAsJsonObject("params");
        JsonObject lists = data.getAsJsonObject("v1Lists");
        JsonArray items = lists.getAsJsonObject("setProducts").getAsJsonArray(string(params, "content_id"));
        JsonArray shown = new JsonArray();
        for (JsonElement contentId : items == null ? new JsonArray() : items) {
            for (JsonObject app : paidApps(data, lists)) {
                if (app.get("ContentId").equals(contentId)) {
                    JsonObject item = app.deepCopy();
                    item.remove("adult");
                    item.remove("rank");
                    item.addProperty("Bought", bought(contentId, string(params, "exploit_id")));
                    shown.add(item);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("Application", shown);
        result.addProperty("TotalCount", shown.size());
        JsonObject answer = new JsonObject();
        answer.addProperty("event", true);
        answer.add("data", result);
        send(exchange, 200, answer.toString());
    }

    /** A form POST's fields. */
    private static java.util.Map<String, String> form(HttpExchange exchange) throws IOException {
        return form(new String(readAll(exchange), StandardCharsets.UTF_8));
    }

    /** v1Api's paid apps with their list articles, then v1Lists' own paid apps. */
    private static List<JsonObject> paidApps(JsonObject data, JsonObject lists) {
        List<JsonObject> apps = new ArrayList<>();
        JsonObject articles = lists.getAsJsonObject("paidArticles");
        for (JsonElement element : data.getAsJsonObject("v1Api").getAsJsonArray("paidApps")) {
            JsonObject app = element.getAsJsonObject().deepCopy();
            JsonObject more = articles.getAsJsonObject(app.get("ContentId").getAsString());
            if (more != null) {
                for (java.util.Map.Entry<String, JsonElement> entry : more.entrySet()) {
                    app.add(entry.getKey(), entry.getValue());
                }
                apps.add(app);
            }
        }
        for (JsonElement element : lists.getAsJsonArray("paidApps")) {
            apps.add(element.getAsJsonObject());
        }
        return apps;
    }

    private static boolean paidAppMatches(JsonObject app, JsonObject params) {
        String article = string(params, "article");
        if ("keyword".equals(article)) {
            return hasArticle(app.getAsJsonArray("Genre"), "Code", string(params, "id"));
        }
        if ("maker".equals(article)) {
            return hasArticle(app.getAsJsonArray("Maker"), "Code", string(params, "id"));
        }
        if ("price".equals(article)) {
            int price = Integer.parseInt((app.has("CampaignPrice") ? app.get("CampaignPrice") : app.get("Price")).getAsString());
            return (!params.has("lower_price") || price >= Integer.parseInt(string(params, "lower_price")))
                    && (!params.has("upper_price") || price <= Integer.parseInt(string(params, "upper_price")));
        }
        if (params.has("keyword")) {
            return app.get("AppName").getAsString().toLowerCase(java.util.Locale.ROOT)
                    .contains(string(params, "keyword").toLowerCase(java.util.Locale.ROOT));
        }
        return true;
    }

    /** A free app of the asked device (android_app: app_type 0, sp: 1), maker, genre, tag or name. */
    private static boolean freeAppMatches(JsonObject app, JsonObject params) {
        String device = string(params, "device");
        if (device != null && !app.get("app_type").getAsString().equals("sp".equals(device) ? "1" : "0")) {
            return false;
        }
        if (params.has("keyword") && !app.get("app_name").getAsString().toLowerCase(java.util.Locale.ROOT)
                .contains(string(params, "keyword").toLowerCase(java.util.Locale.ROOT))) {
            return false;
        }
        return (!params.has("maker_code") || hasArticle(app.getAsJsonArray("maker"), "id", string(params, "maker_code")))
                && (!params.has("genre_code") || hasArticle(app.getAsJsonArray("genre"), "id", string(params, "genre_code")))
                && (!params.has("tag_code") || hasArticle(app.getAsJsonArray("tag"), "id", string(params, "tag_code")));
    }

    private static boolean hasArticle(JsonArray articles, String key, String value) {
        if (articles == null || value == null) {
            return false;
        }
        for (JsonElement article : articles) {
            if (value.equals(article.getAsJsonObject().get(key).getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** One page (from 1) of a free-style list, with whether another follows. */
    private static void page(JsonObject result, String name, List<JsonObject> apps, JsonObject params, int pageSize) {
        int page = params.has("page") ? Integer.parseInt(string(params, "page")) : 1;
        JsonArray shown = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(apps.size(), page * pageSize); i++) {
            shown.add(apps.get(i));
        }
        result.addProperty("hasNext", apps.size() > page * pageSize);
        result.add(name, shown);
    }

}
