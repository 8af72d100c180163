// Part of the stand-in for the app's HTTP API server: the voice and video match endpoints.
package apiserver;

import app.config.ApiUrls;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Voice and video matching (the home "mate" tab and the match waiting screens): entry status, a waiting queue per
 * kind ("voice", "video") that pairs two users into one call, the state of a user and of a call, and hang-up. The
 * user is named by the query parameter {@code uid}.
 */
final class MatchEndpoints {

    private MatchEndpoints() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("*", ApiUrls.VOICE_MATCH_CHECK_ENTRY_STATUS_URL,
                call -> ApiServer.Reply.ok(store.matchEntry("voice", uid(call))));
        server.route("*", ApiUrls.VIDEO_MATCH_CHECK_ENTRY_STATUS_URL,
                call -> ApiServer.Reply.ok(store.matchEntry("video", uid(call))));
        server.route("*", ApiUrls.MATCH_JOIN_URL, call -> {
            String uid = uid(call);
            if (uid.isEmpty()) {
                return ApiServer.Reply.refuse(401, "not signed in");
            }
            Map<String, String> user = new LinkedHashMap<>();
            user.put("uid", uid);
            user.put("name", param(call, "name"));
            user.put("avatar", param(call, "avatar"));
            user.put("payMode", param(call, "payMode"));
            return ApiServer.Reply.ok(store.matchJoin(kind(call), user));
        });
        server.route("*", ApiUrls.MATCH_STATUS_URL, call -> ApiServer.Reply.ok(store.matchStatus(kind(call), uid(call))));
        server.route("*", ApiUrls.MATCH_CANCEL_URL, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cancelled", store.matchCancel(kind(call), uid(call)));
            return ApiServer.Reply.ok(data);
        });
        server.route("*", ApiUrls.MATCH_HANGUP_URL, call -> {
            Map<String, Object> state = store.matchHangup(param(call, "channelId"), uid(call));
            return state == null ? ApiServer.Reply.refuse(404, "no such call") : ApiServer.Reply.ok(state);
        });
        server.route("*", ApiUrls.MATCH_SESSION_URL, call -> {
            Map<String, Object> state = store.matchSession(param(call, "channelId"));
            return state == null ? ApiServer.Reply.refuse(404, "no such call") : ApiServer.Reply.ok(state);
        });
    }

    private static String uid(ApiServer.Call call) {
        return param(call, "uid");
    }

    /** The kind of match: "video" when asked for, otherwise "voice". */
    private static String kind(ApiServer.Call call) {
        return "video".equals(call.param("type")) ? "video" : "voice";
    }

    private static String param(ApiServer.Call call, String name) {
        String value = call.param(name);
        return value == null ? "" : value;
    }
}
