// Stand-in for the groupware server's chat API (the app's chat.remote.ChatApi): rooms (1:1, group,
// "my" room), their members, messages with read marks, notices, pins, push switches, files, and the
// delivery of each message, read mark and membership change to the other members over XMPP, in the
// JSON the app's XmppChatMessage parses. Kept in memory; every call sends userSeq, checked against
// the session.
package com.evladex.daouoffice.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

import static com.evladex.daouoffice.stubserver.StubServer.GSON;
import static com.evladex.daouoffice.stubserver.StubServer.error;
import static com.evladex.daouoffice.stubserver.StubServer.ok;
import static com.evladex.daouoffice.stubserver.StubServer.str;

public final class ChatEndpoints {

    private ChatEndpoints() {
    }

    static void register(StubServer s) {
        s.authRoute("GET", "api/chat/new/buddies", ChatEndpoints::buddies);
        s.authRoute("GET", "api/chat/buddies/search", ChatEndpoints::searchBuddies);
        s.authRoute("POST", "api/chat/rooms", ChatEndpoints::createRoom);
        s.authRoute("GET", "api/chat/rooms/{roomSeq}", ChatEndpoints::history);
        s.authRoute("POST", "api/chat/rooms/{roomSeq}", ChatEndpoints::send);
        s.authRoute("DELETE", "api/chat/rooms/{roomSeq}", ChatEndpoints::deleteRoom);
        s.authRoute("GET", "api/chat/{roomSeq}/range", ChatEndpoints::range);
        s.authRoute("GET", "api/chat/{roomSeq}/search", ChatEndpoints::searchMessages);
        s.authRoute("PUT", "api/chat/rooms/{roomSeq}/{messageId}/before", ChatEndpoints::readBefore);
        s.authRoute("PUT", "api/chat/rooms/{roomSeq}/push", ChatEndpoints::push);
        s.authRoute("POST", "api/chat/rooms/{roomSeq}/name", ChatEndpoints::rename);
        s.authRoute("PUT", "api/chat/attachpin/{roomSeq}", req -> pin(req, true));
        s.authRoute("PUT", "api/chat/detachpin/{roomSeq}", req -> pin(req, false));
        s.authRoute("GET", "api/chat/members/{roomSeq}", ChatEndpoints::members);
        s.authRoute("POST", "api/chat/members/{roomSeq}", ChatEndpoints::invite);
        s.authRoute("DELETE", "api/chat/members/{roomSeq}", ChatEndpoints::leave);
        s.authRoute("DELETE", "api/chat/members/{roomSeq}/kickout", ChatEndpoints::kickOut);
        s.authRoute("PUT", "api/chat/notice/{roomSeq}", ChatEndpoints::notice);
        s.authRoute("PUT", "api/chat/message/delete", ChatEndpoints::deleteMessages);
        s.authRoute("POST", "api/chat/files", ChatEndpoints::upload);
        s.authRoute("GET", "api/chat/files/{cryptId}", ChatEndpoints::download);
        s.authRoute("GET", "api/chat/rooms/attaches/{roomSeq}", ChatEndpoints::attaches);
        s.authRoute("GET", "api/chat/attach/{extension}", ChatEndpoints::allAttaches);
        s.authRoute("POST", "api/chat/forward/attaches/room", ChatEndpoints::forwardToRooms);
        s.authRoute("POST", "api/chat/forward/attaches", ChatEndpoints::forwardToMembers);
    }

    // ---------------------------------------------------------------------------------------
    // Store
    // ---------------------------------------------------------------------------------------

    /** One room; "single" and "my" rooms are shared by their members, groups keep their name. */
    static final class Room {
        long id;
        String type; // group, single, my
        String name = "";
        final Set<Long> members = new CopyOnWriteArraySet<>(); // insertion order, safe to read while a request changes it
        /** Members that left or were kicked out; they keep the room in their list until they delete it. */
        final Set<Long> left = ConcurrentHashMap.newKeySet();
        /** Members that deleted the room from their list. */
        final Set<Long> removed = ConcurrentHashMap.newKeySet();
        final Map<Long, Boolean> push = new ConcurrentHashMap<>();
        final Map<Long, Boolean> pinned = new ConcurrentHashMap<>();
        /** Per member, the id of the newest message it has read. */
        final Map<Long, Long> readUpTo = new ConcurrentHashMap<>();
        final List<Message> messages = new CopyOnWriteArrayList<>();
        Long noticeMessageId;
    }

    static final class Message {
        long id;
        long roomId;
        long sender;
        String type; // TEXT_MESSAGE, ROOMJOIN, ROOMLEAVE, ROOMKICKOUT, DELETEDMESSAGE
        String text;
        String createdAt;
        String cmid;
        String resource;
        String targetName;
        JsonObject attach;
    }

    static final class StoredFile {
        String cryptId;
        String name;
        byte[] content;
    }

    private static Map<Long, Room> rooms(StubServer s) {
        return s.state("chat.rooms", ConcurrentHashMap::new);
    }

    private static Map<String, StoredFile> files(StubServer s) {
        return s.state("chat.files", ConcurrentHashMap::new);
    }

    private static long nextId(StubServer s, String key) {
        AtomicLong ids = s.state(key + ".ids", () -> new AtomicLong(key.endsWith("rooms") ? 1000 : 5000));
        return ids.incrementAndGet();
    }

    private static String now() {
        return OffsetDateTime.now().format(AuthEndpoints.TIME);
    }

    // ---------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------

    /** The userSeq query must be the session's user. */
    private static StubServer.Response checkUser(StubServer.Request req) {
        String userSeq = req.query.get("userSeq");
        if (userSeq == null || !userSeq.equals(String.valueOf(req.user().id))) {
            return error(403, req.msg("권한이 없습니다.", "Not allowed."), "common.forbidden");
        }
        return null;
    }

