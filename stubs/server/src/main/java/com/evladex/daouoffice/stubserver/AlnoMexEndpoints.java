// Stand-in for the groupware server's video meeting API (the app's alnomex.remote.AlnoMexApi):
// the company's meeting rooms, each user's personal-information agreement, and the join URL
// (role 1, for the user who agreed; it counts the user in the room) or a guest invite URL (role 2,
// valid for the room's validTime minutes). Rooms are made on the web, here with addRoom.
package com.evladex.daouoffice.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static com.evladex.daouoffice.stubserver.StubServer.error;
import static com.evladex.daouoffice.stubserver.StubServer.ok;

public final class AlnoMexEndpoints {

    private AlnoMexEndpoints() {
    }

    static void register(StubServer s) {
        s.authRoute("GET", "api/meeting/room", AlnoMexEndpoints::rooms);
        s.authRoute("GET", "api/meeting/url", AlnoMexEndpoints::url);
        s.authRoute("GET", "api/meeting/agreement", AlnoMexEndpoints::agreement);
        s.authRoute("POST", "api/meeting/agreement", AlnoMexEndpoints::agree);
    }

    static final class Room {
        String seqName;
        long companyId;
        String title;
        int maxUserCount;
        int validTime;
        boolean free;
        final Set<Long> users = new LinkedHashSet<>();
        /** Guest invite codes and when each stops being valid. */
        final Map<String, OffsetDateTime> invites = new ConcurrentHashMap<>();
    }

    private static Map<String, Room> rooms(StubServer s) {
        return s.state("meeting.rooms", ConcurrentHashMap::new);
    }

    /** Per user, when the agreement was given (absent: not agreed). */
    private static Map<Long, String> agreements(StubServer s) {
        return s.state("meeting.agreements", ConcurrentHashMap::new);
    }

    /** A room of the company, as the web makes it; returns its roomSeqName. */
    public static String addRoom(StubServer s, long companyId, String title, int maxUserCount, int validTime, boolean free) {
        AtomicLong ids = s.state("meeting.ids", () -> new AtomicLong(300));
        Room room = new Room();
        room.seqName = "room-" + ids.incrementAndGet();
        room.companyId = companyId;
        room.title = title;
        room.maxUserCount = maxUserCount;
        room.validTime = validTime;
        room.free = free;
        rooms(s).put(room.seqName, room);
        return room.seqName;
    }

    private static StubServer.Response rooms(StubServer.Request req) {
        JsonArray list = new JsonArray();
        for (Room room : rooms(req.server()).values()) {
            if (room.companyId != req.user().companyId) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("roomSeqName", room.seqName);
            o.addProperty("title", room.title);
            o.addProperty("userCount", room.users.size());
            o.addProperty("maxUserCount", room.maxUserCount);
            o.addProperty("validTime", room.validTime);
            o.addProperty("free", room.free);
            list.add(o);
        }
        return ok(list);
    }

    private static StubServer.Response url(StubServer.Request req) {
        StubServer s = req.server();
        Room room = rooms(s).get(String.valueOf(req.query.get("roomSeqName")));
        if (room == null || room.companyId != req.user().companyId) {
            return error(404, req.msg("회의실이 없습니다.", "No such meeting room."), "meeting.room.notfound");
        }
        String nickname = req.query.getOrDefault("nickname", "");
        String base = "http://" + (req.header("Host") == null ? "localhost" : req.header("Host")) + "/meeting/" + room.seqName;
        switch (String.valueOf(req.query.get("role"))) {
            case "1":
                if (!agreements(s).containsKey(req.user().id)) {
                    return error(403, req.msg("개인정보 수집에 동의하세요.", "Agree to the personal information terms first."), "meeting.agreement.required");
                }
                if (!room.users.contains(req.user().id) && room.users.size() >= room.maxUserCount) {
                    return error(400, req.msg("회의실이 가득 찼습니다.", "The meeting room is full."), "meeting.room.full");
                }
                room.users.add(req.user().id);
                return ok(base + "?role=host&nickname=" + URLEncoder.encode(nickname.isEmpty() ? req.user().name : nickname, StandardCharsets.UTF_8)
                        + "&user=" + req.user().id);
            case "2":
                String code = UUID.randomUUID().toString().replace("-", "");
                room.invites.put(code, OffsetDateTime.now().plusMinutes(room.validTime));
                return ok(base + "?role=guest&nickname=" + URLEncoder.encode(nickname, StandardCharsets.UTF_8) + "&invite=" + code);
            default:
                return error(400, req.msg("잘못된 요청입니다.", "Bad request."), "common.badrequest");
        }
    }

    private static StubServer.Response agreement(StubServer.Request req) {
        return ok(agreementOf(req.server(), req.user().id));
    }

    private static StubServer.Response agree(StubServer.Request req) {
        String value = req.query.get("agreement");
        if (!"true".equals(value) && !"false".equals(value)) {
            return error(400, req.msg("잘못된 요청입니다.", "Bad request."), "common.badrequest");
        }
        if (Boolean.parseBoolean(value)) {
            agreements(req.server()).put(req.user().id, OffsetDateTime.now().format(AuthEndpoints.TIME));
        } else {
            agreements(req.server()).remove(req.user().id);
        }
        return ok(agreementOf(req.server(), req.user().id));
    }

    private static JsonObject agreementOf(StubServer s, long userId) {
        String at = agreements(s).get(userId);
        JsonObject o = new JsonObject();
        o.addProperty("agreement", at != null);
        o.addProperty("agreedAt", at);
        return o;
    }
}
