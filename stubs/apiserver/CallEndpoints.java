// Part of the stand-in for the app's HTTP API server: the 1:1 call endpoints.
package apiserver;

import java.util.LinkedHashMap;
import java.util.Map;

import app.config.ApiUrls;

/**
 * What the video call screen reports (VideoCallViewController and its helpers): the call connected, hang-ups, the
 * receiver's smile check, whether the caller's order still covers the call, the caller's rating, and a received gift.
 */
final class CallEndpoints {

    private CallEndpoints() {
    }

    static void register(ApiServer server) {
        CallLog calls = server.store.calls;
        server.route("POST", ApiUrls.VIDEO_CALL_CONNECTED, call -> {
            String peer = call.param("fromUid");
            if (peer == null || peer.isEmpty()) {
                return ApiServer.Reply.refuse(400, "fromUid missing");
            }
            calls.connect(peer, call.param("scenario"));
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        });
        server.route("POST", ApiUrls.CALL_HANGUP, call -> {
            calls.hangup(call.params);
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        });
        server.route("POST", ApiUrls.VIDEO_CALL_SMILE_DETECTED, call -> {
            calls.smile(call.params);
            return ApiServer.Reply.ok(new LinkedHashMap<>());
        });
        server.route("POST", ApiUrls.VIDEO_CALL_CHECK_ORDER_STATUS, call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", calls.isConnected(call.param("anotherUid")));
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
    }
}
