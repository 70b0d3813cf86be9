// Stand-in for the groupware server's REST API: an in-memory server on the JDK's HTTP server
// (plain HTTP on 127.0.0.1) answering the calls of the app's Retrofit interfaces. This file is the
// core: routing, the GOSSOcookie session, the JSON envelope and the store of companies and users.
// Each API area registers its routes from its own file; add new areas to AREAS below.
package com.evladex.daouoffice.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public final class StubServer {

    /** The API areas; each has {@code static void register(StubServer s)}. */
    private static final List<Consumer<StubServer>> AREAS = List.of(
            AuthEndpoints::register,
            FcmEndpoints::register,
            MainEndpoints::register,
            NoticeEndpoints::register,
            TodayEndpoints::register,
            WebappsEndpoints::register,
            MemberEndpoints::register,
            ChatEndpoints::register,
            SyncEndpoints::register,
            SettingEndpoints::register,
            AlnoMexEndpoints::register
    );

    public static final String SESSION_COOKIE = "GOSSOcookie";
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public interface Handler {
        Response handle(Request req) throws Exception;
    }

    // ---------------------------------------------------------------------------------------
    // Store
    // ---------------------------------------------------------------------------------------

    public static final class Company {
        public long id;
        public String name;
        /** Mail/XMPP domain of the company's users. */
        public String domainName;
        public String siteUrl;
        /** Company-wide settings from the seed: loginConfig, mobileConfig, siteConfig, baseConfig, menus. */
        public JsonObject settings = new JsonObject();
    }

    public static final class User {
        public long id;
        /** Representative user: accounts of one person in several companies share it. */
        public long repId;
        public long companyId;
        public String loginId;
        public String password;
        public String name;
        public String email;
        public String position = "";
        public String thumbnail = "";
        /** Pending step the server sends back on login (e.g. "/passwordChange"), null when none. */
        public String redirect;
        public boolean useSkipPwdChange;
        public boolean otpDevice;
        public boolean mobileAccessible = true;
        public String mailAccountStatus = "online";
        /** Code issued to the user for registering an OTP device (api/otp/device registCode). */
        public String otpRegistCode;
    }

    public static final class Session {
        public final String token;
        public final long userId;
        public final String deviceId;
        public final Map<String, Object> attributes = new ConcurrentHashMap<>();

        Session(String token, long userId, String deviceId) {
            this.token = token;
            this.userId = userId;
            this.deviceId = deviceId;
        }
    }

    private final Map<Long, Company> companies = new ConcurrentHashMap<>();
    private final Map<Long, User> users = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private volatile JsonObject seed = new JsonObject();
    private final SecureRandom random = new SecureRandom();
    /** Data an area keeps for itself (devices, rooms, messages...), one entry per key. */
    private final Map<String, Object> areaState = new ConcurrentHashMap<>();

    // ---------------------------------------------------------------------------------------
    // Routing
    // ---------------------------------------------------------------------------------------

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean authenticated;
        final Handler handler;

        Route(String method, String path, boolean authenticated, Handler handler) {
            this.method = method;
            this.segments = strip(path).split("/");
            this.authenticated = authenticated;
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) {
                return null;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    vars.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private HttpServer http;
    private XmppSender xmpp;

    /** A route open to anyone (login, login config, version check). Path like "api/user/{id}". */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    /** A route that answers 401 unless the request carries the cookie of a live session. */
    public void authRoute(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    public StubServer() {
        for (Consumer<StubServer> area : AREAS) {
            area.accept(this);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Start / stop
    // ---------------------------------------------------------------------------------------

    /** Starts on 127.0.0.1 with the built-in seed; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        server.seed(defaultSeed());
        server.listen("127.0.0.1", port);
        return server;
    }

    public void listen(String host, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        }
        if (xmpp != null) {
            xmpp.close();
        }
    }

    /** Sender for chat/notification stanzas to users over the XMPP server; null when not set. */
    public XmppSender xmpp() {
        return xmpp;
    }

    public void setXmpp(XmppSender sender) {
        this.xmpp = sender;
    }

    // ---------------------------------------------------------------------------------------
    // Seeding
    // ---------------------------------------------------------------------------------------

    public static JsonObject defaultSeed() {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JsonObject readSeed(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** Replaces every company, user and session with those of the seed. */
    public synchronized void seed(JsonObject seedJson) {
        companies.clear();
        users.clear();
        sessions.clear();
        areaState.clear();
        seed = seedJson;
        for (JsonElement e : array(seedJson, "companies")) {
            JsonObject c = e.getAsJsonObject();
            Company company = new Company();
            company.id = c.get("id").getAsLong();
            company.name = str(c, "name", "");
            company.domainName = str(c, "domainName", "");
            company.siteUrl = str(c, "siteUrl", "");
            company.settings = c;
            addCompany(company);
        }
        for (JsonElement e : array(seedJson, "users")) {
            addUser(GSON.fromJson(e, User.class));
        }
    }

    public void addCompany(Company company) {
        companies.put(company.id, company);
    }

    public void addUser(User user) {
        if (user.repId == 0) {
            user.repId = user.id;
        }
        users.put(user.id, user);
    }

    /** Server-wide seed sections (xmpp, appVersion, loginConfig). */
    public JsonObject seedSection(String name) {
        JsonElement e = seed.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The area's own data under key, made by create on first use; dropped by seed(). */
    @SuppressWarnings("unchecked")
    public <T> T state(String key, java.util.function.Supplier<T> create) {
        return (T) areaState.computeIfAbsent(key, k -> create.get());
    }

    public Company company(long id) {
        return companies.get(id);
    }

    public User user(long id) {
        return users.get(id);
    }

    public List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** The user's accounts in every company (same representative id), the representative first. */
    public List<User> accountsOf(User user) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.repId == user.repId) {
                list.add(u);
            }
        }
        list.sort((a, b) -> a.id == a.repId ? -1 : b.id == b.repId ? 1 : Long.compare(a.id, b.id));
        return list;
    }

    // ---------------------------------------------------------------------------------------
    // Sessions
    // ---------------------------------------------------------------------------------------

    public Session createSession(User user, String deviceId) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        Session s = new Session(token.toString(), user.id, deviceId);
        sessions.put(s.token, s);
        return s;
    }

    /** The live session of a GOSSOcookie value, null when none. */
    public void endSession(Session session) {
        if (session != null) {
            sessions.remove(session.token);
        }
    }

    /** Drops every session, as a server restart or timeout would (the next call gets 401). */
    public void expireAllSessions() {
        sessions.clear();
    }

    public static String sessionCookie(Session s) {
        return SESSION_COOKIE + "=" + s.token + "; Path=/; HttpOnly";
    }

    /** Reads GOSSOcookie from the Cookie headers; the app sends back the whole Set-Cookie value. */
    public Session session(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s != null && users.containsKey(s.userId) ? s : null;
    }

    private Session sessionOf(List<String> cookieHeaders) {
        if (cookieHeaders == null) {
            return null;
        }
        for (String header : cookieHeaders) {
            for (String part : header.split(";")) {
                String p = part.trim();
                if (p.startsWith(SESSION_COOKIE + "=")) {
                    Session s = sessions.get(p.substring(SESSION_COOKIE.length() + 1));
                    if (s != null && users.containsKey(s.userId)) {
                        return s;
                    }
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // Request / response
    // ---------------------------------------------------------------------------------------

    public final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> pathVars;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final String body;
        /** The body as sent (file uploads). */
        public byte[] raw = new byte[0];
        public final Session session;
        /** The undecoded query string, for parameters sent more than once. */
        String rawQuery;

        Request(String method, String path, Map<String, String> pathVars, Map<String, String> query,
                Map<String, List<String>> headers, String body, Session session) {
            this.method = method;
            this.path = path;
            this.pathVars = pathVars;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.session = session;
        }

        public StubServer server() {
            return StubServer.this;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** The JSON body as an object; an empty or non-object body gives an empty object. */
        public JsonObject json() {
            if (body.isBlank()) {
                return new JsonObject();
            }
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** Fields of an application/x-www-form-urlencoded body. */
        public Map<String, String> form() {
            return parseQuery(body);
        }

        /** Every value of a query parameter that is repeated (a=1&a=2), in order. */
        public List<String> queryAll(String name) {
            List<String> values = new ArrayList<>();
            for (String pair : rawQuery == null || rawQuery.isEmpty() ? new String[0] : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                    values.add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            return values;
        }

        public User user() {
            return session == null ? null : users.get(session.userId);
        }

        /** Language of the request: the lang parameter, else Accept-Language. */
        public boolean korean() {
            String lang = query.get("lang");
            if (lang == null) {
                lang = header("Accept-Language");
            }
            return lang != null && lang.toLowerCase(Locale.ROOT).startsWith("ko");
        }

        public String msg(String korean, String english) {
            return korean() ? korean : english;
        }
    }

    public static final class Response {
        public final int status;
        public final String body;
        /** A binary body sent instead of body (downloads); a Content-Type header replaces JSON's. */
        public byte[] bytes;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** {"code":"200","message":"OK","name":"", "data": data} as the app's DoResponse reads it. */
    public static Response ok(Object data) {
        JsonObject o = status("200", "OK", "");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return new Response(200, GSON.toJson(o));
    }

    /** {"code":"200","message":"OK","name":""} as the app's StatusResponse reads it. */
    public static Response ok() {
        return new Response(200, GSON.toJson(status("200", "OK", "")));
    }

    /** An error: HTTP status and the same number as "code", which the app parses from the error body. */
    public static Response error(int httpStatus, String message, String name) {
        return new Response(httpStatus, GSON.toJson(status(String.valueOf(httpStatus), message, name)));
    }

    private static JsonObject status(String code, String message, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("name", name);
        return o;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Response res;
        try {
            res = handle(ex);
        } catch (Exception e) {
            res = error(500, String.valueOf(e), "common.server.error");
        }
        byte[] bytes = res.bytes != null ? res.bytes : res.body.getBytes(StandardCharsets.UTF_8);
        if (!res.headers.containsKey("Content-Type")) {
            if (!res.headers.containsKey("Content-Type")) {
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            }
        }
        for (Map.Entry<String, String> h : res.headers.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(res.status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Response handle(HttpExchange ex) throws Exception {
        // A request through an HTTP proxy carries an absolute URI; only its path and query count.
        URI uri = ex.getRequestURI();
        String[] path = strip(uri.getRawPath()).split("/");
        for (int i = 0; i < path.length; i++) {
            path[i] = URLDecoder.decode(path[i], StandardCharsets.UTF_8);
        }
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> vars = route.match(method, path);
            if (vars == null) {
                pathKnown |= route.match(route.method, path) != null;
                continue;
            }
            Session session = sessionOf(ex.getRequestHeaders().get("Cookie"));
            if (route.authenticated && session == null) {
                return error(401, "Authentication required.", "common.unauthorized");
            }
            String body;
            byte[] raw;
            try (InputStream in = ex.getRequestBody()) {
                raw = in.readAllBytes();
                body = new String(raw, StandardCharsets.UTF_8);
            }
            Request req = new Request(method, String.join("/", path), vars, parseQuery(uri.getRawQuery()),
                    ex.getRequestHeaders(), body, session);
            req.rawQuery = uri.getRawQuery();
            req.raw = raw;
            req.raw = raw;
            req.rawQuery = uri.getRawQuery();
            return route.handler.handle(req);
        }
        return pathKnown ? error(405, "Method not allowed.", "common.method.not.allowed")
                : error(404, "Not found: " + uri.getPath(), "common.not.found");
    }

    // ---------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------

    static String strip(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    public static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public static JsonObject object(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public static String str(JsonObject o, String name, String fallback) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    /** Copies every field of overrides onto defaults (one level) and returns defaults. */
    public static JsonObject merge(JsonObject defaults, JsonObject overrides) {
        for (Map.Entry<String, JsonElement> e : overrides.entrySet()) {
            defaults.add(e.getKey(), e.getValue());
        }
        return defaults;
    }

}
