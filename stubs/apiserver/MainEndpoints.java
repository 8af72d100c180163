// Part of the stand-in for the app's HTTP API server: the main page endpoints.
package apiserver;

import app.config.ApiUrls;

/**
 * The main page (MainPageController and its tabs): the app-state heartbeat, the start-up popups, a user's home page
 * and the message tab's conversation list.
 */
final class MainEndpoints {

    private MainEndpoints() {
    }

    static void register(ApiServer server) {
        server.route("*", ApiUrls.APP_STATE, call -> {
            server.store.setAppState(callerKey(call), Boolean.parseBoolean(call.param("state")));
            return ApiServer.Reply.ok(null);
        });
        server.route("*", ApiUrls.APP_POPUPS, call -> ApiServer.Reply.ok(server.store.appPopups(call.param("from"))));
        server.route("*", ApiUrls.USER_HOME_PAGE, call -> {
            String uid = call.param("uid");
            if (uid == null || uid.isEmpty()) {
                return ApiServer.Reply.refuse(400, "uid is required");
            }
            return ApiServer.Reply.ok(server.store.userHomePage(uid));
        });
        server.route("*", ApiUrls.USER_MINE, call -> ApiServer.Reply.ok(server.store.userMine(callerKey(call))));
        server.route("*", ApiUrls.CONVERSATION_MIX_LIST,
                call -> ApiServer.Reply.ok(server.store.conversationList(callerKey(call))));
    }

    /** Who is calling: the user id the app sends, else its cookie, else "anonymous". */
    static String callerKey(ApiServer.Call call) {
        String uid = call.header("uid");
        if (uid == null || uid.isEmpty()) {
            uid = call.header("cookie");
        }
        return uid == null || uid.isEmpty() ? "anonymous" : uid;
    }
}
