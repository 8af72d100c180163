// Part of the stand-in for the app's IM server (NetEase's, not available): the message service the IM SDK stand-in calls.
package apiserver;

/**
 * The IM endpoints over {@link ImStore}; the caller is the account of the {@code accessToken} header (the token the
 * IM client logged in with). {@code /im/send} (to, sessionType P2P|Team, type, content, uuid) stores a message and
 * hands it to its receivers; {@code /im/sync} (after, wait ms) answers the caller's events after a sequence number;
 * {@code /im/read} (session) clears the caller's unread count there; {@code /im/recall} (id) recalls the caller's own
 * message.
 */
final class ImEndpoints {

    private ImEndpoints() {
    }

    static void register(ApiServer server) {
        registerConversation(server);
        ImStore im = server.store.im;
        server.route("POST", "/im/send", signedIn(server, (caller, call) -> {
            String to = call.param("to");
            String content = call.param("content");
            String sessionType = call.param("sessionType");
            if (to == null || to.isEmpty() || content == null || content.isEmpty()) {
                return ApiServer.Reply.refuse(400, "消息不能为空");
            }
            if (!ImStore.TEAM.equals(sessionType) && (server.store.account(to) == null || to.equals(caller.uid))) {
                return ApiServer.Reply.refuse(404, "没有这个用户");
            }
            String type = call.param("type");
            ImStore.Message message = im.send(caller.uid, to, sessionType, type == null ? 0 : Integer.parseInt(type),
                    content, call.param("uuid"));
            if (message == null) {
                return ApiServer.Reply.refuse(403, "不在这个群里");
            }
            return ApiServer.Reply.ok(message.toJson("message"));
        }));
        server.route("*", "/im/sync", signedIn(server, (caller, call) -> {
            String after = call.param("after");
            String wait = call.param("wait");
            return ApiServer.Reply.ok(im.sync(caller.uid, after == null ? 0 : Long.parseLong(after),
                    wait == null ? 0 : Math.min(Long.parseLong(wait), 10000)));
        }));
        server.route("POST", "/im/read", signedIn(server, (caller, call) -> {
            im.markRead(caller.uid, call.param("session"));
            return ApiServer.Reply.ok(null);
        }));
        server.route("POST", "/im/recall", signedIn(server, (caller, call) -> {
            return im.recall(caller.uid, call.param("id")) ? ApiServer.Reply.ok(null)
                    : ApiServer.Reply.refuse(403, "只能撤回自己的消息");
        }));
    }

    /** The API server's conversation with one user ({@code ApiUrls.CONVERSATION_BY_UID}, "fuid"). */
    static void registerConversation(ApiServer server) {
        server.route("*", app.config.ApiUrls.CONVERSATION_BY_UID, signedIn(server, (caller, call) -> {
            Store.Account peer = server.store.account(call.param("fuid"));
            if (peer == null) {
                return ApiServer.Reply.refuse(404, "没有这个用户");
            }
            java.util.Map<String, Object> conversation = new java.util.LinkedHashMap<>();
            conversation.put("id", peer.uid);
            conversation.put("uid", peer.uid);
            conversation.put("type", "SINGLE");
            conversation.put("name", peer.name);
            conversation.put("avatar", peer.avatar);
            conversation.put("unreadCount", server.store.im.unread(caller.uid, peer.uid));
            conversation.put("singleChatInfo",
                    java.util.Collections.singletonMap("intimacy", server.store.im.intimacy(caller.uid, peer.uid)));
            return ApiServer.Reply.ok(conversation);
        }));
    }

    /** An endpoint for a logged-in IM client. */
    private interface ClientEndpoint {
        ApiServer.Reply handle(Store.Account caller, ApiServer.Call call) throws Exception;
    }

    /** Answers 401 unless the call's token is a logged-in account's. */
    private static ApiServer.Endpoint signedIn(ApiServer server, ClientEndpoint endpoint) {
        return call -> {
            Store.Account caller = server.store.accountByToken(call.header("accessToken"));
            return caller == null ? ApiServer.Reply.error(401, 401, "not logged in") : endpoint.handle(caller, call);
        };
    }
}
