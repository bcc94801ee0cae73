/*
 * Stand-in for the store's servers (web APIs, static JSON, the login gateway, the web pages and the KPI server),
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
        if (host.equals("api.store.example") && storeWebApi(exchange, path, data)) {
            return;
        }
        if (host.equals("static.store.example") && staticJson(exchange, path, data)) {
            return;
        }
        if (host.equals("api.appshop.example") && path.startsWith("/v2/") && v2Api(exchange, path, data)) {
            return;
        }
        if (path.equals("/v1/service") && "POST".equals(exchange.getRequestMethod()) && v1Api(exchange, data)) {
            return;
        }
        send(exchange, 404, "{}");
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
        return false;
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
     * a content the data lists as bought by that exploit id; anything else is error E210009.
     */
    private boolean v2Api(HttpExchange exchange, String path, JsonObject data) throws IOException {
        if (path.equals("/v2/get-content-download-url") && "POST".equals(exchange.getRequestMethod())) {
            contentDownloadUrl(exchange, data);
            return true;
        }
        if (!path.equals("/v2/maker-key.resend") || !"POST".equals(exchange.getRequestMethod())) {
            return false;
        }
        JsonObject params = readJson(exchange).getAsJsonObject("params");
        boolean bought = false;
        for (JsonElement element : data.getAsJsonObject("v2Api").getAsJsonArray("purchases")) {
            JsonObject purchase = element.getAsJsonObject();
            bought |= purchase.get("content_id").equals(params.get("content_id"))
                    && purchase.get("exploit_id").equals(params.get("exploit_id"));
        }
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

    /**
     * The download URL of a paid game's APK (product_id, exploit_id): given only when the data lists
     * the purchase of that product's content by that exploit id (the product's content is the data's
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
        boolean bought = false;
        for (JsonElement element : v2.getAsJsonArray("purchases")) {
            JsonObject purchase = element.getAsJsonObject();
            bought |= purchase.get("content_id").equals(contentId)
                    && purchase.get("exploit_id").equals(params.get("exploit_id"));
        }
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
        java.util.Map<String, String> form = new java.util.HashMap<>();
        for (String pair : new String(readAll(exchange), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (!"Smartphone_Api_AppStore.GetAppDetail".equals(form.get("message")) || form.get("params") == null) {
            return false;
        }
        appDetail(exchange, JsonParser.parseString(form.get("params")).getAsJsonObject(), data);
        return true;
    }

    /**
     * A paid game's detail: the data's "v1Api" paid app with the asked content_id, "Bought" only when
     * the data lists the purchase by that exploit_id (none given: not bought), with the game player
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
        boolean bought = false;
        for (JsonElement element : data.getAsJsonObject("v2Api").getAsJsonArray("purchases")) {
            JsonObject purchase = element.getAsJsonObject();
            bought |= purchase.get("content_id").equals(params.get("content_id"))
                    && purchase.get("exploit_id").equals(params.get("exploit_id"));
        }
        application.addProperty("Bought", bought);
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
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String openId = exchange.getRequestHeaders().getFirst("open-id");
        for (JsonElement element : api.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (("Bearer " + account.get("access_token").getAsString()).equals(authorization)
                    && account.get("user_id").getAsString().equals(openId)) {
                return account;
            }
        }
        return null;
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
        java.util.Map<String, String> form = new java.util.HashMap<>();
        for (String pair : new String(readAll(exchange), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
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
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
