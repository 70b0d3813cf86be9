// Stand-in for the groupware server's main-screen API (the app's ApiService): the channel list of
// the mini GNB, the menu badges (today badge, unread mail, news; counted from the user's items in the
// today area and the notifications), the user's personal menu order and the addresses shared links
// (daouofficelink://urllink?link=<path>) stand for; and the GNB resource (channel names) of its own host.
package com.evladex.daouoffice.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.evladex.daouoffice.stubserver.StubServer.GSON;
import static com.evladex.daouoffice.stubserver.StubServer.array;
import static com.evladex.daouoffice.stubserver.StubServer.error;
import static com.evladex.daouoffice.stubserver.StubServer.object;
import static com.evladex.daouoffice.stubserver.StubServer.ok;

final class MainEndpoints {

    private MainEndpoints() {
    }

    static void register(StubServer s) {
        s.authRoute("GET", "api/mobile/minignb", MainEndpoints::miniGnb);
        s.authRoute("GET", "api/today/badge", MainEndpoints::todayBadge);
        s.authRoute("GET", "api/mail/message/count", MainEndpoints::mailCount);
        s.authRoute("GET", "api/my/news", MainEndpoints::news);
        s.authRoute("GET", "api/mobile/data/personalMenu", MainEndpoints::getPersonalMenu);
        s.authRoute("PUT", "api/mobile/data/personalMenu", MainEndpoints::putPersonalMenu);
        s.authRoute("DELETE", "api/mobile/data/personalMenu", MainEndpoints::deletePersonalMenu);
        s.authRoute("GET", "api/mobile/link/{key}", MainEndpoints::sharedLink);
        // the GNB resource's own host (reached through HttpsTunnel): a static file, no session
        s.route("GET", "resources/js/gnb/mobile_mini_gnb.json", MainEndpoints::gnb);
    }

    /** Per-user counters the other areas don't keep (assetCount, ecouponCount), from "badges"."<userId>". */
    static JsonObject badges(StubServer s, long userId) {
        Map<Long, JsonObject> all = s.state("main.badges", ConcurrentHashMap::new);
        return all.computeIfAbsent(userId, id -> object(s.seedSection("badges"), String.valueOf(id)).deepCopy());
    }

