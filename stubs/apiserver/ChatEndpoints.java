// Part of the stand-in for the app's HTTP API server: the 1:1 chat's endpoints (intimacy, call checks, stickers).
package apiserver;

import app.config.ApiUrls;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The 1:1 chat (the caller is the account of the accessToken header): the pair's intimacy ({@code RELATIONSHIP_URL},
 * {@code CHECK_INTIMACY}: voice calls need level 1, video calls and short videos level 2, the level computed from the
 * messages the pair exchanged on the IM server), the call-out menu's check ({@code PRE_CALL_CHECK_URL}), whether a
 * user has a voice room of their own (in the relationship), sticker search ({@code CHAT_STICKER_SEARCH})
 * and tease clicks ({@code TEASE_CLICK}).
 */
final class ChatEndpoints {

    private ChatEndpoints() {
    }

    static void register(ApiServer server) {
        server.route("*", ApiUrls.RELATIONSHIP_URL, call -> {
            String toUid = call.param("toUid");
            if (toUid == null || server.store.account(toUid) == null) {
                return ApiServer.Reply.refuse(404, "没有这个用户");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("toUid", toUid);
            data.put("intimacy", server.store.im.intimacy(MainEndpoints.callerKey(server, call), toUid));
            data.put("voiceRoomOpen", roomOf(server, toUid) != null);
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.CHECK_INTIMACY, call -> {
            String toUid = call.param("toUid");
            String where = String.valueOf(call.param("where"));
            int needed = "voice_call".equals(where) ? 1 : 2;
            Object level = server.store.im.intimacy(MainEndpoints.callerKey(server, call), toUid).get("level");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("where", where);
            data.put("pass", (Integer) level >= needed);
            if ((Integer) level < needed) {
                Map<String, Object> dialog = new LinkedHashMap<>();
                dialog.put("title", "亲密度不足");
                dialog.put("content", "亲密度达到" + needed + "级才能使用，多聊聊吧");
                data.put("dialog", dialog);
            }
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.PRE_CALL_CHECK_URL, call -> {
            Store.Account peer = server.store.account(call.param("toUid"));
            if (peer == null) {
                return ApiServer.Reply.refuse(404, "没有这个用户");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("videoCall", option(!peer.locked, "视频通话"));
            data.put("voiceCall", option(!peer.locked, "语音通话"));
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.CHAT_STICKER_SEARCH, call -> {
            String page = call.param("page");
            return ApiServer.Reply.ok(server.store.chat.searchStickers(String.valueOf(call.param("keyword")),
                    page == null ? 0 : Integer.parseInt(page)));
        });
        server.route("*", ApiUrls.TEASE_CLICK, call -> {
            // The app names the tapped tease's id under an empty key
            server.store.chat.tease(MainEndpoints.callerKey(server, call), call.param(""));
            return ApiServer.Reply.ok(null);
        });
    }

    private static Map<String, Object> option(boolean enabled, String label) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("enabled", enabled);
        option.put("label", label);
        return option;
    }

    /** The public voice room the user owns, or null. */
    private static RoomStore.Room roomOf(ApiServer server, String uid) {
        for (RoomStore.Room room : server.rooms.publicRooms(null)) {
            if (room.ownerUid.equals(uid)) {
                return room;
            }
        }
        return null;
    }
}