    private static Room room(StubServer.Request req, boolean mustBeMember) {
        Room room;
        try {
            room = rooms(req.server()).get(Long.parseLong(req.pathVars.get("roomSeq")));
        } catch (NumberFormatException e) {
            return null;
        }
        if (room == null) {
            return null;
        }
        long me = req.user().id;
        if (mustBeMember && !room.members.contains(me)) {
            return null;
        }
        return room;
    }

    private static StubServer.Response noRoom(StubServer.Request req) {
        return error(404, req.msg("대화방이 없습니다.", "No such chat room."), "chat.room.notfound");
    }

    private static StubServer.Response badParam(StubServer.Request req) {
        return error(400, req.msg("잘못된 요청입니다.", "Invalid request."), "common.param.invalid");
    }

    private static long longParam(StubServer.Request req, String name, long fallback) {
        String v = req.query.get(name);
        if (v == null || v.isEmpty()) {
            return fallback;
        }
        return Long.parseLong(v);
    }

    private static String userName(StubServer s, long userId) {
        StubServer.User u = s.user(userId);
        return u == null ? "" : u.name;
    }

    /** The room's title for one member: a group's name, else the other person's name. */
    private static String title(StubServer s, Room room, long me) {
        if (!room.name.isEmpty()) {
            return room.name;
        }
        List<String> names = new ArrayList<>();
        for (long m : room.members) {
            if (m != me) {
                names.add(userName(s, m));
            }
        }
        return names.isEmpty() ? userName(s, me) : String.join(", ", names);
    }

    private static boolean deleted(Message m) {
        return "DELETEDMESSAGE".equals(m.type);
    }

