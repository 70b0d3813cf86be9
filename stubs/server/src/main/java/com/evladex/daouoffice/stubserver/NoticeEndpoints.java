// Stand-in for the groupware server's notification API (the app's NoticeApi): the user's
// notification list (paged, by category), read all, delete one or all, the "new" count, the
// company's home popup notices with their attachments, and the push each new notification sends to
// the user's registered devices (kept in an outbox, as FCM would carry it).
package com.evladex.daouoffice.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import static com.evladex.daouoffice.stubserver.StubServer.GSON;
import static com.evladex.daouoffice.stubserver.StubServer.array;
import static com.evladex.daouoffice.stubserver.StubServer.error;
import static com.evladex.daouoffice.stubserver.StubServer.ok;
import static com.evladex.daouoffice.stubserver.StubServer.str;

public final class NoticeEndpoints {

    private NoticeEndpoints() {
    }

    static void register(StubServer s) {
        s.authRoute("GET", "api/home/noti", NoticeEndpoints::list);
        s.authRoute("PUT", "api/home/noti/new", NoticeEndpoints::clearNew);
        s.authRoute("GET", "api/my/noti/readall", NoticeEndpoints::readAll);
        s.authRoute("DELETE", "api/my/noti/{id}", NoticeEndpoints::delete);
        s.authRoute("DELETE", "api/my/noti", NoticeEndpoints::deleteAll);
        s.authRoute("GET", "api/notice/normal", NoticeEndpoints::popups);
        s.authRoute("GET", "api/notice/{id}/download/{attachId}", NoticeEndpoints::download);
    }

