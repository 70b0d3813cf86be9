// Stand-in for the groupware server's today dashboard API (the app's TodayApi) and the GPS
// agreement calls of AuthApi/SettingApi: the cards of the today tab (mail, report, task, survey,
// calendar, approval, board, community) read from each user's data in today-seed.json, and the
// attendance record (clock-in, clock-out, working status) kept per user and day.
package com.evladex.daouoffice.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import static com.evladex.daouoffice.stubserver.StubServer.array;
import static com.evladex.daouoffice.stubserver.StubServer.error;
import static com.evladex.daouoffice.stubserver.StubServer.object;
import static com.evladex.daouoffice.stubserver.StubServer.ok;
import static com.evladex.daouoffice.stubserver.StubServer.str;

public final class TodayEndpoints {

    private TodayEndpoints() {
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern("HH:mm");

    static void register(StubServer s) {
        s.authRoute("GET", "api/mail/message/gadget/today", TodayEndpoints::mails);
        s.authRoute("GET", "api/report/undone/today", req -> list(req, "reports",
                r -> !"done".equals(str(r, "status", "")), "createdAt", false));
        s.authRoute("GET", "api/task/associated", req -> list(req, "tasks",
                t -> !object(t, "status").has("end") || !object(t, "status").get("end").getAsBoolean(),
                "dueDate", false));
        s.authRoute("GET", "api/survey/list/todo", req -> list(req, "surveys",
                v -> "progress".equals(str(v, "status", "")), req.query.getOrDefault("property", "id"),
                "desc".equalsIgnoreCase(req.query.get("direction"))));
        s.authRoute("GET", "api/calendar/user/me/event/today", req -> list(req, "events",
                TodayEndpoints::isToday, "startTime", false));
        s.authRoute("GET", "api/approval/todo", req -> list(req, "approvals", a -> true,
                req.query.getOrDefault("property", "draftedAt"), "desc".equalsIgnoreCase(req.query.get("direction"))));
        s.authRoute("GET", "api/board/myhome/gadget", req -> list(req, "boards", b -> true, "createdAt", true));
        s.authRoute("GET", "api/board/posts/community", TodayEndpoints::communities);
        s.authRoute("GET", "api/ehr/timeline/info", TodayEndpoints::attendanceInfo);
        s.authRoute("POST", "api/ehr/timeline/status/clockIn", req -> clock(req, true));
        s.authRoute("POST", "api/ehr/timeline/status/clockOut", req -> clock(req, false));
        s.authRoute("POST", "api/ehr/timeline/status", TodayEndpoints::workingStatus);
        s.authRoute("GET", "api/ehr/timeline/simple", TodayEndpoints::timelineSimple);
        s.authRoute("GET", "api/agreement/gps", TodayEndpoints::gpsAgreement);
        s.authRoute("POST", "api/agreement/gps", TodayEndpoints::setGpsAgreement);
    }

    // ---------------------------------------------------------------------------------------
    // Data
    // ---------------------------------------------------------------------------------------

    /** today-seed.json, read once per seed of the server. */
    public static JsonObject data(StubServer s) {
        return s.state("today.data", () -> {
            try (InputStream in = TodayEndpoints.class.getResourceAsStream("/today-seed.json")) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The user's items of one kind; a user without data has none. */
    static JsonArray items(StubServer.Request req, String kind) {
        return array(object(object(data(req.server()), "users"), String.valueOf(req.user().id)), kind);
    }

    static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    /** "@-1 09:30" is 09:30 of yesterday; any other text is left as it is. */
    static ZonedDateTime moment(String value) {
        String[] parts = value.substring(1).trim().split("\\s+");
        LocalDate day = LocalDate.now(zone()).plusDays(Long.parseLong(parts[0]));
        LocalTime time = parts.length > 1 ? LocalTime.parse(parts[1]) : LocalTime.MIDNIGHT;
        return ZonedDateTime.of(day, time, zone());
    }

    /** A deep copy of an item whose relative times are written out as the app reads them. */
    static JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                copy.add(f.getKey(), resolve(f.getValue()));
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            e.getAsJsonArray().forEach(x -> copy.add(resolve(x)));
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("@")) {
            return new JsonPrimitive(TIME.format(moment(e.getAsString())));
        }
        return e.deepCopy();
    }

    static int intQuery(StubServer.Request req, String name, int fallback) {
        try {
            return Integer.parseInt(req.query.getOrDefault(name, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Orders by a field (the last part of a path like "document.draftedAt"), numbers as numbers. */
    static Comparator<JsonObject> by(String property) {
        String field = property.substring(property.lastIndexOf('.') + 1);
        return (a, b) -> {
            String x = str(a, field, "");
            String y = str(b, field, "");
            try {
                return Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                return x.compareTo(y);
            }
        };
    }

    /** One page of the kept items: page from 0, "offset" items a page (as the today API names it). */
    static StubServer.Response list(StubServer.Request req, String kind, Predicate<JsonObject> keep,
                                    String property, boolean descending) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement e : items(req, kind)) {
            JsonObject item = resolve(e).getAsJsonObject();
            if (keep.test(item)) {
                kept.add(item);
            }
        }
        Comparator<JsonObject> order = by(property);
        kept.sort(descending ? order.reversed() : order);
        int size = Math.max(1, intQuery(req, "offset", 20));
        int from = Math.max(0, intQuery(req, "page", 0)) * size;
        JsonArray page = new JsonArray();
        kept.stream().skip(from).limit(size).forEach(page::add);
        return ok(page);
    }

    /** An event that takes place (in part) today. */
    static boolean isToday(JsonObject event) {
        LocalDate today = LocalDate.now(zone());
        ZonedDateTime start = OffsetDateTime.parse(str(event, "startTime", ""), TIME).atZoneSameInstant(zone());
        ZonedDateTime end = OffsetDateTime.parse(str(event, "endTime", ""), TIME).atZoneSameInstant(zone());
        return !start.toLocalDate().isAfter(today) && end.isAfter(today.atStartOfDay(zone()));
    }

    // ---------------------------------------------------------------------------------------
    // Cards
    // ---------------------------------------------------------------------------------------

    /**
     * Mail gadget: inbox=on keeps the Inbox only, today=on today's mail only, unseen=on unread mail
     * only; newest first, page from 1 with count mails a page. Data {messageList}.
     */
    private static StubServer.Response mails(StubServer.Request req) {
        boolean inboxOnly = "on".equals(req.query.get("inbox"));
        boolean todayOnly = "on".equals(req.query.get("today"));
        boolean unseenOnly = "on".equals(req.query.get("unseen"));
        LocalDate today = LocalDate.now(zone());
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement e : items(req, "mails")) {
            JsonObject mail = resolve(e).getAsJsonObject();
            OffsetDateTime date = OffsetDateTime.parse(str(mail, "date", ""), TIME);
            if ((inboxOnly && !"Inbox".equals(str(mail, "folderFullName", "")))
                    || (todayOnly && !date.atZoneSameInstant(zone()).toLocalDate().equals(today))
                    || (unseenOnly && mail.has("seen") && mail.get("seen").getAsBoolean())) {
                continue;
            }
            mail.addProperty("dateUtc", TIME.format(date.withOffsetSameInstant(ZoneOffset.UTC)));
            kept.add(mail);
        }
        kept.sort(by("date").reversed());
        int count = Math.max(1, intQuery(req, "count", 5));
        int from = (Math.max(1, intQuery(req, "page", 1)) - 1) * count;
        JsonArray page = new JsonArray();
        kept.stream().skip(from).limit(count).forEach(page::add);
        JsonObject data = new JsonObject();
        data.add("messageList", page);
        return ok(data);
    }

    /** Community posts, newest first; page from 0; only viewtype "thumbnail" carries the images. */
    private static StubServer.Response communities(StubServer.Request req) {
        boolean thumbnails = "thumbnail".equals(req.query.get("viewtype"));
        StubServer.Response res = list(req, "communities", c -> true, "createdAt", true);
        if (thumbnails) {
            return res;
        }
        JsonObject body = JsonParser.parseString(res.body).getAsJsonObject();
        body.getAsJsonArray("data").forEach(p -> p.getAsJsonObject().remove("repImage"));
        return new StubServer.Response(200, StubServer.GSON.toJson(body));
    }

    // ---------------------------------------------------------------------------------------
    // Attendance
    // ---------------------------------------------------------------------------------------

    /** One day of a user's attendance. */
    static final class Day {
        ZonedDateTime clockIn;
        ZonedDateTime clockOut;
        JsonObject status;
        String latitude;
        String longitude;
    }

    /** Attendance by user and day, begun from the seed's past days. */
    static Map<LocalDate, Day> days(StubServer.Request req) {
        Map<Long, Map<LocalDate, Day>> all = req.server().state("today.attendance", ConcurrentHashMap::new);
        return all.computeIfAbsent(req.user().id, id -> {
            Map<LocalDate, Day> days = new ConcurrentHashMap<>();
            for (JsonElement e : items(req, "attendance")) {
                JsonObject o = e.getAsJsonObject();
                Day d = new Day();
                d.clockIn = o.has("clockIn") ? moment(str(o, "clockIn", "")) : null;
                d.clockOut = o.has("clockOut") ? moment(str(o, "clockOut", "")) : null;
                days.put(LocalDate.now(zone()).plusDays(o.get("day").getAsLong()), d);
            }
            return days;
        });
    }

    /** A shift begun yesterday and not ended yet is night work; clock-out then goes to yesterday. */
    static boolean nightWork(Map<LocalDate, Day> days, LocalDate today) {
        Day yesterday = days.get(today.minusDays(1));
        Day current = days.get(today);
        return yesterday != null && yesterday.clockIn != null && yesterday.clockOut == null
                && (current == null || current.clockIn == null);
    }

    static Duration worked(Day d, ZonedDateTime now) {
        if (d.clockIn == null) {
            return Duration.ZERO;
        }
        return Duration.between(d.clockIn, d.clockOut != null ? d.clockOut : now);
    }

    /** AttendanceManagement of today (or of yesterday's open night shift) and this week's hours. */
    private static StubServer.Response attendanceInfo(StubServer.Request req) {
        Map<LocalDate, Day> days = days(req);
        ZonedDateTime now = ZonedDateTime.now(zone());
        LocalDate today = now.toLocalDate();
        boolean night = nightWork(days, today);
        Day current = days.get(night ? today.minusDays(1) : today);

        Duration week = Duration.ZERO;
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        for (Map.Entry<LocalDate, Day> e : days.entrySet()) {
            if (!e.getKey().isBefore(monday)) {
                week = week.plus(worked(e.getValue(), now));
            }
        }
        long hours = data(req.server()).get("workDayHours").getAsLong();

        JsonObject info = new JsonObject();
        info.add("timelineStatusList", data(req.server()).getAsJsonArray("timelineStatuses").deepCopy());
        info.addProperty("workInTime", current == null || current.clockIn == null ? null : HOUR_MINUTE.format(current.clockIn));
        info.addProperty("workOutTime", current == null || current.clockOut == null ? null : HOUR_MINUTE.format(current.clockOut));
        info.add("myStatus", current == null || current.status == null ? null : current.status.deepCopy());
        info.addProperty("totalTime", week.toHours() + "h " + week.toMinutesPart() + "m");
        info.addProperty("overWork", current != null && worked(current, now).compareTo(Duration.ofHours(hours)) > 0);
        info.addProperty("nightWork", night);
        info.addProperty("serverTime", now.toInstant().toEpochMilli());
        return ok(info);
    }

    /** The day of a status call: userId must be the caller, baseDate a day with an open shift. */
    private static Object checkDay(StubServer.Request req) {
        if (!String.valueOf(req.user().id).equals(req.query.get("userId"))) {
            return error(403, req.msg("다른 사용자의 근태는 기록할 수 없습니다.", "You cannot record another user's attendance."),
                    "ehr.timeline.user.invalid");
        }
        try {
            return LocalDate.parse(req.query.getOrDefault("baseDate", ""));
        } catch (RuntimeException e) {
            return error(400, req.msg("기준일이 올바르지 않습니다.", "The base date is not valid."), "ehr.timeline.basedate.invalid");
        }
    }

    /**
     * Clock-in for today, clock-out for today or (night work) yesterday. Body TimelineHistory; the
     * answer is the stored TimelineHistory with the server's check time.
     */
    private static StubServer.Response clock(StubServer.Request req, boolean in) {
        Object checked = checkDay(req);
        if (checked instanceof StubServer.Response) {
            return (StubServer.Response) checked;
        }
        LocalDate baseDate = (LocalDate) checked;
        Map<LocalDate, Day> days = days(req);
        ZonedDateTime now = ZonedDateTime.now(zone()).truncatedTo(ChronoUnit.MILLIS);
        LocalDate today = now.toLocalDate();
        JsonObject body = req.json();
        boolean nightWork = body.has("isNightWork") && !body.get("isNightWork").isJsonNull()
                && body.get("isNightWork").getAsBoolean();
        if (!baseDate.equals(today) && !(!in && nightWork && baseDate.equals(today.minusDays(1)))) {
            return error(400, req.msg("오늘 근태만 기록할 수 있습니다.", "Only today's attendance can be recorded."),
                    "ehr.timeline.basedate.invalid");
        }
        Day day = days.computeIfAbsent(baseDate, d -> new Day());
        synchronized (day) {
            if (in && day.clockIn != null) {
                return error(400, req.msg("이미 출근했습니다.", "You have already clocked in."), "ehr.timeline.clockin.duplicate");
            }
            if (!in && day.clockIn == null) {
                return error(400, req.msg("출근 기록이 없습니다.", "You have not clocked in."), "ehr.timeline.clockin.none");
            }
            if (!in && day.clockOut != null) {
                return error(400, req.msg("이미 퇴근했습니다.", "You have already clocked out."), "ehr.timeline.clockout.duplicate");
            }
            if (in) {
                day.clockIn = now;
            } else {
                day.clockOut = now;
            }
            day.latitude = str(body, "checkLatitude", null);
            day.longitude = str(body, "checkLongitude", null);
        }
        JsonObject history = new JsonObject();
        history.addProperty("type", in ? "clockIn" : "clockOut");
        history.addProperty("workingDay", baseDate.toString());
        history.addProperty("checkTime", TIME.format(now));
        history.addProperty("checkLatitude", day.latitude);
        history.addProperty("checkLongitude", day.longitude);
        history.add("timelineStatus", null);
        history.addProperty("isNightWork", !baseDate.equals(today));
        return ok(history);
    }

    /** Sets the working status of the open shift to one of the server's statuses (by id). */
    private static StubServer.Response workingStatus(StubServer.Request req) {
        Object checked = checkDay(req);
        if (checked instanceof StubServer.Response) {
            return (StubServer.Response) checked;
        }
        LocalDate baseDate = (LocalDate) checked;
        JsonObject body = req.json();
        JsonObject wanted = object(body, "timelineStatus");
        JsonObject status = null;
        for (JsonElement e : data(req.server()).getAsJsonArray("timelineStatuses")) {
            if (wanted.has("id") && e.getAsJsonObject().get("id").getAsLong() == wanted.get("id").getAsLong()) {
                status = e.getAsJsonObject();
            }
        }
        if (status == null) {
            return error(400, req.msg("근무 상태가 올바르지 않습니다.", "The working status is not valid."), "ehr.timeline.status.invalid");
        }
        Map<LocalDate, Day> days = days(req);
        Day day = days.get(baseDate);
        if (day == null || day.clockIn == null || day.clockOut != null) {
            return error(400, req.msg("근무 중이 아닙니다.", "You are not at work."), "ehr.timeline.status.notworking");
        }
        day.status = status;
        ZonedDateTime now = ZonedDateTime.now(zone()).truncatedTo(ChronoUnit.MILLIS);
        JsonObject history = new JsonObject();
        history.addProperty("type", "status");
        history.addProperty("workingDay", baseDate.toString());
        history.addProperty("checkTime", TIME.format(now));
        history.addProperty("checkLatitude", str(body, "checkLatitude", null));
        history.addProperty("checkLongitude", str(body, "checkLongitude", null));
        history.add("timelineStatus", status.deepCopy());
        history.addProperty("isNightWork", nightWork(days, now.toLocalDate()));
        return ok(history);
    }

    /**
     * TimelineSimplePushModel of each asked user of the caller's company: the working status of
     * today's open shift (or off work), since when, and for how long.
     */
    private static StubServer.Response timelineSimple(StubServer.Request req) {
        Map<Long, Map<LocalDate, Day>> all = req.server().state("today.attendance", ConcurrentHashMap::new);
        ZonedDateTime now = ZonedDateTime.now(zone());
        JsonArray list = new JsonArray();
        for (String id : req.queryAll("userIds")) {
            StubServer.User u;
            try {
                u = req.server().user(Long.parseLong(id));
            } catch (NumberFormatException e) {
                u = null;
            }
            if (u == null || u.companyId != req.user().companyId) {
                continue;
            }
            Day day = all.getOrDefault(u.id, Map.of()).get(now.toLocalDate());
            boolean working = day != null && day.clockIn != null && day.clockOut == null;
            JsonObject item = new JsonObject();
            item.addProperty("userId", u.id);
            item.addProperty("status", !working ? "OFF" : day.status == null ? "WORK" : str(day.status, "timelineCode", "WORK"));
            item.addProperty("message", !working ? null : day.status == null ? "Working" : str(day.status, "name", ""));
            Duration d = working ? worked(day, now) : Duration.ZERO;
            item.addProperty("duration", working ? d.toHours() + "h " + d.toMinutesPart() + "m" : null);
            list.add(item);
        }
        return ok(list);
    }

    // ---------------------------------------------------------------------------------------
    // GPS agreement
    // ---------------------------------------------------------------------------------------

    static Map<Long, String> agreements(StubServer s) {
        return s.state("today.gpsAgreements", ConcurrentHashMap::new);
    }

    static JsonObject agreementData(StubServer.Request req) {
        String agreedAt = agreements(req.server()).get(req.user().id);
        JsonObject data = new JsonObject();
        data.addProperty("agreement", agreedAt != null);
        data.addProperty("agreedAt", agreedAt);
        data.addProperty("contractUrl", str(data(req.server()), "gpsContractUrl", ""));
        return data;
    }

    /** AgreementGPSData of the caller: agreed or not, when, and the page of the terms. */
    private static StubServer.Response gpsAgreement(StubServer.Request req) {
        return ok(agreementData(req));
    }

    /** Body {"agreement": "true"|"false"}: records (or withdraws) the caller's agreement. */
    private static StubServer.Response setGpsAgreement(StubServer.Request req) {
        String agreement = str(req.json(), "agreement", "");
        if (!agreement.equals("true") && !agreement.equals("false")) {
            return error(400, req.msg("동의 값이 없습니다.", "The agreement value is missing."), "common.param.invalid");
        }
        if (agreement.equals("true")) {
            agreements(req.server()).putIfAbsent(req.user().id, TIME.format(ZonedDateTime.now(zone()).truncatedTo(ChronoUnit.MILLIS)));
        } else {
            agreements(req.server()).remove(req.user().id);
        }
        return ok(agreementData(req));
    }
}
