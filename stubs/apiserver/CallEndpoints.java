// Part of the stand-in for the app's HTTP API server: the 1:1 call endpoints.
package apiserver;

import java.util.LinkedHashMap;
import java.util.Map;

import app.config.ApiUrls;

/**
 * What the video call screen reports (VideoCallViewController and its helpers): the call connected, hang-ups, the
 * receiver's smile check, whether the caller's order still covers the call, the caller's rating, and a received gift.
 * After each paid minute the call's channel hears what the call has brought and, when the caller's coins can't pay
 * the next minute, the minute left ({type: system, data: {subtype: earningTip | coinNotEnough}}).
 */
final class CallEndpoints {

    private static final java.util.concurrent.atomic.AtomicLong channelCounter = new java.util.concurrent.atomic.AtomicLong();

    private CallEndpoints() {
    }

    /** Tells the channel of the call connected with the peer what a paid minute brings (CallLog.minuteNotices). */
    private static void tellMinute(ApiServer server, RoomSignals signals, String peerUid) {
        String channelId = server.store.calls.channelOf(peerUid);
        if (channelId == null) {
            return;
        }
        for (Map<String, Object> data : server.store.calls.minuteNotices(peerUid, server.store.screens)) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("type", "system");
            message.put("data", data);
            signals.sendOn(channelId, message);
        }
    }

    static void register(ApiServer server) {
        CallLog calls = server.store.calls;
        RoomSignals signals = new RoomSignals();
        server.route("POST", ApiUrls.VIDEO_CALL_CONNECTED, call -> {
            String peer = call.param("fromUid");
            if (peer == null || peer.isEmpty()) {
                return ApiServer.Reply.refuse(400, "fromUid missing");
            }
            calls.connect(ScreensEndpoints.uid(server.store, call), peer, call.param("scenario"), "video",
                    server.store.screens);
            tellMinute(server, signals, peer);
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        });
        // The voice call screen's caller: the call connected.
        server.route("POST", ApiUrls.CALL_CONNECT_SUCCESS_URL, call -> {
            String peer = call.param("fromUid");
            if (peer == null || peer.isEmpty()) {
                return ApiServer.Reply.refuse(400, "fromUid missing");
            }
            calls.connect(ScreensEndpoints.uid(server.store, call), peer, "voice_call", "voice", server.store.screens);
            tellMinute(server, signals, peer);
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        });
        server.route("POST", ApiUrls.CALL_HANGUP, call -> {
            Map<String, Object> ended = calls.hangup(call.params, ScreensEndpoints.uid(server.store, call));
            // A video call over: each side whose continuous-call challenge is still open is pushed the challenge.
            if (ended != null && "video".equals(ended.get("kind"))) {
                String caller = (String) ended.get("caller");
                String peer = (String) ended.get("peer");
                for (String[] pair : new String[][] {{caller, peer}, {peer, caller}}) {
                    if (calls.challengeOpen(pair[0])) {
                        server.store.im.push(pair[1], pair[0], Map.of("type", "videoCallChallenge"));
                    }
                }
            }
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        });
        server.route("*", ApiUrls.VIDEO_CALL_CONTINUOUS_STATE,
                call -> ApiServer.Reply.ok(calls.continuousState(ScreensEndpoints.uid(server.store, call))));
        // A male user turns video accost calls away: kept as his setting.
        server.route("*", ApiUrls.AV_VIDEO_REFUSE_ACCOST, call -> {
            String uid = ScreensEndpoints.uid(server.store, call);
            if (uid.isEmpty()) {
                return ApiServer.Reply.refuse(401, "not signed in");
            }
            server.store.screens.putSetting(uid, "refuseVideoAccost", true);
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        });
        server.route("POST", ApiUrls.VIDEO_CALL_SMILE_DETECTED, call -> {
            calls.smile(call.params);
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        });
        server.route("POST", ApiUrls.VIDEO_CALL_CHECK_ORDER_STATUS, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            // Each minute the caller asks: the next minute is paid, or the call is to end.
            boolean paid = calls.chargeMinute(ScreensEndpoints.uid(server.store, call), call.param("anotherUid"),
                    server.store.screens);
            if (paid) {
                tellMinute(server, signals, call.param("anotherUid"));
            }
            data.put("result", paid);
            return ApiServer.Reply.ok(data);
        });
        server.route("GET", ApiUrls.VIDEO_CALL_EVALUATE_URL, call -> {
            int score;
            try {
                score = Integer.parseInt(call.param("score"));
            } catch (NumberFormatException e) {
                return ApiServer.Reply.refuse(400, "score missing");
            }
            if (score < 0 || score > 5) {
                return ApiServer.Reply.refuse(400, "score out of range");
            }
            calls.evaluate(call.params);
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        });
        server.route("GET", ApiUrls.billDetailUrl, call -> {
            String billId = call.param("billId");
            calls.receiveBill(billId);
            Map<String, Object> bill = new LinkedHashMap<>();
            bill.put("billId", billId);
            bill.put("received", true);
            return ApiServer.Reply.ok(bill);
        });

        // The call engine's RTM token for the signed-in user: a new one each time.
        server.route("*", ApiUrls.CALL_TOKEN, call -> {
            String uid = ScreensEndpoints.uid(server.store, call);
            if (uid.isEmpty()) {
                return ApiServer.Reply.refuse(401, "not signed in");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", "rtm-" + uid + "-" + java.util.UUID.randomUUID().toString().replace("-", ""));
            return ApiServer.Reply.ok(data);
        });
        // Params of a new call from the signed-in user to "toUid": a channel of their own.
        server.route("*", ApiUrls.CALL_PARAMS, call -> {
            String uid = ScreensEndpoints.uid(server.store, call);
            String toUid = call.param("toUid");
            if (uid.isEmpty() || toUid == null || toUid.isEmpty()) {
                return ApiServer.Reply.refuse(400, "caller or toUid missing");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("type", "videoCall");
            data.put("channelId", "call-" + uid + "-" + toUid + "-" + channelCounter.incrementAndGet());
            calls.channel(uid, toUid, (String) data.get("channelId"));
            data.put("fuid", toUid);
            Map<String, Object> fromUser = new LinkedHashMap<>();
            fromUser.put("uid", uid);
            Map<String, Object> toUser = new LinkedHashMap<>();
            toUser.put("uid", toUid);
            data.put("fromUser", fromUser);
            data.put("toUser", toUser);
            data.put("payload", new LinkedHashMap<>());
            return ApiServer.Reply.ok(data);
        });
    }
}
