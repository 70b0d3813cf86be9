// Stand-in for the groupware server's web side, as the app's web views and file calls use it: the
// pages of the web apps (app/<name>/...) with buttons that call the app's GOMobile bridge, the
// login page a dead session lands on, file upload (POST /api/file) and download, the gift web app
// (do/mobile/redirect) and the ESS service (token and menu) that the app reaches at its ESS URL.
package com.evladex.daouoffice.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static com.evladex.daouoffice.stubserver.StubServer.error;
import static com.evladex.daouoffice.stubserver.StubServer.ok;
import static com.evladex.daouoffice.stubserver.StubServer.str;

final class WebappsEndpoints {

    private WebappsEndpoints() {
    }

    static void register(StubServer s) {
        StringBuilder path = new StringBuilder("app");
        for (int depth = 1; depth <= 8; depth++) {
            path.append("/{p").append(depth).append('}');
            s.route("GET", path.toString(), WebappsEndpoints::page);
        }
        s.route("GET", "login", WebappsEndpoints::loginPage);
        s.authRoute("POST", "api/file", WebappsEndpoints::upload);
        s.authRoute("GET", "api/file/{id}/download", WebappsEndpoints::download);
        s.authRoute("GET", "api/ecoupon-service/config", WebappsEndpoints::giftConfig);
        s.route("GET", "do/mobile/redirect", WebappsEndpoints::giftPage);
        s.route("POST", "doacc-ess-service/api/mobile/auth/token", WebappsEndpoints::essToken);
        s.route("GET", "doacc-ess-service/api/mobile/menu", WebappsEndpoints::essMenu);
    }

    // ---------------------------------------------------------------------------------------
    // Pages
    // ---------------------------------------------------------------------------------------

    static StubServer.Response html(int status, String body) {
        StubServer.Response res = new StubServer.Response(status, body);
        res.header("Content-Type", "text/html;charset=UTF-8");
        return res;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }

    /** The session of a page request: GOSSOcookie as the web view's cookie manager sends it. */
    static StubServer.Session pageSession(StubServer.Request req, String cookieName) {
        String cookies = req.header("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String part : cookies.split(";")) {
            String p = part.trim();
            if (p.startsWith(cookieName + "=")) {
                return req.server().session(p.substring(cookieName.length() + 1));
            }
        }
        return null;
    }

    /**
     * A web app's page (app/mail, app/board/7/post/b1...): its name and path, the user, the files
     * the user uploaded, and buttons for the bridge calls. Without a session: to the login page.
     */
    private static StubServer.Response page(StubServer.Request req) {
        StubServer.Session session = pageSession(req, StubServer.SESSION_COOKIE);
        if (session == null) {
            return html(302, "").header("Location", "/login?returnUrl=/" + req.path);
        }
        StubServer.User user = req.server().user(session.userId);
        String app = req.pathVars.get("p1");
        StringBuilder files = new StringBuilder();
        for (Map.Entry<Long, StoredFile> e : files(req.server()).entrySet()) {
            StoredFile f = e.getValue();
            if (f.ownerId == user.id) {
                files.append("<li><a href=\"#\" onclick=\"GOMobile.attachSave('/api/file/").append(e.getKey())
                        .append("/download','").append(escape(f.name)).append("',").append(f.bytes.length)
                        .append(");return false;\">").append(escape(f.name)).append("</a></li>");
            }
        }
        String query = req.query.isEmpty() ? "" : " " + escape(req.query.toString());
        String body = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(app) + "</title>"
                + "<script>"
                + "function show(id,text){document.getElementById(id).textContent=text;}"
                + "function attachFileSuccess(json){show('result',json);}"
                + "function onPicked(json){show('result',json);}"
                + "function onFail(json){show('result','failed '+json);}"
                + "function androidHistoryBack(){history.length>1?history.back():GOMobile.pressBackKey();}"
                + "function changeSystemFontsize(size){document.body.style.fontSize="
                + "{NORMAL:'100%',BIG:'115%',BIGGER:'130%'}[size]||'100%';}"
                + "</script></head><body onload=\"GOMobile.pageDone()\">"
                + "<h1 id=\"app\">" + escape(app) + "</h1>"
                + "<p id=\"path\">/" + escape(req.path) + query + "</p>"
                + "<p id=\"user\">" + escape(user.name) + "</p>"
                + "<button onclick=\"GOMobile.callFile('attachFileSuccess','onFail',5,10485760,'exe')\">File</button>"
                + "<button onclick=\"GOMobile.callAlbum('onPicked','onFail')\">Album</button>"
                + "<button onclick=\"GOMobile.callCamera('onPicked','onFail')\">Camera</button>"
                + "<button onclick=\"GOMobile.callOrg('[]','onPicked','onFail')\">Members</button>"
                + "<button onclick=\"GOMobile.callOrgDept('onPicked','onFail')\">Departments</button>"
                + "<button onclick=\"GOMobile.copyUrl(location.href)\">Copy URL</button>"
                + "<button onclick=\"GOMobile.externalUrl(location.origin+'/app/" + escape(app) + "/help')\">Open outside</button>"
                + "<button onclick=\"GOMobile.attachView(location.href)\">Preview</button>"
                + "<button onclick=\"GOMobile.goHome()\">Home</button>"
                + ("mail".equals(app) ? "<button onclick=\"GOMobile.callMailSendComplete()\">Send</button>" : "")
                + "<ul id=\"files\">" + files + "</ul><pre id=\"result\"></pre></body></html>";
        return html(200, body);
    }