    /** The user's notifications, newest first; seeded from "notifications"."<userId>". */
    static List<JsonObject> notifications(StubServer s, long userId) {
        Map<Long, List<JsonObject>> all = s.state("notice.list", ConcurrentHashMap::new);
        synchronized (all) {
            List<JsonObject> list = all.get(userId);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                all.put(userId, list);
                for (JsonElement e : array(s.seedSection("notifications"), String.valueOf(userId))) {
                    add(s, list, e.getAsJsonObject().deepCopy());
                }
            }
            return list;
        }
    }

    /**
     * Puts a notification (Notice fields: category, sender, profile, message, linkUrl, companyId)
     * at the top of the user's list, as another app of the server would; returns it with its id.
     */
    public static JsonObject addNotification(StubServer s, long userId, JsonObject notice) {
        List<JsonObject> list = notifications(s, userId);
        JsonObject added = add(s, list, notice);
        push(s, userId, added);
        return added;
    }

    /**
     * The pushes the server sent (FCM's part, in memory): one per device token the user registered,
     * {token, data: {message: the app's Notification JSON}}. A driver hands them to the app's
     * messaging service.
     */
    public static List<JsonObject> outbox(StubServer s) {
        return s.state("notice.outbox", CopyOnWriteArrayList::new);
    }

    private static void push(StubServer s, long userId, JsonObject notice) {
        String category = str(notice, "category", "");
        JsonObject message = new JsonObject();
        message.addProperty("id", str(notice, "id", ""));
        message.addProperty("type", "notification");
        // Channel posts and mail go as the app's CHANNEL and MAIL; other apps keep their category
        // (CORE is for device jobs such as blockDevice, which carry no notification).
        message.addProperty("category", "channel".equals(category) ? "CHANNEL" : "mail".equals(category) ? "MAIL" : category);
        message.addProperty("sender", str(notice, "sender", ""));
        message.addProperty("profile", str(notice, "profile", ""));
        message.addProperty("companyId", str(notice, "companyId", ""));
        message.addProperty("message", str(notice, "message", ""));
        message.addProperty("linkUrl", str(notice, "linkUrl", ""));
        message.addProperty("createdAt", str(notice, "createdAt", ""));
        for (JsonObject device : FcmEndpoints.tokens(s).values()) {
            if (device.get("userId").getAsLong() == userId) {
                JsonObject data = new JsonObject();
                data.addProperty("message", GSON.toJson(message));
                JsonObject sent = new JsonObject();
                sent.addProperty("token", str(device, "token", ""));
                sent.add("data", data);
                outbox(s).add(sent);
            }
        }
    }

    private static JsonObject add(StubServer s, List<JsonObject> list, JsonObject notice) {
        AtomicLong ids = s.state("notice.ids", AtomicLong::new);
        notice.addProperty("id", String.valueOf(ids.incrementAndGet()));
        if (!notice.has("createdAt")) {
            notice.addProperty("createdAt", OffsetDateTime.now().format(AuthEndpoints.TIME));
        }
        if (!notice.has("readAt")) {
            notice.add("readAt", null);
        }
        list.add(0, notice);
        return notice;
    }

    /** Notifications that arrived after the user last cleared the "new" count. */
    static int newCount(StubServer s, long userId) {
        Map<Long, Long> cleared = s.state("notice.cleared", ConcurrentHashMap::new);
        long since = cleared.getOrDefault(userId, 0L);
        int n = 0;
        for (JsonObject o : notifications(s, userId)) {
            n += Long.parseLong(o.get("id").getAsString()) > since ? 1 : 0;
        }
        return n;
    }

    /** DoPageResponse: data (one page) and page {page, offset, total, lastPage}; page counts from 0. */
    private static StubServer.Response list(StubServer.Request req) {
        int page;
        int offset;
        try {
            page = Integer.parseInt(req.query.getOrDefault("page", "0"));
            offset = Integer.parseInt(req.query.getOrDefault("offset", "20"));
        } catch (NumberFormatException e) {
            return error(400, req.msg("잘못된 페이지입니다.", "Invalid page."), "common.param.invalid");
        }
        if (page < 0 || offset <= 0) {
            return error(400, req.msg("잘못된 페이지입니다.", "Invalid page."), "common.param.invalid");
        }
        List<String> categories = req.queryAll("categories");
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject o : notifications(req.server(), req.user().id)) {
            if (categories.isEmpty() || categories.contains(str(o, "category", ""))) {
                matching.add(o);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = page * offset; i < Math.min(matching.size(), (page + 1) * offset); i++) {
            data.add(matching.get(i));
        }
        JsonObject pageData = new JsonObject();
        pageData.addProperty("page", page);
        pageData.addProperty("offset", offset);
        pageData.addProperty("total", matching.size());
        pageData.addProperty("lastPage", (page + 1) * offset >= matching.size());
        StubServer.Response res = ok(data);
        JsonObject body = GSON.fromJson(res.body, JsonObject.class);
        body.add("page", pageData);
        return new StubServer.Response(200, GSON.toJson(body));
    }

    private static StubServer.Response remaining(StubServer.Request req) {
        return ok(GSON.toJsonTree(notifications(req.server(), req.user().id)));
    }

    private static StubServer.Response clearNew(StubServer.Request req) {
        List<JsonObject> list = notifications(req.server(), req.user().id);
        long newest = list.isEmpty() ? 0 : Long.parseLong(list.get(0).get("id").getAsString());
        Map<Long, Long> cleared = req.server().state("notice.cleared", ConcurrentHashMap::new);
        cleared.merge(req.user().id, newest, Math::max);
        return remaining(req);
    }

    private static StubServer.Response readAll(StubServer.Request req) {
        String now = OffsetDateTime.now().format(AuthEndpoints.TIME);
        for (JsonObject o : notifications(req.server(), req.user().id)) {
            if (str(o, "readAt", "").isEmpty()) {
                o.addProperty("readAt", now);
            }
        }
        return remaining(req);
    }

    private static StubServer.Response delete(StubServer.Request req) {
        String id = req.pathVars.get("id");
        if (!notifications(req.server(), req.user().id).removeIf(o -> id.equals(str(o, "id", "")))) {
            return error(404, req.msg("알림이 없습니다.", "No such notification."), "common.not.found");
        }
        return remaining(req);
    }

    private static StubServer.Response deleteAll(StubServer.Request req) {
        notifications(req.server(), req.user().id).clear();
        return remaining(req);
    }

    /** The company's popup notices (HomePopupNotice) in their time window, without file contents. */
    private static StubServer.Response popups(StubServer.Request req) {
        StubServer.Company company = req.server().company(req.user().companyId);
        OffsetDateTime now = OffsetDateTime.now();
        JsonArray data = new JsonArray();
        for (JsonElement e : array(company.settings, "popupNotices")) {
            JsonObject popup = e.getAsJsonObject().deepCopy();
            String start = str(popup, "startTime", "");
            String end = str(popup, "endTime", "");
            if ((!start.isEmpty() && now.isBefore(OffsetDateTime.parse(start, AuthEndpoints.TIME)))
                    || (!end.isEmpty() && now.isAfter(OffsetDateTime.parse(end, AuthEndpoints.TIME)))) {
                continue;
            }
            for (JsonElement a : array(popup, "attaches")) {
                a.getAsJsonObject().remove("content");
            }
            data.add(popup);
        }
        return ok(data);
    }

    /** An attachment's bytes (its "content" text) when the popup allows downloading it. */
    private static StubServer.Response download(StubServer.Request req) {
        StubServer.Company company = req.server().company(req.user().companyId);
        for (JsonElement e : array(company.settings, "popupNotices")) {
            if (!str(e.getAsJsonObject(), "id", "").equals(req.pathVars.get("id"))) {
                continue;
            }
            for (JsonElement a : array(e.getAsJsonObject(), "attaches")) {
                JsonObject attach = a.getAsJsonObject();
                if (str(attach, "id", "").equals(req.pathVars.get("attachId"))) {
                    if (!attach.has("download") || attach.get("download").getAsBoolean()) {
                        return new StubServer.Response(200, str(attach, "content", ""))
                                .header("Content-Disposition", "attachment; filename=\"" + str(attach, "name", "file") + "\"");
                    }
                    return error(403, req.msg("다운로드할 수 없습니다.", "Download is not allowed."), "common.forbidden");
                }
            }
        }
        return error(404, req.msg("파일이 없습니다.", "No such file."), "common.not.found");
    }
}
