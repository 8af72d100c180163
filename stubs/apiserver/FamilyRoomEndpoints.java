// Part of the stand-in for the app's HTTP API server: a family's voice rooms and its room user panel.
package apiserver;

import app.config.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A family's voice rooms are the voice rooms (RoomStore) its members own, the busiest first; the one hung up in the
 * family chat is the busiest of them. Answers the room strip of the family chat (its seats), the user panel of a
 * family's room, the mic queue of a family's room, and (for FamilyEndpoints / RoomInsideEndpoints) the family's room list and a room's family.
 */
final class FamilyRoomEndpoints {

    private FamilyRoomEndpoints() {
    }

    static void register(ApiServer server) {
        server.route("*", ApiUrls.FAMILY_HANG_UP_ROOM_INFO, call -> {
            FamilyStore.Family family = server.families.family(call.param("familyId"));
            if (family == null) {
                return ApiServer.Reply.refuse(1, "家族不存在");
            }
            server.banners.enter(server, server.store.accountByToken(call.header("accessToken")), family);
            List<RoomStore.Room> rooms = rooms(server, family);
            Map<String, Object> data = new LinkedHashMap<>();
            List<Map<String, Object>> seats = new ArrayList<>();
            if (rooms.isEmpty()) {
                data.put("roomId", "");
                data.put("channelId", "");
                data.put("message", "家族里还没有语音房");
            } else {
                RoomStore.Room room = rooms.get(0);
                synchronized (server.rooms) {
                    for (String uid : room.seats) {
                        Store.Account account = uid == null ? null : server.store.account(uid);
                        if (account != null) {
                            seats.add(account.toJson());
                        }
                    }
                }
                data.put("roomId", room.roomId);
                data.put("channelId", room.channelId());
                data.put("message", room.name + "：" + room.online.size() + "人在线");
            }
            data.put("seatList", seats);
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.FAMILY_ROOM_USER_PANEL, inFamily(server, false, (call, me, family) -> {
            Store.Account user = server.store.account(call.param("userId"));
            if (user == null) {
                return ApiServer.Reply.refuse(1, "用户不存在");
            }
            long charm = 0;
            synchronized (server.rooms) {
                for (RoomStore.Room room : rooms(server, family)) {
                    charm += room.charm.getOrDefault(user.uid, 0L);
                }
            }
            Map<String, Object> data = ChatRoomEndpoints.panel(user);
            data.put("charmDesc", String.valueOf(charm));
            synchronized (server.families) {
                data.put("generosityDesc", String.valueOf(family.prestige(user.uid, 0)));
            }
            List<String> more = new ArrayList<>();
            if (me != null && !me.uid.equals(user.uid)) {
                more.add("report");
                if (family.isManager(me.uid) && !"owner".equals(family.roleOf(user.uid)) && family.member(user.uid) != null) {
                    more.add("kickOutRoom");
                }
            }
            data.put("actionList", ChatRoomEndpoints.actions(server, me, user));
            data.put("moreActionList", more);
            return ApiServer.Reply.ok(data);
        }));
    }

    /**
     * The mic queue of a family's room: the queue of the family's room the caller is in (an empty one when they are in
     * none), which the family's managers may manage as the room's do; a manager's "agree" lets the user take a seat
     * and tells their client on the room's channel, as the room's own queue does (RoomInsideEndpoints).
     */
    static void registerQueue(ApiServer server, RoomSignals signals) {
        server.route("*", ApiUrls.FAMILY_ROOM_WAIT_QUEUE, call -> {
            String uid = ScreensEndpoints.uid(server.store, call);
            FamilyStore.Family family = server.families.family(call.param("familyId"));
            RoomStore.Room room = family == null ? null : roomWith(server, family, r -> r.online.contains(uid));
            Map<String, Object> data = new LinkedHashMap<>();
            if (room == null) {
                data.put("list", new ArrayList<>());
                data.put("manageable", false);
                data.put("inQueue", false);
            } else {
                data = RoomInsideEndpoints.queue(server, room, uid);
            }
            data.put("manageable", (Boolean) data.get("manageable") || family != null && family.isManager(uid));
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.FAMILY_ROOM_MIC_QUEUE_ACTION, inFamily(server, true, (call, me, family) -> {
            String uid = call.param("toUserId");
            RoomStore.Room room = roomWith(server, family, r -> r.queue.contains(uid));
            if (room == null) {
                return ApiServer.Reply.refuse(4, "该用户不在排麦中");
            }
            synchronized (server.rooms) {
                if (!family.isManager(me.uid) && !room.isManager(me.uid)) {
                    return ApiServer.Reply.refuse(5, "没有权限");
                }
                room.queue.remove(uid);
                if ("agree".equals(call.param("action"))) {
                    room.permitted.add(uid);
                }
            }
            if ("agree".equals(call.param("action"))) {
                signals.send(room, "modifySetSeatQueue", uid, new LinkedHashMap<>());
            }
            return ApiServer.Reply.ok(RoomInsideEndpoints.view(server, room, me.uid));
        }));
    }

    /** The family's room that [test] picks, or null. */
    static RoomStore.Room roomWith(ApiServer server, FamilyStore.Family family, Predicate<RoomStore.Room> test) {
        synchronized (server.rooms) {
            for (RoomStore.Room room : rooms(server, family)) {
                if (test.test(room)) {
                    return room;
                }
            }
        }
        return null;
    }

    /** What a family's route answers, for the caller ([me]: the access token's account, or null) in [family]. */
    interface InFamily {
        ApiServer.Reply answer(ApiServer.Call call, Store.Account me, FamilyStore.Family family);
    }

    /**
     * A route in the family of the call's "familyId": refused when there is no such family, and ([members]) when the
     * caller isn't signed in or isn't one of its members.
     */
    static ApiServer.Endpoint inFamily(ApiServer server, boolean members, InFamily route) {
        return call -> {
            Store.Account me = server.store.accountByToken(call.header("accessToken"));
            if (members && me == null) {
                return ApiServer.Reply.refuse(401, "请先登录");
            }
            FamilyStore.Family family = server.families.family(call.param("familyId"));
            if (family == null) {
                return ApiServer.Reply.refuse(1, "家族不存在");
            }
            if (members && family.member(me.uid) == null) {
                return ApiServer.Reply.refuse(1, "你不是这个家族的成员");
            }
            return route.answer(call, me, family);
        };
    }

    /** The voice rooms the family's members (not guests) own, the busiest first. */
    static List<RoomStore.Room> rooms(ApiServer server, FamilyStore.Family family) {
        List<RoomStore.Room> list = new ArrayList<>();
        synchronized (server.families) {
            for (RoomStore.Room room : server.rooms.publicRooms(null)) {
                FamilyStore.Member owner = family.member(room.ownerUid);
                if (owner != null && !"guest".equals(owner.role)) {
                    list.add(room);
                }
            }
        }
        list.sort((a, b) -> Integer.compare(b.online.size(), a.online.size()));
        return list;
    }

    /** The family whose member owns the room, or null. */
    static FamilyStore.Family familyOf(ApiServer server, RoomStore.Room room) {
        FamilyStore.Family family = room == null ? null : server.families.familyOf(room.ownerUid);
        return family == null || "guest".equals(family.roleOf(room.ownerUid)) ? null : family;
    }

    /** A family room as the family's room list shows it. */
    static Map<String, Object> row(ApiServer server, FamilyStore.Family family, RoomStore.Room room) {
        Map<String, Object> row = server.rooms.listJson(room);
        row.put("familyId", family.id);
        row.put("show", String.valueOf(room.online.size()));
        return row;
    }
}
