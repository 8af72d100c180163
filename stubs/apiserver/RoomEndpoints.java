// Part of the stand-in for the app's HTTP API server: the voice-room endpoints.
package apiserver;

import app.config.ApiUrls;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Voice rooms: the room list (the public rooms of the users one follows, or those of one tag, paged by
 * "start"/"num"), the tags, the entry check, and a room's details, random names and creation or edit.
 */
final class RoomEndpoints {

    private RoomEndpoints() {
    }

    static void register(ApiServer server) {
        RoomStore rooms = server.rooms;
        server.route("*", ApiUrls.ROOM_LIST, call -> {
            // the rooms of the users the caller follows
            String uid = ScreensEndpoints.uid(server.store, call);
            java.util.List<RoomStore.Room> followed = rooms.publicRooms(null);
            followed.removeIf(room -> uid == null || !server.store.people.follows(uid, room.ownerUid));
            return ApiServer.Reply.ok(Paging.page(followed, call, rooms::listJson));
        });
        server.route("*", ApiUrls.TAGGED_ROOM_LIST,
                call -> ApiServer.Reply.ok(Paging.page(rooms.publicRooms(call.param("tag")), call, rooms::listJson)));
        server.route("*", ApiUrls.roomTags, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("tags", rooms.tags());
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.inRoomCheckUrl, call -> {
            RoomStore.Room room = rooms.room(call.param("roomId"));
            String uid = ScreensEndpoints.uid(server.store, call);
            boolean kicked = room != null && room.kicked.contains(uid);
            if (room != null && !kicked && uid != null) {
                synchronized (rooms) {
                    room.online.add(uid);
                    room.showNumber = room.online.size();
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("permitted", room != null && !kicked);
            data.put("roomId", room == null ? "" : room.roomId);
            data.put("channelId", room == null ? "" : room.channelId());
            data.put("agoraToken", room == null ? "" : "rtc-" + room.channelId() + "-" + uid);
            data.put("toast", room == null ? "房间不存在" : kicked ? "你已被移出该房间" : "");
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.roomDetail, call -> {
            RoomStore.Room room = rooms.room(call.param("roomId"));
            Map<String, Object> data = room == null ? new LinkedHashMap<>()
                    : RoomInsideEndpoints.view(server, room, ScreensEndpoints.uid(server.store, call));
            data.put("roomVO", room == null ? new LinkedHashMap<>() : rooms.detailJson(room));
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.roomRandomName, call -> {
            String desc = rooms.tagDesc(call.param("tag"));
            if (desc == null) {
                return ApiServer.Reply.refuse(1, "no such tag");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("name", desc + "房间" + (1 + (int) (Math.random() * 999)));
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.roomEditProfile, call -> {
            String name = call.param("name");
            String tag = call.param("tag");
            if (name == null || name.trim().isEmpty() || !rooms.hasTag(tag)) {
                return ApiServer.Reply.refuse(1, "请完善房间信息");
            }
            String roomId = call.param("roomId");
            RoomStore.Room room = roomId == null || roomId.isEmpty() ? rooms.create() : rooms.room(roomId);
            if (room == null) {
                return ApiServer.Reply.refuse(2, "房间不存在");
            }
            synchronized (rooms) {
                Store.Account owner = server.store.account(ScreensEndpoints.uid(server.store, call));
                if (room.ownerUid.isEmpty() && owner != null) {
                    room.ownerUid = owner.uid;
                    room.ownerName = owner.name;
                }
                room.name = name.trim();
                room.tag = tag;
                room.announcement = orEmpty(call.param("announcement"));
                room.coverUrl = orEmpty(call.param("coverUrl"));
                room.micMode = "MIC_MODE_FREEDOM".equals(call.param("mode")) ? "MIC_MODE_FREEDOM" : "MIC_MODE_QUEUE";
                room.subType = "SECRET_ROOM".equals(call.param("subType")) ? "SECRET_ROOM" : "GENERAL_ROOM";
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("roomVO", rooms.detailJson(room));
            return ApiServer.Reply.ok(data);
        });
        RoomInsideEndpoints.register(server);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
