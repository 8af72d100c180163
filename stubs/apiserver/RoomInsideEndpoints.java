// Part of the stand-in for the app's HTTP API server: what happens inside a voice room.
package apiserver;

import app.config.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Inside a voice room (RoomStore): entering and leaving, following, the seats (take, leave, the mic queue, invitations,
 * kicks), roles, voice bans and self-mute, the users online, gifts, and the rooms a user is in or owns. The caller is
 * the access token's account (ScreensEndpoints.uid). A room is answered as its viewer sees it ({roomInfo, selfInfo,
 * ownerInfo, seatList, downSeatInfo}); a change other clients must see goes out as an action message on the room's
 * channel (RoomSignals).
 */
final class RoomInsideEndpoints {

    private RoomInsideEndpoints() {
    }

    static void register(ApiServer server) {
        RoomStore rooms = server.rooms;
        RoomSignals signals = new RoomSignals();
        FamilyRoomEndpoints.registerQueue(server, signals);
        server.route("*", ApiUrls.ROOM_EXIT, inRoom(server, IF_ANY, false, (call, room, uid) -> {
            room.leave(uid);
            return null;
        }, (call, room, uid) -> {
            update(server, signals, room);
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        }));
        server.route("*", ApiUrls.ROOM_FOLLOW, inRoom(server, EXISTS, false,
                (call, room, uid) -> toggle(room.followers, uid, "true".equals(call.param("follow"))),
                (call, room, uid) -> ApiServer.Reply.ok(selfInfo(server, room, uid))));
        server.route("*", ApiUrls.ROOM_SET_SEAT, inRoom(server, PRESENT, false, (call, room, uid) -> {
            if (room.seatOf(uid) < 0 && !room.ownerUid.equals(uid)) {
                boolean direct = "MIC_MODE_FREEDOM".equals(room.micMode) || room.isManager(uid)
                        || room.permitted.contains(uid);
                if (!direct) {
                    if (!room.queue.contains(uid)) {
                        room.queue.add(uid);
                    }
                    return ApiServer.Reply.ok(view(server, room, uid));
                }
                int seat = freeSeat(room, call.param("seatNum"));
                if (seat < 0) {
                    return ApiServer.Reply.refuse(3, "麦位已满");
                }
                room.seats[seat] = uid;
                room.permitted.remove(uid);
                room.queue.remove(uid);
            }
            return null;
        }, (call, room, uid) -> updated(server, signals, room, uid)));
        server.route("*", ApiUrls.ROOM_DOWN_SEAT, inRoom(server, EXISTS, false, (call, room, uid) -> {
            int seat = room.seatOf(uid);
            if (seat >= 0) {
                room.seats[seat] = null;
            }
            return null;
        }, (call, room, uid) -> updated(server, signals, room, uid)));
        server.route("*", ApiUrls.queueWaitUrl, inRoom(server, EXISTS, false, NOTHING,
                (call, room, uid) -> ApiServer.Reply.ok(queue(server, room, uid))));
        server.route("*", ApiUrls.cancelSeatQueueUrl, inRoom(server, EXISTS, false, (call, room, uid) -> {
            room.queue.remove(uid);
            return null;
        }, (call, room, uid) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("selfInfo", selfInfo(server, room, uid));
            data.put("queue", queue(server, room, uid));
            return ApiServer.Reply.ok(data);
        }));
        server.route("*", ApiUrls.modifySeatUrl, inRoom(server, MANAGER, true, (call, room, uid) -> {
            if (!room.queue.remove(uid)) {
                return ApiServer.Reply.refuse(4, "该用户不在排麦中");
            }
            if ("agree".equals(call.param("action"))) {
                room.permitted.add(uid);
            }
            return null;
        }, (call, room, uid) -> {
            if ("agree".equals(call.param("action"))) {
                signals.send(room, "modifySetSeatQueue", uid, new LinkedHashMap<>());
            }
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        }));
        server.route("*", ApiUrls.INVITE_SET_SEAT, inRoom(server, MANAGER, true, (call, room, uid) -> {
            if (!room.online.contains(uid) || room.seatOf(uid) >= 0) {
                return ApiServer.Reply.refuse(4, "该用户不能上麦");
            }
            room.invited.add(uid);
            return null;
        }, (call, room, uid) -> {
            signals.send(room, "inviteSetSeat", uid, new LinkedHashMap<>());
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        }));
        server.route("*", ApiUrls.SET_SEAT_CONFIRM, inRoom(server, INVITED, false, (call, room, uid) -> {
            if (!room.invited.remove(uid)) {
                return ApiServer.Reply.refuse(4, "邀请已失效");
            }
            int seat = freeSeat(room, null);
            if (seat < 0) {
                return ApiServer.Reply.refuse(3, "麦位已满");
            }
            room.seats[seat] = uid;
            room.queue.remove(uid);
            return null;
        }, (call, room, uid) -> updated(server, signals, room, uid)));
        server.route("*", ApiUrls.SET_SEAT_CANCEL, inRoom(server, IF_ANY, false, (call, room, uid) -> {
            room.invited.remove(uid);
            return null;
        }, (call, room, uid) -> ApiServer.Reply.ok(new LinkedHashMap<>())));
        server.route("*", ApiUrls.KICK_OUT_SEAT, inRoom(server, MANAGER, true, (call, room, uid) -> {
            int seat = room.seatOf(uid);
            if (seat < 0) {
                return ApiServer.Reply.refuse(4, "该用户不在麦上");
            }
            room.seats[seat] = null;
            return null;
        }, (call, room, uid) -> {
            signals.send(room, "kickOutSeat", uid, new LinkedHashMap<>());
            update(server, signals, room);
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        }));
        server.route("*", ApiUrls.KICK_OUT_ROOM, inRoom(server, MANAGER, true, (call, room, uid) -> {
            if (room.ownerUid.equals(uid)) {
                return ApiServer.Reply.refuse(4, "不能移出房主");
            }
            room.leave(uid);
            room.kicked.add(uid);
            return null;
        }, (call, room, uid) -> {
            update(server, signals, room);
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        }));
        server.route("*", ApiUrls.ROOM_SET_ROLE, inRoom(server, OWNER, true, (call, room, uid) ->
                toggle(room.admins, uid, !"cancelAdministrator".equals(call.param("type"))), (call, room, uid) -> {
            boolean cancel = "cancelAdministrator".equals(call.param("type"));
            signals.send(room, cancel ? "cancelRoomAdministration" : "modifyRoomAdministration", uid,
                    single("room", view(server, room, uid)));
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        }));
        server.route("*", ApiUrls.ROOM_OPERATE_USER_VOICE, inRoom(server, MANAGER, true, (call, room, uid) ->
                toggle(room.banned, uid, "disable".equals(call.param("type"))), (call, room, uid) -> {
            signals.send(room, "operateUserVoice", uid, single("room", view(server, room, uid)));
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        }));
        server.route("*", ApiUrls.ROOM_MUTE_SELF_VOICE, inRoom(server, EXISTS, false,
                (call, room, uid) -> toggle(room.selfMuted, uid, "true".equals(call.param("mute"))),
                (call, room, uid) -> updated(server, signals, room, uid)));
        server.route("*", ApiUrls.ROOM_ONLINE_USERS, call -> {
            RoomStore.Room room = rooms.room(call.param("roomId"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", room == null ? new ArrayList<>() : downSeatUsers(server, room));
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.FAMILY_ROOM_INFO, call -> {
            FamilyStore.Family family = FamilyRoomEndpoints.familyOf(server, rooms.room(call.param("roomId")));
            return ApiServer.Reply.ok(single("familyInfo", family == null ? new LinkedHashMap<>() : server.families.familyJson(family)));
        });
        server.route("*", ApiUrls.USER_VOICE_ROOM_STATUS, call -> {
            RoomStore.Room in = null;
            synchronized (rooms) {
                for (RoomStore.Room room : rooms.publicRooms(null)) {
                    if (room.online.contains(call.param("userId"))) {
                        in = room;
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", in != null);
            data.put("roomId", in == null ? "" : in.roomId);
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.roomByOwnerUrl, call -> {
            RoomStore.Room owned = null;
            synchronized (rooms) {
                for (RoomStore.Room room : rooms.publicRooms(null)) {
                    if (room.ownerUid.equals(call.param("ownerId"))) {
                        owned = room;
                    }
                }
            }
            if (owned == null) {
                return ApiServer.Reply.refuse(2, "房间不存在");
            }
            return ApiServer.Reply.ok(single("room", single("roomId", owned.roomId)));
        });
    }

    private static String caller(ApiServer server, ApiServer.Call call) {
        String uid = ScreensEndpoints.uid(server.store, call);
        return uid == null ? "" : uid;
    }

    /** One part of a route in a room: a reply that ends the route there (a refusal), or null to go on. */
    private interface Step {
        ApiServer.Reply apply(ApiServer.Call call, RoomStore.Room room, String uid);
    }

    private static final Step NOTHING = (call, room, uid) -> null;
    /** With no such room there is nothing to do. */
    private static final Step IF_ANY = (call, room, caller) ->
            room == null ? ApiServer.Reply.ok(new LinkedHashMap<>()) : null;
    private static final Step EXISTS = (call, room, caller) ->
            room == null ? ApiServer.Reply.refuse(2, "房间不存在") : null;
    private static final Step PRESENT = (call, room, caller) ->
            room == null || !room.online.contains(caller) ? ApiServer.Reply.refuse(2, "你不在该房间") : null;
    private static final Step INVITED = (call, room, caller) ->
            room == null ? ApiServer.Reply.refuse(4, "邀请已失效") : null;
    /** The room exists and the caller is its owner or an admin. */
    private static final Step MANAGER = (call, room, caller) -> room == null
            ? ApiServer.Reply.refuse(2, "房间不存在") : !room.isManager(caller) ? ApiServer.Reply.refuse(5, "没有权限") : null;
    private static final Step OWNER = (call, room, caller) -> room == null || !room.ownerUid.equals(caller)
            ? ApiServer.Reply.refuse(5, "只有房主可以设置管理员") : null;

    /**
     * A route in the room of the call's roomId: [guard] may refuse for the room and the caller; the user acted on is
     * the caller, or with [onUser] the userId param; [change] runs under the rooms' lock and may refuse; then [answer]
     * tells the room's clients and answers.
     */
    private static ApiServer.Endpoint inRoom(ApiServer server, Step guard, boolean onUser, Step change, Step answer) {
        return call -> {
            RoomStore.Room room = server.rooms.room(call.param("roomId"));
            String caller = caller(server, call);
            // The family room panel names its family: the family's room that the user is in, which its managers manage
            FamilyStore.Family family = room == null ? server.families.family(call.param("roomId")) : null;
            if (family != null) {
                room = FamilyRoomEndpoints.roomWith(server, family, r -> r.online.contains(call.param("userId")));
            }
            ApiServer.Reply early = room != null && family != null && guard == MANAGER && family.isManager(caller) ? null
                    : guard.apply(call, room, caller);
            if (early != null) {
                return early;
            }
            String uid = onUser ? call.param("userId") : caller;
            synchronized (server.rooms) {
                early = change.apply(call, room, uid);
            }
            return early != null ? early : answer.apply(call, room, uid);
        };
    }

    /** Puts the user in the set, or takes them out; nothing refuses it. */
    private static ApiServer.Reply toggle(Set<String> set, String uid, boolean in) {
        if (in) {
            set.add(uid);
        } else {
            set.remove(uid);
        }
        return null;
    }

    /** Tells the room's clients that the room changed. */
    private static void update(ApiServer server, RoomSignals signals, RoomStore.Room room) {
        signals.send(room, "updateRoomInfo", "", single("room", view(server, room, "")));
    }

    /** Tells the room's clients that the room changed; answers the room as [uid] sees it. */
    private static ApiServer.Reply updated(ApiServer server, RoomSignals signals, RoomStore.Room room, String uid) {
        update(server, signals, room);
        return ApiServer.Reply.ok(view(server, room, uid));
    }

    /** The asked seat (counting from 0) when it is free, else the first free one; -1 when none is. */
    private static int freeSeat(RoomStore.Room room, String asked) {
        if (asked != null && !asked.isEmpty()) {
            int seat = Integer.parseInt(asked);
            return seat >= 0 && seat < room.seats.length && room.seats[seat] == null ? seat : -1;
        }
        for (int i = 0; i < room.seats.length; i++) {
            if (room.seats[i] == null) {
                return i;
            }
        }
        return -1;
    }

    static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static Map<String, Object> user(ApiServer server, String uid) {
        Store.Account account = server.store.account(uid);
        return account == null ? single("uid", uid) : account.toJson();
    }

    /** The room as [viewer] sees it. */
    static Map<String, Object> view(ApiServer server, RoomStore.Room room, String viewer) {
        synchronized (server.rooms) {
            Map<String, Object> info = server.rooms.detailJson(room);
            info.put("channelId", room.channelId());
            info.put("waitNumber", room.queue.size());
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("roomInfo", info);
            json.put("selfInfo", selfInfo(server, room, viewer));
            if (!room.ownerUid.isEmpty()) {
                json.put("ownerInfo", seat(server, room, room.ownerUid, "房主"));
            }
            List<Object> seats = new ArrayList<>();
            for (int i = 0; i < room.seats.length; i++) {
                seats.add(seat(server, room, room.seats[i], (i + 1) + "号麦"));
            }
            json.put("seatList", seats);
            List<Map<String, Object>> down = downSeatUsers(server, room);
            Map<String, Object> downSeat = new LinkedHashMap<>();
            downSeat.put("downSeatMemberCount", down.size());
            downSeat.put("user", down);
            json.put("downSeatInfo", downSeat);
            return json;
        }
    }

    private static Map<String, Object> seat(ApiServer server, RoomStore.Room room, String uid, String name) {
        Map<String, Object> seat = new LinkedHashMap<>();
        if (uid != null) {
            seat.put("user", user(server, uid));
            long charm = room.charm.getOrDefault(uid, 0L);
            seat.put("charm", charm);
            seat.put("charmDesc", String.valueOf(charm));
            seat.put("muteStatus", room.selfMuted.contains(uid) || room.banned.contains(uid));
        }
        seat.put("name", name);
        return seat;
    }

    static Map<String, Object> selfInfo(ApiServer server, RoomStore.Room room, String uid) {
        synchronized (server.rooms) {
            Map<String, Object> self = new LinkedHashMap<>();
            self.put("user", user(server, uid));
            String role = room.ownerUid.equals(uid) ? "owner" : room.admins.contains(uid) ? "admin" : "visitor";
            self.put("role", role);
            self.put("position", "");
            boolean onSeat = room.seatOf(uid) >= 0 || room.ownerUid.equals(uid);
            self.put("positionInfo", onSeat ? "announcer" : "audience");
            self.put("follow", room.followers.contains(uid));
            self.put("muteStatus", room.selfMuted.contains(uid));
            self.put("banVoiceStatus", room.banned.contains(uid));
            return self;
        }
    }

    /** The users in the room who sit on no seat (the owner has a seat of their own). */
    private static List<Map<String, Object>> downSeatUsers(ApiServer server, RoomStore.Room room) {
        synchronized (server.rooms) {
            List<Map<String, Object>> users = new ArrayList<>();
            for (String uid : room.online) {
                if (room.seatOf(uid) < 0 && !room.ownerUid.equals(uid)) {
                    users.add(user(server, uid));
                }
            }
            return users;
        }
    }

    static Map<String, Object> queue(ApiServer server, RoomStore.Room room, String viewer) {
        synchronized (server.rooms) {
            List<Object> list = new ArrayList<>();
            for (String uid : room.queue) {
                list.add(single("user", user(server, uid)));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("manageable", room.isManager(viewer));
            data.put("inQueue", room.queue.contains(viewer));
            return data;
        }
    }
}
