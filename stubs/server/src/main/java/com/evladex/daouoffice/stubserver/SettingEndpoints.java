// Stand-in for the groupware server's mobile settings API (the app's SettingApi): each user's push
// notification switches, the font size the mobile app shows, and the video-meeting personal-info
// agreement (the app's AlnoMexApi, asked from the settings screen and the meeting room sheet). The OTP time and the GPS agreement
// are served by AuthEndpoints and TodayEndpoints.
package com.evladex.daouoffice.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.evladex.daouoffice.stubserver.StubServer.error;
import static com.evladex.daouoffice.stubserver.StubServer.ok;

final class SettingEndpoints {

    /** The per-module switches of the app's PushSetting. */
    private static final String[] SWITCHES = {"useMailNoti", "useBoardNoti", "useCommunityNoti", "useTodoNoti",
            "useCalendarNoti", "useWorksNoti", "useSurveyNoti", "useReportNoti", "useApprovalNoti", "useAssetNoti",
            "useDocsNoti", "useWebfolderNoti", "useTaskNoti", "useEhrNoti", "useChannelNoti", "usePush"};
    private static final Set<String> FONT_SIZES = Set.of("NORMAL", "BIG", "BIGGER");

    private SettingEndpoints() {
    }

    static void register(StubServer s) {
        s.authRoute("GET", "api/user/mobile/notisetting", SettingEndpoints::notiSetting);
        s.authRoute("POST", "api/user/mobile/notisetting", SettingEndpoints::saveNotiSetting);
        s.authRoute("PUT", "api/user/config/mobile/font/{fontSize}", SettingEndpoints::fontSize);
        s.authRoute("GET", "api/meeting/agreement", SettingEndpoints::meetingAgreement);
        s.authRoute("POST", "api/meeting/agreement", SettingEndpoints::setMeetingAgreement);
    }

    /** Push settings by user id; a user who never saved any has every switch on. */
    private static JsonObject settingOf(StubServer.Request req) {
        Map<Long, JsonObject> all = req.server().state("setting.noti", ConcurrentHashMap::new);
        return all.computeIfAbsent(req.user().id, id -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            for (String name : SWITCHES) {
                o.addProperty(name, true);
            }
            o.addProperty("usePushSetting", false);
            o.addProperty("timeZone", "");
            return o;
        });
    }

    private static StubServer.Response notiSetting(StubServer.Request req) {
        return ok(settingOf(req));
    }

    /** Body: a PushSetting; the switches it carries replace the stored ones. */
    private static StubServer.Response saveNotiSetting(StubServer.Request req) {
        JsonObject body = req.json();
        JsonObject setting = settingOf(req);
        synchronized (setting) {
            for (String name : SWITCHES) {
                JsonElement v = body.get(name);
                if (v != null && v.isJsonPrimitive()) {
                    setting.addProperty(name, v.getAsBoolean());
                }
            }
            JsonElement zone = body.get("timeZone");
            if (zone != null && zone.isJsonPrimitive()) {
                setting.addProperty("timeZone", zone.getAsString());
            }
        }
        return ok(setting);
    }

    /** The mobile font size of the user: NORMAL, BIG or BIGGER. */
    private static StubServer.Response fontSize(StubServer.Request req) {
        String size = req.pathVars.get("fontSize");
        if (!FONT_SIZES.contains(size)) {
            return error(400, req.msg("지원하지 않는 글꼴 크기입니다.", "Unsupported font size."), "common.param.invalid");
        }
        Map<Long, String> sizes = req.server().state("setting.font", ConcurrentHashMap::new);
        sizes.put(req.user().id, size);
        return ok();
    }

    /** A mobile config with the font size the user saved last, where the user saved one. */
    static JsonObject withSavedFontSize(StubServer.Request req, JsonObject config) {
        Map<Long, String> sizes = req.server().state("setting.font", ConcurrentHashMap::new);
        String size = sizes.get(req.user().id);
        if (size != null) {
            config.addProperty("fontSize", size);
        }
        return config;
    }

    /** When each user agreed to the meeting's use of personal info (absent: not agreed). */
    private static Map<Long, String> meetingAgreements(StubServer s) {
        return s.state("setting.meetingAgreement", ConcurrentHashMap::new);
    }

    private static JsonObject meetingAgreementOf(StubServer.Request req) {
        String agreedAt = meetingAgreements(req.server()).get(req.user().id);
        JsonObject o = new JsonObject();
        o.addProperty("agreement", agreedAt != null);
        o.addProperty("agreedAt", agreedAt);
        return o;
    }

    private static StubServer.Response meetingAgreement(StubServer.Request req) {
        return ok(meetingAgreementOf(req));
    }

    /** Query agreement=true|false: records the agreement with its time, or withdraws it. */
    private static StubServer.Response setMeetingAgreement(StubServer.Request req) {
        String agreement = req.query.get("agreement");
        if (!"true".equals(agreement) && !"false".equals(agreement)) {
            return error(400, req.msg("동의 값이 없습니다.", "The agreement value is missing."), "common.param.invalid");
        }
        if (agreement.equals("true")) {
            meetingAgreements(req.server()).put(req.user().id,
                    java.time.LocalDateTime.now().withNano(0).format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        } else {
            meetingAgreements(req.server()).remove(req.user().id);
        }
        return ok(meetingAgreementOf(req));
    }
}