    /** Where a page without a session goes: tells the app the session timed out. */
    private static StubServer.Response loginPage(StubServer.Request req) {
        return html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>login</title></head>"
                + "<body onload=\"GOMobile.callSessionTimeout('session expired','401')\"><p>"
                + escape(req.query.getOrDefault("returnUrl", "/")) + "</p></body></html>");
    }

    /**
     * ECouponServiceData of the caller's company: the gift service is open when the company's seed
     * "gift" section confirms it (company and site admin); the gift web app is served here too.
     */
    private static StubServer.Response giftConfig(StubServer.Request req) {
        JsonObject gift = StubServer.object(req.server().company(req.user().companyId).settings, "gift");
        String host = "http://" + req.server().company(req.user().companyId).siteUrl;
        JsonObject data = new JsonObject();
        data.addProperty("serverHost", host);
        data.addProperty("giftServerHost", host);
        data.addProperty("giftCompanyConfirm", gift.has("companyConfirm") && gift.get("companyConfirm").getAsBoolean());
        data.addProperty("giftSiteAdminConfirm", gift.has("siteAdminConfirm") && gift.get("siteAdminConfirm").getAsBoolean());
        return ok(data);
    }

    /** The gift web app: the user of the goSessionId cookie, with its bridge's calls. */
    private static StubServer.Response giftPage(StubServer.Request req) {
        StubServer.Session session = pageSession(req, "goSessionId");
        if (session == null) {
            return html(401, "<!DOCTYPE html><html><body onload=\"GOMobile.closeWebView()\"></body></html>");
        }
        StubServer.User user = req.server().user(session.userId);
        String target = req.query.containsKey("type")
                ? escape(req.query.get("type") + " " + req.query.getOrDefault("id", "")) : "";
        return html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>gift</title></head>"
                + "<body onload=\"document.getElementById('join').textContent=GOMobile.getJoinInfo()\">"
                + "<h1>" + escape(user.name) + "</h1><p id=\"target\">" + target + "</p><pre id=\"join\"></pre>"
                + "<button onclick=\"GOMobile.saveUserInfo(JSON.stringify({email:'" + escape(user.email) + "'}))\">Join</button>"
                + "<button onclick=\"GOMobile.closeWebView()\">Close</button></body></html>");
    }

    // ---------------------------------------------------------------------------------------
    // Files
    // ---------------------------------------------------------------------------------------

    static final class StoredFile {
        long ownerId;
        String name;
        String contentType;
        byte[] bytes;
    }

    static Map<Long, StoredFile> files(StubServer s) {
        return s.state("webapps.files", ConcurrentHashMap::new);
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * multipart/form-data with one file part; answers UploadFileData: where the file is kept
     * (filePath, which the page hands back when it saves the attachment), its name, extension and
     * size, and whether it can be previewed.
     */
    private static StubServer.Response upload(StubServer.Request req) {
        String type = req.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return error(400, req.msg("파일이 없습니다.", "No file was sent."), "file.upload.empty");
        }
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = req.raw;
        int start = indexOf(raw, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, boundary, start + boundary.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(raw, start, headersEnd - start, StandardCharsets.UTF_8);
            int f = headers.indexOf("filename=\"");
            if (f >= 0) {
                StoredFile file = new StoredFile();
                file.ownerId = req.user().id;
                file.name = headers.substring(f + 10, headers.indexOf('"', f + 10));
                int ct = headers.toLowerCase(Locale.ROOT).indexOf("content-type:");
                file.contentType = ct < 0 ? "application/octet-stream" : headers.substring(ct + 13).split("\r\n")[0].trim();
                file.bytes = Arrays.copyOfRange(raw, headersEnd + 4, next - 2);
                if (file.name.isEmpty() || file.bytes.length == 0) {
                    return error(400, req.msg("파일이 없습니다.", "No file was sent."), "file.upload.empty");
                }
                long id = req.server().state("webapps.fileIds", AtomicLong::new).incrementAndGet();
                files(req.server()).put(id, file);
                int dot = file.name.lastIndexOf('.');
                String ext = dot < 0 ? null : file.name.substring(dot + 1).toLowerCase(Locale.ROOT);
                boolean image = file.contentType.startsWith("image/");
                JsonObject data = new JsonObject();
                data.addProperty("hostId", String.valueOf(id));
                data.addProperty("fileName", file.name);
                data.addProperty("filePath", "/api/file/" + id + "/download");
                data.addProperty("fileExt", ext);
                data.addProperty("fileSize", file.bytes.length);
                data.addProperty("thumbnail", image ? "/api/file/" + id + "/download" : null);
                data.addProperty("preview", image || List.of("txt", "pdf", "html").contains(ext));
                return ok(data);
            }
            start = next;
        }
        return error(400, req.msg("파일이 없습니다.", "No file was sent."), "file.upload.empty");
    }

    /** A stored file of the caller's company, as an attachment. */
    private static StubServer.Response download(StubServer.Request req) {
        StoredFile file;
        try {
            file = files(req.server()).get(Long.parseLong(req.pathVars.get("id")));
        } catch (NumberFormatException e) {
            file = null;
        }
        if (file == null || req.server().user(file.ownerId).companyId != req.user().companyId) {
            return error(404, req.msg("파일을 찾을 수 없습니다.", "The file was not found."), "file.not.found");
        }
        StubServer.Response res = new StubServer.Response(200, "");
        res.bytes = file.bytes;
        res.header("Content-Type", file.contentType);
        res.header("Content-Disposition", "attachment; filename=\"" + file.name + "\"");
        return res;
    }

    // ---------------------------------------------------------------------------------------
    // ESS
    // ---------------------------------------------------------------------------------------

    static Map<String, Long> essTokens(StubServer s) {
        return s.state("webapps.essTokens", ConcurrentHashMap::new);
    }

    /**
     * Body {browserId, goSessionId, email}: a live groupware session of that e-mail's user gets an
     * ESS access token and session id.
     */
    private static StubServer.Response essToken(StubServer.Request req) {
        JsonObject body = req.json();
        StubServer.Session session = req.server().session(str(body, "goSessionId", null));
        StubServer.User user = session == null ? null : req.server().user(session.userId);
        if (user == null || !user.email.equalsIgnoreCase(str(body, "email", ""))) {
            return error(401, "Invalid groupware session.", "ess.auth.invalid");
        }
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte x : bytes) {
            token.append(String.format("%02x", x));
        }
        // the app sends the ESS session id as its x-auth-token: both name the user
        String essSession = "ess-" + session.token.substring(0, 12);
        essTokens(req.server()).put(token.toString(), user.id);
        essTokens(req.server()).put(essSession, user.id);
        JsonObject res = new JsonObject();
        res.addProperty("accessToken", token.toString());
        res.addProperty("sessionId", essSession);
        return new StubServer.Response(200, StubServer.GSON.toJson(res));
    }

    /** The ESS menus of the token's company for the service type (INHOUSE or MARKET). */
    private static StubServer.Response essMenu(StubServer.Request req) {
        Long userId = essTokens(req.server()).get(String.valueOf(req.header("x-auth-token")));
        if (userId == null) {
            return error(401, "Invalid ESS token.", "ess.auth.invalid");
        }
        String service = req.query.getOrDefault("serviceType", "INHOUSE");
        JsonArray menus = new JsonArray();
        String[][] all = {{"ess-pay", "payslip", "급여명세서", "Payslip"}, {"ess-leave", "leave", "휴가", "Leave"}};
        for (String[] m : all) {
            JsonObject menu = new JsonObject();
            menu.addProperty("id", m[0]);
            menu.addProperty("appName", m[1]);
            menu.addProperty("koName", m[2]);
            menu.addProperty("enName", m[3]);
            menu.addProperty("url", "/" + m[1]);
            menu.addProperty("update", "2024-01-02T09:00:00.000+09:00");
            menus.add(menu);
        }
        JsonObject res = new JsonObject();
        res.add("data", menus);
        res.addProperty("downloadLink", "MARKET".equals(service)
                ? "market://details?id=com.evladex.ess.inhouse"
                : "http://" + req.server().company(req.server().user(userId).companyId).siteUrl + "/ess/download/inhouse.apk");
        return new StubServer.Response(200, StubServer.GSON.toJson(res));
    }
}