    /** How many current members have not read the message yet. */
    private static int unread(Room room, Message m) {
        int n = 0;
        for (long member : room.members) {
            if (room.readUpTo.getOrDefault(member, 0L) < m.id) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject messageJson(StubServer s, Room room, Message m) {
        JsonObject o = new JsonObject();
        StubServer.User sender = s.user(m.sender);
        o.addProperty("messageId", m.id);
        o.addProperty("sendUserName", userName(s, m.sender));
        o.addProperty("sendUserSeq", m.sender);
        o.addProperty("userImage", sender == null ? "" : sender.thumbnail);
        o.addProperty("companyId", sender == null ? 0 : sender.companyId);
        o.addProperty("createdAt", m.createdAt);
        o.addProperty("message", m.text);
        o.addProperty("messageType", m.type);
        JsonArray confirmUsers = new JsonArray();
        for (long member : room.members) {
            if (room.readUpTo.getOrDefault(member, 0L) >= m.id) {
                confirmUsers.add(member);
            }
        }
        o.addProperty("confirmCount", confirmUsers.size());
        o.addProperty("needConfirmCount", unread(room, m));
        o.add("confirmUsers", confirmUsers);
        o.add("chatMessageAttachFileModel", m.attach == null || deleted(m) ? null : m.attach);
        o.addProperty("targetUserName", m.targetName);
        o.addProperty("cmid", m.cmid);
        o.addProperty("resource", m.resource);
        return o;
    }

    /** Text messages of others the user has not read yet, over all the user's rooms (the news badge). */
    static int unreadCount(StubServer s, long me) {
        int n = 0;
        for (Room room : roomsOf(s, me)) {
            long read = room.readUpTo.getOrDefault(me, 0L);
            for (Message m : room.messages) {
                n += m.id > read && m.sender != me && "TEXT_MESSAGE".equals(m.type) ? 1 : 0;
            }
        }
        return n;
    }

    /** The room as one row of the user's room list (the app's BuddyData). */
    private static JsonObject buddyJson(StubServer s, Room room, long me) {
        JsonObject o = new JsonObject();
        StubServer.User user = s.user(me);
        Message last = room.messages.isEmpty() ? null : room.messages.get(room.messages.size() - 1);
        long read = room.readUpTo.getOrDefault(me, 0L);
        int unreadCount = 0;
        for (Message m : room.messages) {
            if (m.id > read && m.sender != me && "TEXT_MESSAGE".equals(m.type)) {
                unreadCount++;
            }
        }
        o.addProperty("messageId", last == null ? null : last.id);
        o.addProperty("userSeq", me);
        o.addProperty("userCompanyId", user.companyId);
        o.addProperty("chatRoomName", room.name);
        o.addProperty("roomType", room.type);
        o.addProperty("message", last == null ? "" : last.text);
        o.addProperty("messageType", last == null ? null : last.type);
        o.addProperty("unreadMessageCount", unreadCount);
        o.addProperty("createdAt", last == null ? null : last.createdAt);
        o.addProperty("usePush", room.push.getOrDefault(me, true));
        o.addProperty("usePin", room.pinned.getOrDefault(me, false));
        o.addProperty("memberName", title(s, room, me));
        o.addProperty("memberCount", room.members.size());
        o.addProperty("joinYn", room.left.contains(me) ? "N" : "Y");
        if (last != null) {
            o.addProperty("sendUserSeq", last.sender);
            o.addProperty("sendUserName", userName(s, last.sender));
            StubServer.User sender = s.user(last.sender);
            o.addProperty("sendUserCompanyId", sender == null ? null : sender.companyId);
            o.addProperty("userImage", sender == null ? "" : sender.thumbnail);
        }
        if ("group".equals(room.type)) {
            o.addProperty("roomSeq", room.id);
        } else {
            long buddy = me;
            for (long m : room.members) {
                if (m != me) {
                    buddy = m;
                }
            }
            StubServer.User b = s.user(buddy);
            o.addProperty("buddyName", b == null ? "" : b.name);
            o.addProperty("buddySeq", buddy);
            o.addProperty("buddyCompanyId", b == null ? null : b.companyId);
            o.addProperty("buddyPosition", b == null ? "" : b.position);
            o.addProperty("buddyRoomSeq", room.id);
            o.addProperty("buddyRoomType", room.type);
        }
        Message notice = noticeOf(room);
        o.add("noticeMessage", notice == null ? null : messageJson(s, room, notice));
        return o;
    }

    private static Message noticeOf(Room room) {
        if (room.noticeMessageId == null) {
            return null;
        }
        for (Message m : room.messages) {
            if (m.id == room.noticeMessageId && !deleted(m)) {
                return m;
            }
        }
        return null;
    }

    /** The rooms a user sees: pinned first, then the newest activity first. */
    private static List<Room> roomsOf(StubServer s, long me) {
        List<Room> list = new ArrayList<>();
        for (Room r : rooms(s).values()) {
            if ((r.members.contains(me) || r.left.contains(me)) && !r.removed.contains(me)) {
                list.add(r);
            }
        }
        list.sort((a, b) -> {
            boolean pa = a.pinned.getOrDefault(me, false);
            boolean pb = b.pinned.getOrDefault(me, false);
            if (pa != pb) {
                return pa ? -1 : 1;
            }
            return Long.compare(lastId(b), lastId(a));
        });
        return list;
    }

    private static long lastId(Room r) {
        return r.messages.isEmpty() ? r.id : r.messages.get(r.messages.size() - 1).id;
    }

    private static StubServer.Response page(List<JsonObject> rows, int page, int offset) {
        JsonArray data = new JsonArray();
        for (int i = page * offset; i < Math.min(rows.size(), (page + 1) * offset); i++) {
            data.add(rows.get(i));
        }
        JsonObject pageData = new JsonObject();
        pageData.addProperty("page", page);
        pageData.addProperty("offset", offset);
        pageData.addProperty("total", rows.size());
        pageData.addProperty("lastPage", (page + 1) * offset >= rows.size());
        JsonObject body = GSON.fromJson(ok(data).body, JsonObject.class);
        body.add("page", pageData);
        return new StubServer.Response(200, GSON.toJson(body));
    }

    private static Message add(StubServer s, Room room, long sender, String type, String text) {
        Message m = new Message();
        m.id = nextId(s, "chat.messages");
        m.roomId = room.id;
        m.sender = sender;
        m.type = type;
        m.text = text == null ? "" : text;
        m.createdAt = now();
        room.messages.add(m);
        // The sender has read everything up to its own message.
        room.readUpTo.merge(sender, m.id, Math::max);
        room.removed.clear();
        return m;
    }

    // ---------------------------------------------------------------------------------------
    // XMPP delivery (the app's XmppChatMessage)
    // ---------------------------------------------------------------------------------------

    private static JsonObject xmppJson(StubServer s, Room room, Message m, String type, String subtype) {
        JsonObject o = new JsonObject();
        StubServer.User sender = s.user(m.sender);
        o.addProperty("type", type);
        o.addProperty("subtype", subtype);
        o.addProperty("messageId", m.id);
        o.addProperty("message", m.text);
        o.addProperty("resource", m.resource);
        o.addProperty("cmid", m.cmid);
        o.addProperty("roomSeq", String.valueOf(room.id));
        o.addProperty("toSeq", room.id);
        o.addProperty("toUserRoomId", room.id);
        o.addProperty("recvTime", m.createdAt);
        JsonObject from = new JsonObject();
        from.addProperty("userSeq", m.sender);
        from.addProperty("userName", sender == null ? "" : sender.name);
        from.addProperty("userImg", sender == null ? "" : sender.thumbnail);
        from.addProperty("userPosition", sender == null ? "" : sender.position);
        from.addProperty("companyId", sender == null ? 0 : sender.companyId);
        o.add("from", from);
        if (m.attach != null && !deleted(m)) {
            JsonObject file = new JsonObject();
            file.addProperty("cryptAttachText", m.attach.get("cryptId").getAsString());
            file.addProperty("fileName", m.attach.get("name").getAsString());
            file.addProperty("fileSize", String.valueOf(m.attach.get("size").getAsLong()));
            boolean image = m.attach.get("imageFile").getAsBoolean();
            file.addProperty("filePhotoPath", image ? m.attach.get("thumbnail").getAsString() : null);
            file.addProperty("filePhotoPathOriginal", image ? m.attach.get("thumbOriginal").getAsString() : null);
            file.addProperty("preview", true);
            file.addProperty("download", true);
            file.addProperty("mobilePreview", true);
            o.add("file", file);
        }
        return o;
    }

    private static String subtypeOf(Room room) {
        return "group".equals(room.type) ? "GROUP" : "SINGLE";
    }

    /**
     * Sends the stanza body to every member, the sender too (the app takes its own copy, matched by
     * cmid, as the server's answer), with each member's push switch; a push goes only to the others.
     * Without an XMPP connection nothing is sent.
     */
    static void deliver(StubServer s, Room room, JsonObject body, Long exceptUser, Set<Long> extra) {
        if ("chat".equals(str(body, "type", ""))) {
            push(s, room, body, exceptUser);
        }
        XmppSender xmpp = s.xmpp();
        if (xmpp == null) {
            return;
        }
        Set<Long> to = new LinkedHashSet<>(room.members);
        if (extra != null) {
            to.addAll(extra);
        }
        for (long member : to) {
            JsonObject copy = body.deepCopy();
            toReceiver(copy, member);
            copy.addProperty("usePush", room.push.getOrDefault(member, true));
            try {
                xmpp.sendToUser(member, "chat", GSON.toJson(copy));
            } catch (Exception e) {
                // The XMPP server is away: the message is still stored and shows on the next fetch.
            }
        }
    }

    /**
     * In a one-to-one room a message's toSeq is the receiver's seq (its notification opens the room
     * as that user; toUserRoomId is the room); a notice's toSeq stays the room, as the app reads it.
     */
    private static void toReceiver(JsonObject copy, long member) {
        if ("SINGLE".equals(str(copy, "subtype", "")) && !"notice".equals(str(copy, "actiontype", ""))) {
            copy.addProperty("toSeq", member);
        }
    }

    /**
     * A chat message also goes as an FCM data push ({"message": the stanza body}) to every device
     * the other members registered, into the push outbox; usePush maps the receiver's seq (and, for
     * a one-to-one room, its toSeq) to the receiver's push switch.
     */
    private static void push(StubServer s, Room room, JsonObject body, Long exceptUser) {
        for (long member : room.members) {
            if (exceptUser != null && member == exceptUser) {
                continue;
            }
            JsonObject copy = body.deepCopy();
            toReceiver(copy, member);
            JsonObject usePush = new JsonObject();
            boolean on = room.push.getOrDefault(member, true);
            usePush.addProperty(String.valueOf(member), on);
            usePush.addProperty(str(body, "toSeq", ""), on);
            copy.add("usePush", usePush);
            for (JsonObject device : FcmEndpoints.tokens(s).values()) {
                if (device.get("userId").getAsLong() == member) {
                    JsonObject data = new JsonObject();
                    data.addProperty("message", GSON.toJson(copy));
                    JsonObject sent = new JsonObject();
                    sent.addProperty("token", str(device, "token", ""));
                    sent.add("data", data);
                    NoticeEndpoints.outbox(s).add(sent);
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Rooms
    // ---------------------------------------------------------------------------------------

    private static StubServer.Response buddies(StubServer.Request req) throws Exception {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        int page = Integer.parseInt(req.query.getOrDefault("page", "0"));
        int offset = Integer.parseInt(req.query.getOrDefault("offset", "20"));
        if (page < 0 || offset <= 0) {
            return badParam(req);
        }
        long me = req.user().id;
        List<JsonObject> rows = new ArrayList<>();
        for (Room r : roomsOf(req.server(), me)) {
            rows.add(buddyJson(req.server(), r, me));
        }
        return page(rows, page, offset);
    }

    private static StubServer.Response searchBuddies(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        String keyword = req.query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        int page = Integer.parseInt(req.query.getOrDefault("page", "0"));
        int offset = Integer.parseInt(req.query.getOrDefault("offset", "25"));
        long me = req.user().id;
        List<JsonObject> rows = new ArrayList<>();
        for (Room r : roomsOf(req.server(), me)) {
            boolean match = title(req.server(), r, me).toLowerCase(Locale.ROOT).contains(keyword);
            for (Message m : r.messages) {
                match |= !deleted(m) && m.text.toLowerCase(Locale.ROOT).contains(keyword);
            }
            if (match) {
                rows.add(buddyJson(req.server(), r, me));
            }
        }
        return page(rows, page, offset);
    }

    /**
     * One member (another user) gives the 1:1 room with that user, created on first use; the user
     * alone gives their "my" room; two or more make a new group room. The user is always a member.
     */
    private static StubServer.Response createRoom(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        StubServer s = req.server();
        long me = req.user().id;
        Set<Long> others = new LinkedHashSet<>();
        for (String v : req.queryAll("memberSeq")) {
            long id;
            try {
                id = Long.parseLong(v);
            } catch (NumberFormatException e) {
                return badParam(req);
            }
            if (s.user(id) == null) {
                return error(404, req.msg("사용자가 없습니다.", "No such user."), "user.notfound");
            }
            if (id != me) {
                others.add(id);
            }
        }
        Room room = null;
        String type = others.isEmpty() ? "my" : others.size() == 1 ? "single" : "group";
        if (!"group".equals(type)) {
            Set<Long> wanted = new HashSet<>(others);
            wanted.add(me);
            for (Room r : rooms(s).values()) {
                if (r.type.equals(type) && new HashSet<>(r.members).equals(wanted)) {
                    room = r;
                }
            }
        }
        if (room == null) {
            room = new Room();
            room.id = nextId(s, "chat.rooms");
            room.type = type;
            room.members.add(me);
            room.members.addAll(others);
            rooms(s).put(room.id, room);
        }
        room.removed.remove(me);
        JsonObject data = new JsonObject();
        data.addProperty("roomSeq", room.id);
        return ok(data);
    }

    /** The user's own list loses the room; the other members keep it. */
    private static StubServer.Response deleteRoom(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        Room room = room(req, false);
        long me = req.user().id;
        if (room == null || !(room.members.contains(me) || room.left.contains(me))) {
            return noRoom(req);
        }
        if (room.members.contains(me)) {
            leave(req); // a member deleting the room leaves it too
        }
        room.removed.add(me);
        return ok();
    }

    private static StubServer.Response push(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        Room room = room(req, true);
        if (room == null) {
            return noRoom(req);
        }
        String usePush = req.query.get("usePush");
        if (!"true".equals(usePush) && !"false".equals(usePush)) {
            return badParam(req);
        }
        room.push.put(req.user().id, Boolean.parseBoolean(usePush));
        return ok();
    }

    private static StubServer.Response rename(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        Room room = room(req, true);
        if (room == null) {
            return noRoom(req);
        }
        String name = req.query.getOrDefault("chatRoomName", "").trim();
        if (name.isEmpty() || name.length() > 100) {
            return badParam(req);
        }
        room.name = name;
        return ok();
    }

    /** The app allows five pinned rooms; the server refuses a sixth as well. */
    private static StubServer.Response pin(StubServer.Request req, boolean attach) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        Room room = room(req, false);
        long me = req.user().id;
        if (room == null || !(room.members.contains(me) || room.left.contains(me))) {
            return noRoom(req);
        }
        if (attach && !room.pinned.getOrDefault(me, false)) {
            int pinned = 0;
            for (Room r : roomsOf(req.server(), me)) {
                pinned += r.pinned.getOrDefault(me, false) ? 1 : 0;
            }
            if (pinned >= 5) {
                return error(400, req.msg("대화방 상단 고정은 5개 까지만 가능합니다.", "At most 5 rooms can be pinned."), "chat.pin.limit");
            }
        }
        room.pinned.put(me, attach);
        JsonObject data = new JsonObject();
        data.addProperty("roomId", String.valueOf(room.id));
        return ok(data);
    }

    // ---------------------------------------------------------------------------------------
    // Members
    // ---------------------------------------------------------------------------------------

    private static StubServer.Response members(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        Room room = room(req, true);
        if (room == null) {
            return noRoom(req);
        }
        JsonArray data = new JsonArray();
        for (long id : room.members) {
            StubServer.User u = req.server().user(id);
            JsonObject o = new JsonObject();
            o.addProperty("memberSeq", id);
            o.addProperty("memberName", u.name);
            o.addProperty("memberImage", u.thumbnail);
            o.addProperty("companyId", u.companyId);
            o.addProperty("jobTitle", u.position);
            data.add(o);
        }
        return ok(data);
    }

    private static StubServer.Response invite(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        Room room = room(req, true);
        if (room == null) {
            return noRoom(req);
        }
        if (!"group".equals(room.type)) {
            return badParam(req);
        }
        StubServer s = req.server();
        List<String> invited = new ArrayList<>();
        for (String v : req.queryAll("buddySeq")) {
            long id = Long.parseLong(v);
            if (s.user(id) == null) {
                return error(404, req.msg("사용자가 없습니다.", "No such user."), "user.notfound");
            }
            if (room.members.add(id)) {
                room.left.remove(id);
                room.removed.remove(id);
                invited.add(userName(s, id));
            }
        }
        if (!invited.isEmpty()) {
            Message m = add(s, room, req.user().id, "ROOMJOIN", String.join(", ", invited));
            deliver(s, room, xmppJson(s, room, m, "presence", "ROOMJOIN"), null, null);
        }
        return ok();
    }

    private static StubServer.Response leave(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        Room room = room(req, true);
        if (room == null) {
            return noRoom(req);
        }
        StubServer s = req.server();
        long me = req.user().id;
        room.members.remove(me);
        room.left.add(me);
        Message m = add(s, room, me, "ROOMLEAVE", userName(s, me));
        room.readUpTo.remove(me);
        deliver(s, room, xmppJson(s, room, m, "presence", "ROOMLEAVE"), null, null);
        return ok();
    }

    private static StubServer.Response kickOut(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        Room room = room(req, true);
        if (room == null) {
            return noRoom(req);
        }
        long target;
        try {
            target = Long.parseLong(req.query.getOrDefault("targetUserSeq", ""));
        } catch (NumberFormatException e) {
            return badParam(req);
        }
        if (!"group".equals(room.type) || !room.members.contains(target) || target == req.user().id) {
            return badParam(req);
        }
        StubServer s = req.server();
        room.members.remove(target);
        room.left.add(target);
        room.readUpTo.remove(target);
        Message m = add(s, room, req.user().id, "ROOMKICKOUT", "");
        m.targetName = userName(s, target);
        JsonObject body = xmppJson(s, room, m, "presence", "ROOMKICKOUT");
        body.addProperty("to", target);
        body.addProperty("kickOutUserName", m.targetName);
        deliver(s, room, body, null, Set.of(target));
        return ok();
    }

    // ---------------------------------------------------------------------------------------
    // Messages
    // ---------------------------------------------------------------------------------------

    private static JsonObject historyBody(StubServer s, Room room, List<Message> messages, long me) {
        JsonArray data = new JsonArray();
        for (Message m : messages) {
            data.add(messageJson(s, room, m));
        }
        JsonObject ext = new JsonObject();
        ext.addProperty("chatRoomName", title(s, room, me));
        ext.addProperty("usePush", room.push.getOrDefault(me, true));
        JsonObject body = GSON.fromJson(ok(data).body, JsonObject.class);
        body.add("extParameter", ext);
        body.addProperty("date", now());
        return body;
    }

    /** The newest size messages older than criteriaMessageId (or the newest ones), oldest first. */
    private static StubServer.Response history(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        Room room = room(req, false);
        long me = req.user().id;
        if (room == null || !(room.members.contains(me) || room.left.contains(me))) {
            return noRoom(req);
        }
        int size;
        long before;
        try {
            size = Integer.parseInt(req.query.getOrDefault("size", "20"));
            before = longParam(req, "criteriaMessageId", Long.MAX_VALUE);
        } catch (NumberFormatException e) {
            return badParam(req);
        }
        if (size <= 0) {
            return badParam(req);
        }
        List<Message> older = new ArrayList<>();
        for (Message m : room.messages) {
            if (m.id < before) {
                older.add(m);
            }
        }
        List<Message> pageOf = older.subList(Math.max(0, older.size() - size), older.size());
        return new StubServer.Response(200, GSON.toJson(historyBody(req.server(), room, pageOf, me)));
    }

    /** Messages around a message: "up" older than it, "down" newer, "center" both, oldest first. */
    private static StubServer.Response range(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        Room room = room(req, true);
        if (room == null) {
            return noRoom(req);
        }
        String arrow = req.query.getOrDefault("arrow", "").toLowerCase(Locale.ROOT);
        long criteria;
        int size;
        try {
            criteria = Long.parseLong(req.query.getOrDefault("criteriaMessageId", ""));
            size = Integer.parseInt(req.query.getOrDefault("size", "20"));
        } catch (NumberFormatException e) {
            return badParam(req);
        }
        List<Message> all = room.messages;
        int at = -1;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).id <= criteria) {
                at = i;
            }
        }
        int from;
        int to;
        switch (arrow) {
            case "up":
                to = at;
                from = Math.max(0, to - size);
                break;
            case "down":
                from = at + 1;
                to = Math.min(all.size(), from + size);
                break;
            case "center":
                from = Math.max(0, at - size / 2);
                to = Math.min(all.size(), at + 1 + size / 2);
                break;
            default:
                return badParam(req);
        }
        List<Message> slice = from < to ? all.subList(from, to) : List.of();
        return new StubServer.Response(200, GSON.toJson(historyBody(req.server(), room, slice, req.user().id)));
    }

    private static StubServer.Response searchMessages(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        Room room = room(req, true);
        if (room == null) {
            return noRoom(req);
        }
        String keyword = req.query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        String sender = req.query.get("sendUserSeq");
        String fromDate = req.query.get("fromDate");
        String toDate = req.query.get("toDate");
        int page = Integer.parseInt(req.query.getOrDefault("page", "0"));
        int offset = Integer.parseInt(req.query.getOrDefault("offset", "20"));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = room.messages.size() - 1; i >= 0; i--) {
            Message m = room.messages.get(i);
            if (!"TEXT_MESSAGE".equals(m.type) || deleted(m)
                    || !m.text.toLowerCase(Locale.ROOT).contains(keyword)
                    || (sender != null && !sender.equals(String.valueOf(m.sender)))
                    || (fromDate != null && OffsetDateTime.parse(m.createdAt, AuthEndpoints.TIME).isBefore(OffsetDateTime.parse(fromDate, AuthEndpoints.TIME)))
                    || (toDate != null && OffsetDateTime.parse(m.createdAt, AuthEndpoints.TIME).isAfter(OffsetDateTime.parse(toDate, AuthEndpoints.TIME)))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("messageId", m.id);
            o.addProperty("sendUserName", userName(req.server(), m.sender));
            o.addProperty("sendUserSeq", m.sender);
            o.addProperty("userImage", "");
            o.addProperty("createdAt", m.createdAt);
            o.addProperty("message", m.text);
            rows.add(o);
        }
        return page(rows, page, offset);
    }

    /**
     * A text (form field "message") or a file already uploaded (cryptAttachText); an empty text
     * without a file is refused. The message goes to the members over XMPP.
     */
    private static StubServer.Response send(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        Room room = room(req, true);
        if (room == null) {
            return noRoom(req);
        }
        StubServer s = req.server();
        String text = req.form().get("message");
        String crypt = req.query.get("cryptAttachText");
        StoredFile file = crypt == null || crypt.isEmpty() ? null : files(s).get(crypt);
        if (crypt != null && !crypt.isEmpty() && file == null) {
            return error(404, req.msg("파일이 없습니다.", "No such file."), "chat.file.notfound");
        }
        if (file == null && (text == null || text.isEmpty())) {
            return error(400, req.msg("메시지를 입력하세요.", "The message is empty."), "chat.message.empty");
        }
        Message m = post(s, room, req.user().id, text, file, req.query.get("cmid"), req.query.get("resource"));
        JsonObject data = new JsonObject();
        data.addProperty("messageId", m.id);
        return ok(data);
    }

    static Message post(StubServer s, Room room, long sender, String text, StoredFile file, String cmid, String resource) {
        Message m = add(s, room, sender, "TEXT_MESSAGE", file == null ? text : (text == null ? "" : text));
        m.cmid = cmid;
        m.resource = resource;
        if (file != null) {
            m.attach = attachJson(file);
        }
        for (long member : room.members) {
            room.left.remove(member);
        }
        deliver(s, room, xmppJson(s, room, m, "chat", subtypeOf(room)), sender, null);
        return m;
    }

    /** Marks every message up to messageId read by the user and tells the members. */
    private static StubServer.Response readBefore(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        Room room = room(req, true);
        if (room == null) {
            return noRoom(req);
        }
        long messageId;
        try {
            messageId = Long.parseLong(req.pathVars.get("messageId"));
        } catch (NumberFormatException e) {
            return badParam(req);
        }
        long me = req.user().id;
        long before = room.readUpTo.getOrDefault(me, 0L);
        room.readUpTo.merge(me, messageId, Math::max);
        if (room.readUpTo.get(me) > before) {
            Message mark = new Message();
            mark.id = messageId;
            mark.sender = me;
            mark.text = "";
            mark.createdAt = now();
            JsonObject body = xmppJson(req.server(), room, mark, "confirm", subtypeOf(room));
            deliver(req.server(), room, body, null, null);
        }
        return ok();
    }

    private static StubServer.Response notice(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        Room room = room(req, true);
        if (room == null) {
            return noRoom(req);
        }
        long messageId;
        try {
            messageId = Long.parseLong(req.query.getOrDefault("messageId", ""));
        } catch (NumberFormatException e) {
            return badParam(req);
        }
        Message notice = null;
        for (Message m : room.messages) {
            if (m.id == messageId && "TEXT_MESSAGE".equals(m.type) && !deleted(m)) {
                notice = m;
            }
        }
        if (notice == null) {
            return error(404, req.msg("메시지가 없습니다.", "No such message."), "chat.message.notfound");
        }
        room.noticeMessageId = messageId;
        JsonObject body = xmppJson(req.server(), room, notice, "chat", subtypeOf(room));
        body.addProperty("actiontype", "notice");
        deliver(req.server(), room, body, null, null);
        JsonObject data = new JsonObject();
        data.addProperty("chatRoomNoticeId", String.valueOf(messageId));
        return ok(data);
    }

    /** Deletes the user's own messages (body {"ids": [..]}); others' messages are refused. */
    private static StubServer.Response deleteMessages(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        JsonElement ids = req.json().get("ids");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) {
            return badParam(req);
        }
        StubServer s = req.server();
        long me = req.user().id;
        List<Message> found = new ArrayList<>();
        for (JsonElement e : ids.getAsJsonArray()) {
            Message hit = null;
            for (Room r : rooms(s).values()) {
                for (Message m : r.messages) {
                    if (m.id == e.getAsLong()) {
                        hit = m;
                    }
                }
            }
            if (hit == null) {
                return error(404, req.msg("메시지가 없습니다.", "No such message."), "chat.message.notfound");
            }
            if (hit.sender != me) {
                return error(403, req.msg("권한이 없습니다.", "Not allowed."), "common.forbidden");
            }
            found.add(hit);
        }
        for (Message m : found) {
            Room room = rooms(s).get(m.roomId);
            m.type = "DELETEDMESSAGE";
            // the stanza and the history carry what the app shows for a deleted message (its chat_message_deleted)
            m.text = "This message was deleted.";
            if (room.noticeMessageId != null && room.noticeMessageId == m.id) {
                room.noticeMessageId = null;
            }
            JsonObject body = xmppJson(s, room, m, "chat", subtypeOf(room));
            body.addProperty("actiontype", "delete");
            body.addProperty("deletedType", m.attach != null ? "DELETEDFILE" : "DELETEDMESSAGE");
            deliver(s, room, body, null, null);
        }
        return ok();
    }

    // ---------------------------------------------------------------------------------------
    // Files
    // ---------------------------------------------------------------------------------------

    private static final Set<String> IMAGES = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp"));

    private static JsonObject attachJson(StoredFile f) {
        String ext = f.name.contains(".") ? f.name.substring(f.name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        boolean image = IMAGES.contains(ext);
        String path = "api/chat/files/" + f.cryptId;
        JsonObject o = new JsonObject();
        o.addProperty("cryptId", f.cryptId);
        o.addProperty("name", f.name);
        o.addProperty("path", path);
        o.addProperty("extention", ext);
        o.addProperty("thumbnail", image ? path : null);
        o.addProperty("thumbLarge", image ? path : null);
        o.addProperty("thumbMid", image ? path : null);
        o.addProperty("thumbSmall", image ? path : null);
        o.addProperty("thumbOriginal", image ? path : null);
        o.addProperty("size", f.content.length);
        o.addProperty("preview", true);
        o.addProperty("mobilePreview", true);
        o.addProperty("download", true);
        o.addProperty("imageFile", image);
        return o;
    }

    /** multipart/form-data with the part "file"; the answer describes the stored file. */
    private static StubServer.Response upload(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        String contentType = req.header("Content-Type");
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return badParam(req);
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
        StoredFile file = filePart(req.raw, boundary);
        if (file == null) {
            return badParam(req);
        }
        if (file.content.length == 0) {
            return error(400, req.msg("빈 파일입니다.", "The file is empty."), "chat.file.empty");
        }
        file.cryptId = UUID.randomUUID().toString().replace("-", "");
        files(req.server()).put(file.cryptId, file);
        return ok(attachJson(file));
    }

    /** The part named "file" of a multipart body: its filename and bytes. */
    static StoredFile filePart(byte[] body, String boundary) {
        byte[] sep = boundary.getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        while (start >= 0) {
            int headerEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf(boundary, start + sep.length);
            if (headerEnd < 0 || next < 0) {
                return null;
            }
            String headers = text.substring(start, headerEnd);
            if (headers.contains("name=\"file\"")) {
                int fn = headers.indexOf("filename=\"");
                StoredFile f = new StoredFile();
                f.name = fn < 0 ? "file" : new String(headers.substring(fn + 10, headers.indexOf('"', fn + 10))
                        .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                // The content ends with CRLF before the next boundary.
                f.content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                return f;
            }
            start = next;
        }
        return null;
    }

    /** The session is enough: the room's file list and the message's file link ask without userSeq. */
    private static StubServer.Response download(StubServer.Request req) {
        StubServer.Response denied = req.query.containsKey("userSeq") ? checkUser(req) : null;
        if (denied != null) {
            return denied;
        }
        StoredFile f = files(req.server()).get(req.pathVars.get("cryptId"));
        if (f == null) {
            return error(404, req.msg("파일이 없습니다.", "No such file."), "chat.file.notfound");
        }
        StubServer.Response res = new StubServer.Response(200, "");
        res.bytes = f.content;
        return res.header("Content-Type", "application/octet-stream")
                .header("Content-Disposition", "attachment; filename=\"" + f.name + "\"");
    }

    /** The room's messages with a file of the given kind (IMAGE, FILE or all), newest first. */
    private static StubServer.Response attaches(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        Room room = room(req, true);
        if (room == null) {
            return noRoom(req);
        }
        String kind = req.query.getOrDefault("attachType", "").toUpperCase(Locale.ROOT);
        long before = longParam(req, "criteriaMessageId", Long.MAX_VALUE);
        int size = Integer.parseInt(req.query.getOrDefault("size", "30"));
        JsonArray data = new JsonArray();
        for (int i = room.messages.size() - 1; i >= 0 && data.size() < size; i--) {
            Message m = room.messages.get(i);
            if (m.attach == null || deleted(m) || m.id >= before) {
                continue;
            }
            boolean image = m.attach.get("imageFile").getAsBoolean();
            if (("IMAGE".equals(kind) && !image) || ("FILE".equals(kind) && image)) {
                continue;
            }
            data.add(messageJson(req.server(), room, m));
        }
        return ok(data);
    }

    /** The all-files list's kinds by file extension; "image" is a picture, "etc" any other file. */
    private static final Map<String, List<String>> KINDS = Map.of("pdf", List.of("pdf"), "ppt", List.of("ppt", "pptx"),
            "excel", List.of("xls", "xlsx", "csv"), "word", List.of("doc", "docx", "hwp"), "video", List.of("mp4", "mov", "avi"),
            "audio", List.of("mp3", "wav", "m4a"), "compressed", List.of("zip", "rar", "7z"));

    private static boolean ofKind(JsonObject attach, String kind) {
        String ext = attach.get("extention").getAsString();
        boolean image = attach.get("imageFile").getAsBoolean();
        switch (kind) {
            case "all": return true;
            case "image": return image;
            case "etc": return !image && KINDS.values().stream().noneMatch(l -> l.contains(ext));
            default: return KINDS.getOrDefault(kind, List.of()).contains(ext);
        }
    }

    /**
     * The files of the user's rooms of the path's kind whose name holds the keyword, ordered by the property
     * (fileName, attachFileExtension, fromUserName, attachFileSize, else when sent) in the direction; a page of offset.
     */
    private static StubServer.Response allAttaches(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        StubServer s = req.server();
        long me = req.user().id;
        String kind = req.pathVars.get("extension");
        String keyword = req.query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (Room room : roomsOf(s, me)) {
            for (Message m : room.messages) {
                if (m.attach == null || deleted(m) || !ofKind(m.attach, kind)
                        || !m.attach.get("name").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                    continue;
                }
                JsonObject o = messageJson(s, room, m);
                o.addProperty("roomSeq", room.id);
                o.addProperty("roomType", room.type);
                o.addProperty("chatRoomName", title(s, room, me));
                o.addProperty("userSeq", me);
                rows.add(o);
            }
        }
        Comparator<JsonObject> order;
        switch (req.query.getOrDefault("property", "createdAt")) {
            case "fileName": order = Comparator.comparing(o -> attachOf(o).get("name").getAsString()); break;
            case "attachFileExtension": order = Comparator.comparing(o -> attachOf(o).get("extention").getAsString()); break;
            case "fromUserName": order = Comparator.comparing(o -> o.get("sendUserName").getAsString()); break;
            case "attachFileSize": order = Comparator.comparingLong(o -> attachOf(o).get("size").getAsLong()); break;
            default: order = Comparator.comparingLong(o -> o.get("messageId").getAsLong());
        }
        rows.sort("desc".equals(req.query.get("direction")) ? order.reversed() : order);
        return page(rows, Integer.parseInt(req.query.getOrDefault("page", "0")), Integer.parseInt(req.query.getOrDefault("offset", "30")));
    }

    private static JsonObject attachOf(JsonObject message) {
        return message.getAsJsonObject("chatMessageAttachFileModel");
    }

    private static List<StoredFile> forwarded(StubServer.Request req) {
        List<StoredFile> list = new ArrayList<>();
        for (String crypt : req.queryAll("cryptAttachText")) {
            StoredFile f = files(req.server()).get(crypt);
            if (f == null) {
                return null;
            }
            list.add(f);
        }
        return list.isEmpty() ? null : list;
    }

    private static StubServer.Response forwardToRooms(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        List<StoredFile> list = forwarded(req);
        if (list == null) {
            return badParam(req);
        }
        long me = req.user().id;
        List<Room> targets = new ArrayList<>();
        for (String v : req.queryAll("roomSeq")) {
            Room r = rooms(req.server()).get(Long.parseLong(v));
            if (r == null || !r.members.contains(me)) {
                return error(404, req.msg("대화방이 없습니다.", "No such chat room."), "chat.room.notfound");
            }
            targets.add(r);
        }
        for (Room r : targets) {
            for (StoredFile f : list) {
                post(req.server(), r, me, "", f, UUID.randomUUID().toString(), req.query.get("resource"));
            }
        }
        return ok();
    }

    /** Forwards to each member's 1:1 room, made on first use. */
    private static StubServer.Response forwardToMembers(StubServer.Request req) {
        StubServer.Response denied = checkUser(req);
        if (denied != null) {
            return denied;
        }
        List<StoredFile> list = forwarded(req);
        if (list == null) {
            return badParam(req);
        }
        StubServer s = req.server();
        long me = req.user().id;
        for (String v : req.queryAll("memberSeq")) {
            long member = Long.parseLong(v);
            if (s.user(member) == null) {
                return error(404, req.msg("사용자가 없습니다.", "No such user."), "user.notfound");
            }
            Set<Long> wanted = new HashSet<>(List.of(me, member));
            Room room = null;
            for (Room r : rooms(s).values()) {
                if (!"group".equals(r.type) && new HashSet<>(r.members).equals(wanted)) {
                    room = r;
                }
            }
            if (room == null) {
                room = new Room();
                room.id = nextId(s, "chat.rooms");
                room.type = member == me ? "my" : "single";
                room.members.addAll(wanted);
                rooms(s).put(room.id, room);
            }
            for (StoredFile f : list) {
                post(s, room, me, "", f, UUID.randomUUID().toString(), req.query.get("resource"));
            }
        }
        return ok();
    }
}
