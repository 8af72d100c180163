// Part of the stand-in for the app's HTTP API server: the quick greeting's video greeting.
package apiserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.config.ApiUrls;

/**
 * The video greeting (ValriFenLaunchDialog): one user of the other sex whom the caller has not greeted this way yet,
 * with the params of a video call to them (a channel of its own, as ApiUrls.CALL_PARAMS gives); an empty user and
 * no params when nobody is left.
 */
final class GreetingEndpoints {

    private static int channels;

    private GreetingEndpoints() {
    }

    private static boolean woman(String sex) {
        return "WOMAN".equals(sex);
    }

    static void register(ApiServer server) {
        Map<String, Set<String>> called = new HashMap<>();
        server.route("*", ApiUrls.VALRIFEN_SINGLE_RECOMMEND, call -> {
            Store.Account caller = server.store.account(MainEndpoints.callerKey(server, call));
            if (caller == null) {
                return ApiServer.Reply.refuse(401, "请先登录");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user", new LinkedHashMap<>());
            data.put("callParams", new LinkedHashMap<>());
            synchronized (called) {
                Set<String> done = called.computeIfAbsent(caller.uid, k -> new HashSet<>());
                for (Store.Account account : server.store.accountsWithProfile()) {
                    if (account.uid.equals(caller.uid) || woman(account.sex) == woman(caller.sex)
                            || done.contains(account.uid) || server.store.people.blocks(account.uid, caller.uid)) {
                        continue;
                    }
                    done.add(account.uid);
                    String channelId = "call-" + caller.uid + "-" + account.uid + "-greet-" + (++channels);
                    server.store.calls.channel(caller.uid, account.uid, channelId);
                    Map<String, Object> params = new LinkedHashMap<>();
                    params.put("type", "videoCall");
                    params.put("channelId", channelId);
                    params.put("fuid", account.uid);
                    params.put("fromUser", caller.toJson());
                    params.put("toUser", account.toJson());
                    params.put("payload", new LinkedHashMap<>());
                    data.put("user", account.toJson());
                    data.put("callParams", params);
                    break;
                }
            }
            return ApiServer.Reply.ok(data);
        });
    }
}
