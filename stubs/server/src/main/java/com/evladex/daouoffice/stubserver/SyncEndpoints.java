// Stand-in for the groupware server's sync side (the app's SyncApi and its CalDAV/CardDAV host): the
// user's calendar list, and the DAV paths (/principals/users/{e-mail}/calendars/... and .../contacts/...)
// passed on to the DAV server (Debian's radicale, port DAV_PORT or the system property stub.dav.port)
// with the caller's own Basic credentials, so the app reaches its DAV collections at its server host.
package com.evladex.daouoffice.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.List;

import static com.evladex.daouoffice.stubserver.StubServer.error;
import static com.evladex.daouoffice.stubserver.StubServer.ok;

final class SyncEndpoints {

    private SyncEndpoints() {
    }

    private static final HttpClient DAV = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();
    private static final List<String> DAV_METHODS = List.of("PROPFIND", "REPORT", "PUT", "DELETE", "GET", "MKCOL", "OPTIONS");
    private static final List<String> FORWARDED_HEADERS = List.of("Authorization", "Depth", "If-Match", "If-None-Match", "Content-Type");

    static void register(StubServer s) {
        s.authRoute("GET", "api/calendar/user/{userId}/calendar", SyncEndpoints::calendars);
        for (String method : DAV_METHODS) {
            s.route(method, "principals/users/{user}/calendars", req -> "REPORT".equals(req.method)
                    && req.body.contains("calendar-multiget") ? multigetInHome(req) : dav(req, true));
            s.route(method, "principals/users/{user}/calendars/{calendar}", req -> dav(req, true));
            s.route(method, "principals/users/{user}/calendars/{calendar}/{item}", req -> dav(req, false));
            s.route(method, "principals/users/{user}/contacts/{book}", req -> dav(req, true));
            s.route(method, "principals/users/{user}/contacts/{book}/{item}", req -> dav(req, false));
        }
    }

    /**
     * The calendars of the signed-in user (only their own): the personal default calendar and one
     * calendar of their company, which they may write to.
     */
    private static StubServer.Response calendars(StubServer.Request req) {
        StubServer.User user = req.user();
        if (!String.valueOf(user.id).equals(req.pathVars.get("userId"))) {
            return error(403, "Not your calendars.", "common.forbidden");
        }
        StubServer.Company company = req.server().company(user.companyId);
        JsonArray list = new JsonArray();
        list.add(calendar(user.id * 100 + 1, user.name, "normal", true, true, 1));
        if (company != null) {
            list.add(calendar(company.id * 100000 + 1, company.name, "company", false, true, 2));
        }
        return ok(list);
    }

    private static JsonObject calendar(long id, String name, String type, boolean isDefault, boolean permission, int seq) {
        JsonObject o = new JsonObject();
        o.addProperty("color", "1");
        o.addProperty("defaultCalendar", isDefault);
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("newCompanyCalendar", false);
        o.addProperty("permission", permission);
        o.addProperty("seq", seq);
        o.addProperty("type", type);
        o.addProperty("visibility", "private");
        return o;
    }

    /**
     * A calendar-multiget sent to the user's calendar home, as the groupware server answers it (the
     * DAV server answers it only on a calendar): one multiget per calendar named in the hrefs, their
     * responses in one multistatus.
     */
    private static StubServer.Response multigetInHome(StubServer.Request req) throws Exception {
        java.util.regex.Matcher href = java.util.regex.Pattern.compile("<(\\w+:)?href>([^<]*)</(\\w+:)?href>").matcher(req.body);
        java.util.Map<String, StringBuilder> byCalendar = new java.util.LinkedHashMap<>();
        while (href.find()) {
            String h = href.group(2);
            byCalendar.computeIfAbsent(h.substring(0, h.lastIndexOf('/') + 1), k -> new StringBuilder()).append(href.group());
        }
        StringBuilder responses = new StringBuilder();
        for (java.util.Map.Entry<String, StringBuilder> calendar : byCalendar.entrySet()) {
            String body = req.body.replaceAll("<(\\w+:)?href>[^<]*</(\\w+:)?href>", "").replaceFirst("(</(\\w+:)?calendar-multiget>)", calendar.getValue() + "$1");
            StubServer.Response one = forward(req, calendar.getKey().replace("%40", "@"), body);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("<response>.*?</response>", java.util.regex.Pattern.DOTALL).matcher(one.body);
            while (m.find()) {
                responses.append(m.group());
            }
        }
        return new StubServer.Response(207, "<?xml version='1.0' encoding='utf-8'?>\n<multistatus xmlns=\"DAV:\" xmlns:C=\"urn:ietf:params:xml:ns:caldav\">"
                + responses + "</multistatus>").header("Content-Type", "text/xml; charset=utf-8");
    }

    private static String davPort() {
        return System.getProperty("stub.dav.port", System.getenv().getOrDefault("DAV_PORT", "5232"));
    }

    /** Passes the request on to the DAV server and its answer back unchanged. */
    private static StubServer.Response dav(StubServer.Request req, boolean collection) throws Exception {
        return forward(req, "/" + req.path + (collection ? "/" : ""), req.body);
    }

    private static StubServer.Response forward(StubServer.Request req, String path, String body) throws Exception {
        URI target = new URI("http", null, "127.0.0.1", Integer.parseInt(davPort()), path, null, null);
        HttpRequest.Builder out = HttpRequest.newBuilder(target).timeout(Duration.ofSeconds(60))
                .method(req.method, body.isEmpty() ? HttpRequest.BodyPublishers.noBody()
                        : HttpRequest.BodyPublishers.ofString(body));
        for (String name : FORWARDED_HEADERS) {
            String value = req.header(name);
            if (value != null) {
                out.header(name, value);
            }
        }
        HttpResponse<String> in = DAV.send(out.build(), HttpResponse.BodyHandlers.ofString());
        // The groupware server answers a done DELETE with 204 No Content, as the app's DAV clients expect.
        boolean deleted = "DELETE".equals(req.method) && in.statusCode() == 200;
        StubServer.Response res = new StubServer.Response(deleted ? 204 : in.statusCode(), deleted ? "" : in.body());
        for (String name : List.of("ETag", "Content-Type", "WWW-Authenticate")) {
            in.headers().firstValue(name).ifPresent(v -> res.header(name, v));
        }
        return res;
    }
}
