// Part of the stand-in for the app's HTTP API server: a family's speaker (loudspeaker) messages.
package apiserver;

import app.config.ApiUrls;

import java.util.LinkedHashMap;
import java.util.Map;

import in.srain.cube.request.JsonData;

/**
 * FAMILY_ADD_SPEAKER: a member of the family sends a world or family speaker; its price is the one the app shows, the
 * remote config's "familySpeakerConfig" (type → price), and leaves the sender's coins. Not enough coins: success false.
 * A paid speaker goes to the family's chat as an IM data message of its type (the model the chat shows over itself).
 */
final class FamilySpeakerEndpoints {

    /** The IM message type of data the app hands on by its "type" and never shows (PayloadDispatcher). */
    private static final int DATA = 2;
    /** How long a speaker stays over the chat, in seconds. */
    private static final int SHOWN_SECONDS = 10;

    private FamilySpeakerEndpoints() {
    }

    static void register(ApiServer server) {
        server.route("*", ApiUrls.FAMILY_ADD_SPEAKER, FamilyRoomEndpoints.inFamily(server, true, (call, me, family) -> {
            String type = call.param("type");
            if (!"worldSpeaker".equals(type) && !"familySpeaker".equals(type)) {
                return ApiServer.Reply.refuse(1, "请选择喇叭");
            }
            if (call.param("content") == null || call.param("content").trim().isEmpty()) {
                return ApiServer.Reply.refuse(1, "请输入喇叭内容");
            }
            Object configs = server.store.remoteConfig(server.baseUrl()).get("configs");
            Object config = ((Map<?, ?>) configs).get("familySpeakerConfig");
            String json = config == null ? "{}" : config instanceof String ? (String) config : Json.write(config);
            long price;
            try {
                price = Long.parseLong(JsonData.create(json).optJson(type).optString("price", "0"));
            } catch (NumberFormatException e) {
                price = 0;
            }
            boolean paid = server.store.screens.spendCoins(me.uid, price);
            if (paid) {
                Map<String, Object> countDown = new LinkedHashMap<>();
                countDown.put("startTime", System.currentTimeMillis());
                countDown.put("duration", SHOWN_SECONDS);
                Map<String, Object> speaker = new LinkedHashMap<>();
                speaker.put("type", type);
                speaker.put("familyId", family.id);
                speaker.put("user", me.toJson());
                speaker.put("message", call.param("content"));
                speaker.put("countDown", countDown);
                server.store.im.send(me.uid, family.chatId, ImStore.TEAM, DATA, Json.write(speaker), null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("success", paid);
            data.put("balance", server.store.screens.coinBalance(me.uid));
            return ApiServer.Reply.ok(data);
        }));
    }
}
