// Part of the stand-in for the app's HTTP API server: the voice room recommended to a user.
package apiserver;

import app.config.ApiUrls;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The room recommendation pop-up's query (ApiUrls.recommendRoomUrl): the busiest public room with people in it that
 * the caller neither owns nor is in; its owner is the recommended user (the pop-up then asks for the owner's room,
 * ApiUrls.roomByOwnerUrl, in RoomInsideEndpoints). No such room: refused.
 */
final class RoomRecommendEndpoints {

    /** How long the invitation stays up. */
    static final int COUNT_DOWN_SECONDS = 10;

    private RoomRecommendEndpoints() {
    }

    /** The room recommended to the user: the first public room with people that the user neither owns nor is in. */
    static RoomStore.Room recommended(ApiServer server, String uid) {
        synchronized (server.rooms) {
            for (RoomStore.Room room : server.rooms.publicRooms(null)) {
                if (!room.ownerUid.isEmpty() && !room.ownerUid.equals(uid) && !room.online.isEmpty()
                        && !room.online.contains(uid)) {
                    return room;
                }
            }
        }
        return null;
    }

    /**
     * The main page coming back to the front (its popups request, from "app_reopen"): a user with a room to
     * recommend gets the pop-up pushed (IM data message "roomRecommend", from the room's owner).
     */
    static void pushRecommendation(ApiServer server, String uid) {
        RoomStore.Room room = recommended(server, uid);
        if (room != null && !uid.isEmpty()) {
            server.store.im.push(room.ownerUid, uid, Map.of("type", "roomRecommend"));
        }
    }

    static void register(ApiServer server) {
        server.route("*", ApiUrls.recommendRoomUrl, call -> {
            RoomStore.Room room = recommended(server, ScreensEndpoints.uid(server.store, call));
            if (room == null) {
                return ApiServer.Reply.refuse(2, "暂无推荐的房间");
            }
            Store.Account owner = server.store.account(room.ownerUid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user", owner == null ? Map.of("uid", room.ownerUid) : owner.toJson());
            data.put("userDesc", room.online.size() + "人在「" + room.name + "」");
            data.put("desc", room.announcement);
            data.put("maxCountDownSeconds", COUNT_DOWN_SECONDS);
            return ApiServer.Reply.ok(data);
        });
    }
}
