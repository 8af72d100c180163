// Part of the stand-in for the app's HTTP API server: what happens inside a voice room.
package apiserver;

import app.config.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
        Store store = server.store;
        RoomSignals signals = new RoomSignals();
        server.route("*", ApiUrls.ROOM_EXIT, call -> {
            RoomStore.Room room = rooms.room(call.param("roomId"));
            if (room != null) {
                synchronized (rooms) {
                    room.leave(caller(server, call));
                }
                signals.send(room, "updateRoomInfo", "", single("room", view(server, room, "")));
            }
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        });
        server.route("*", ApiUrls.ROOM_FOLLOW, call -> {
            RoomStore.Room room = rooms.room(call.param("roomId"));
            if (room == null) {
                return ApiServer.Reply.refuse(2, "房间不存在");
            }
            String uid = caller(server, call);
            synchronized (rooms) {
                if ("true".equals(call.param("follow"))) {
                    room.followers.add(uid);
                } else {
                    room.followers.remove(uid);
                }
            }
            return ApiServer.Reply.ok(selfInfo(server, room, uid));
        });
        server.route("*", ApiUrls.ROOM_SET_SEAT, call -> {
            RoomStore.Room room = rooms.room(call.param("roomId"));
            String uid = caller(server, call);
            if (room == null || !room.online.contains(uid)) {
                return ApiServer.Reply.refuse(2, "你不在该房间");
            }
            synchronized (rooms) {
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
            }
            signals.send(room, "updateRoomInfo", "", single("room", view(server, room, "")));
            return ApiServer.Reply.ok(view(server, room, uid));
        });
        server.route("*", ApiUrls.ROOM_DOWN_SEAT, call -> {
            RoomStore.Room room = rooms.room(call.param("roomId"));
            if (room == null) {
                return ApiServer.Reply.refuse(2, "房间不存在");
            }
            String uid = caller(server, call);
            synchronized (rooms) {
                int seat = room.seatOf(uid);
                if (seat >= 0) {
                    room.seats[seat] = null;
                }
            }
            signals.send(room, "updateRoomInfo", "", single("room", view(server, room, "")));
            return ApiServer.Reply.ok(view(server, room, uid));
        });
        server.route("*", ApiUrls.queueWaitUrl, call -> {
            RoomStore.Room room = rooms.room(call.param("roomId"));
            if (room == null) {
                return ApiServer.Reply.refuse(2, "房间不存在");
            }
            return ApiServer.Reply.ok(queue(server, room, caller(server, call)));
        });
        server.route("*", ApiUrls.cancelSeatQueueUrl, call -> {
            RoomStore.Room room = rooms.room(call.param("roomId"));
            if (room == null) {
                return ApiServer.Reply.refuse(2, "房间不存在");
            }
            String uid = caller(server, call);
            synchronized (rooms) {
                room.queue.remove(uid);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("selfInfo", selfInfo(server, room, uid));
            data.put("queue", queue(server, room, uid));
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.modifySeatUrl, call -> {
            RoomStore.Room room = rooms.room(call.param("roomId"));
            String uid = call.param("userId");
            ApiServer.Reply refusal = managerRefusal(server, call, room);
            if (refusal != null) {
                return refusal;
            }
            synchronized (rooms) {
                if (!room.queue.remove(uid)) {
                    return ApiServer.Reply.refuse(4, "该用户不在排麦中");
                }
                if ("agree".equals(call.param("action"))) {
                    room.permitted.add(uid);
                }
            }
            if ("agree".equals(call.param("action"))) {
                signals.send(room, "modifySetSeatQueue", uid, new LinkedHashMap<>());
            }
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        });
        server.route("*", ApiUrls.INVITE_SET_SEAT, call -> {
            RoomStore.Room room = rooms.room(call.param("roomId"));
            String uid = call.param("userId");
            ApiServer.Reply refusal = managerRefusal(server, call, room);
            if (refusal != null) {
                return refusal;
            }
            synchronized (rooms) {
                if (!room.online.contains(uid) || room.seatOf(uid) >= 0) {
                    return ApiServer.Reply.refuse(4, "该用户不能上麦");
                }
                room.invited.add(uid);
            }
            signals.send(room, "inviteSetSeat", uid, new LinkedHashMap<>());
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        });
        server.route("*", ApiUrls.SET_SEAT_CONFIRM, call -> {
            RoomStore.Room room = rooms.room(call.param("roomId"));
            String uid = caller(server, call);
            synchronized (rooms) {
                if (room == null || !room.invited.remove(uid)) {
                    return ApiServer.Reply.refuse(4, "邀请已失效");
                }
                int seat = freeSeat(room, null);
                if (seat < 0) {
                    return ApiServer.Reply.refuse(3, "麦位已满");
                }
                room.seats[seat] = uid;
                room.queue.remove(uid);
            }
            signals.send(room, "updateRoomInfo", "", single("room", view(server, room, "")));
            return ApiServer.Reply.ok(view(server, room, uid));
        });
        server.route("*", ApiUrls.SET_SEAT_CANCEL, call -> {
            RoomStore.Room room = rooms.room(call.param("roomId"));
            if (room != null) {
                synchronized (rooms) {
                    room.invited.remove(caller(server, call));
                }
            }
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        });
        server.route("*", ApiUrls.KICK_OUT_SEAT, call -> {
            RoomStore.Room room = rooms.room(call.param("roomId"));
            String uid = call.param("userId");
            ApiServer.Reply refusal = managerRefusal(server, call, room);
            if (refusal != null) {
                return refusal;
            }
            synchronized (rooms) {
                int seat = room.seatOf(uid);
                if (seat < 0) {
                    return ApiServer.Reply.refuse(4, "该用户不在麦上");
                }
                room.seats[seat] = null;
            }
            signals.send(room, "kickOutSeat", uid, new LinkedHashMap<>());
            signals.send(room, "updateRoomInfo", "", single("room", view(server, room, "")));
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        });
        server.route("*", ApiUrls.KICK_OUT_ROOM, call -> {
            RoomStore.Room room = rooms.room(call.param("roomId"));
            String uid = call.param("userId");
            ApiServer.Reply refusal = managerRefusal(server, call, room);
            if (refusal != null) {
                return refusal;
            }
            synchronized (rooms) {
                if (room.ownerUid.equals(uid)) {
                    return ApiServer.Reply.refuse(4, "不能移出房主");
                }
                room.leave(uid);
                room.kicked.add(uid);
            }
            signals.send(room, "updateRoomInfo", "", single("room", view(server, room, "")));
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        });
        server.route("*", ApiUrls.ROOM_SET_ROLE, call -> {
            RoomStore.Room room = rooms.room(call.param("roomId"));
            String uid = call.param("userId");
            if (room == null || !room.ownerUid.equals(caller(server, call))) {
                return ApiServer.Reply.refuse(5, "只有房主可以设置管理员");
            }
            boolean cancel = "cancelAdministrator".equals(call.param("type"));
            synchronized (rooms) {
                if (cancel) {
                    room.admins.remove(uid);
                } else {
                    room.admins.add(uid);
                }
            }
            signals.send(room, cancel ? "cancelRoomAdministration" : "modifyRoomAdministration", uid,
                    single("room", view(server, room, uid)));
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        });
        server.route("*", ApiUrls.ROOM_OPERATE_USER_VOICE, call -> {
            RoomStore.Room room = rooms.room(call.param("roomId"));
            String uid = call.param("userId");
            ApiServer.Reply refusal = managerRefusal(server, call, room);
            if (refusal != null) {
                return refusal;
            }
            synchronized (rooms) {
                if ("disable".equals(call.param("type"))) {
                    room.banned.add(uid);
                } else {
                    room.banned.remove(uid);
                }
            }
            signals.send(room, "operateUserVoice", uid, single("room", view(server, room, uid)));
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        });
        server.route("*", ApiUrls.ROOM_MUTE_SELF_VOICE, call -> {
            RoomStore.Room room = rooms.room(call.param("roomId"));
            if (room == null) {
                return ApiServer.Reply.refuse(2, "房间不存在");
            }
            String uid = caller(server, call);
            synchronized (rooms) {
                if ("true".equals(call.param("mute"))) {
                    room.selfMuted.add(uid);
                } else {
                    room.selfMuted.remove(uid);
                }
            }
            signals.send(room, "updateRoomInfo", "", single("room", view(server, room, "")));
            return ApiServer.Reply.ok(view(server, room, uid));
        });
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

    /** A refusal unless the room exists and the caller is its owner or an admin. */
    private static ApiServer.Reply managerRefusal(ApiServer server, ApiServer.Call call, RoomStore.Room room) {
        if (room == null) {
            return ApiServer.Reply.refuse(2, "房间不存在");
        }
        if (!room.isManager(caller(server, call))) {
            return ApiServer.Reply.refuse(5, "没有权限");
        }
        return null;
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

    private static Map<String, Object> queue(ApiServer server, RoomStore.Room room, String viewer) {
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