    static int count(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** ChannelMenuResponse, not enveloped: the company's channel codes (siteConfig.channels). */
    private static StubServer.Response miniGnb(StubServer.Request req) {
        StubServer.Company company = req.server().company(req.user().companyId);
        JsonObject data = new JsonObject();
        data.add("docareInfo", null);
        data.add("channelCodes", array(object(company.settings, "siteConfig"), "channels"));
        return new StubServer.Response(200, GSON.toJson(data));
    }

    /** GnbResponse, not enveloped: the channels' names in every language, as put in state "main.gnb". */
    private static StubServer.Response gnb(StubServer.Request req) {
        JsonObject data = new JsonObject();
        data.add("channelMenus", req.server().state("main.gnb", JsonArray::new));
        return new StubServer.Response(200, GSON.toJson(data));
    }

    /** How many of the user's today items of a kind (TodayEndpoints' data) pass the test. */
    static int countItems(StubServer.Request req, String kind, java.util.function.Predicate<JsonObject> test) {
        int n = 0;
        for (JsonElement e : TodayEndpoints.items(req, kind)) {
            n += test.test(TodayEndpoints.resolve(e).getAsJsonObject()) ? 1 : 0;
        }
        return n;
    }

    /**
     * BadgeSummary {summaries: AppBadge}: the user's open items of each app (pending approvals,
     * unfinished tasks, undone reports, running surveys, today's events, board and community
     * posts); e-coupon and asset counts come from the "badges" seed.
     */
    private static StubServer.Response todayBadge(StubServer.Request req) {
        JsonObject counts = badges(req.server(), req.user().id);
        JsonObject summaries = new JsonObject();
        summaries.addProperty("approvalCount", countItems(req, "approvals", a -> true));
        summaries.addProperty("boardCount", countItems(req, "boards", b -> true));
        summaries.addProperty("communityCount", countItems(req, "communities", c -> true));
        summaries.addProperty("calendarCount", countItems(req, "events", TodayEndpoints::isToday));
        summaries.addProperty("assetCount", count(counts, "assetCount"));
        summaries.addProperty("taskCount", countItems(req, "tasks",
                t -> !object(t, "status").has("end") || !object(t, "status").get("end").getAsBoolean()));
        summaries.addProperty("reportCount", countItems(req, "reports", r -> !"done".equals(StubServer.str(r, "status", ""))));
        summaries.addProperty("surveyCount", countItems(req, "surveys", v -> "progress".equals(StubServer.str(v, "status", ""))));
        summaries.addProperty("ecouponCount", count(counts, "ecouponCount"));
        JsonObject data = new JsonObject();
        data.add("summaries", summaries);
        return ok(data);
    }

    /** Unread mail in the inbox (only flag=U, folder=Inbox is served). */
    private static StubServer.Response mailCount(StubServer.Request req) {
        if (!"U".equals(req.query.get("flag")) || !"Inbox".equals(req.query.get("folder"))) {
            return error(400, req.msg("지원하지 않는 조건입니다.", "Unsupported filter."), "common.param.invalid");
        }
        return ok(countItems(req, "mails", m -> "Inbox".equals(StubServer.str(m, "folderName", ""))
                && !(m.has("seen") && m.get("seen").getAsBoolean())));
    }

    /** UnreadNotificationInfo: notifications that arrived since the count was last cleared. */
    private static StubServer.Response news(StubServer.Request req) {
        JsonObject data = new JsonObject();
        data.addProperty("unreadChatMessageCount", ChatEndpoints.unreadCount(req.server(), req.user().id));
        data.addProperty("newNotiCount", NoticeEndpoints.newCount(req.server(), req.user().id));
        return ok(data);
    }

    static Map<Long, JsonElement> personalMenus(StubServer s) {
        return s.state("main.personalMenu", ConcurrentHashMap::new);
    }

    /** MenuSyncServerData {value: MenuSyncData}; none saved gives value with both lists null. */
    private static StubServer.Response getPersonalMenu(StubServer.Request req) {
        JsonElement value = personalMenus(req.server()).get(req.user().id);
        JsonObject data = new JsonObject();
        if (value == null) {
            value = new JsonObject();
            value.getAsJsonObject().add("menuLayer", null);
            value.getAsJsonObject().add("bottomBar", null);
        }
        data.add("value", value);
        return ok(data);
    }

    /** Body: MenuSyncData JSON {menuLayer: [{id, appName, seq}], bottomBar: [...]}. */
    private static StubServer.Response putPersonalMenu(StubServer.Request req) {
        JsonElement body;
        try {
            body = JsonParser.parseString(req.body);
        } catch (RuntimeException e) {
            body = null;
        }
        if (body == null || !body.isJsonObject()) {
            return error(400, req.msg("잘못된 메뉴 정보입니다.", "Invalid menu data."), "common.param.invalid");
        }
        JsonObject value = new JsonObject();
        for (String list : new String[]{"menuLayer", "bottomBar"}) {
            JsonElement e = body.getAsJsonObject().get(list);
            value.add(list, e != null && e.isJsonArray() ? e : new JsonArray());
        }
        personalMenus(req.server()).put(req.user().id, value);
        return ok();
    }

    private static StubServer.Response deletePersonalMenu(StubServer.Request req) {
        personalMenus(req.server()).remove(req.user().id);
        return ok();
    }

    /** DeepLinkData {url}: the address the shared link of this key stands for ("main.links": key to url). */
    private static StubServer.Response sharedLink(StubServer.Request req) {
        Map<String, String> links = req.server().state("main.links", ConcurrentHashMap::new);
        String url = links.get(req.pathVars.get("key"));
        if (url == null) {
            return error(404, req.msg("링크가 없습니다.", "No such link."), "common.not.found");
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        return ok(data);
    }
}
