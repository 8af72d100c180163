// Part of the stand-in for the app's HTTP API server: what the server tells a voice room's (a call's) clients on its channel.
package apiserver;

import io.agora.rtm.ResultCallback;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMessage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The server's own RTM login (uid "server") and one joined handle per room channel, on the RTM stand-in of this
 * process: an action message (a seat change, an invitation, a kick) reaches every client in the room, as the real
 * server's channel messages do. Each client reads the messages aimed at it ("targetUid").
 */
final class RoomSignals {

    private final RtmClient client = new RtmClient();
    private final Map<String, RtmChannel> channels = new HashMap<>();

    RoomSignals() {
        client.login("server", "server", null);
    }

    /** Sends {type: action, subtype, targetUid, attrs} on the room's channel. */
    synchronized void send(RoomStore.Room room, String subtype, String targetUid, Map<String, Object> attrs) {
        send(room, "action", subtype, "", targetUid, "", attrs);
    }

    /** Sends {type: system, subtype, senderUid, text, attrs} to everyone on the room's channel (e.g. a gift's line). */
    synchronized void sendSystem(RoomStore.Room room, String subtype, String senderUid, String text,
                                 Map<String, Object> attrs) {
        send(room, "system", subtype, senderUid, "", text, attrs);
    }

    private void send(RoomStore.Room room, String type, String subtype, String senderUid, String targetUid,
                      String text, Map<String, Object> attrs) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", UUID.randomUUID().toString());
        message.put("senderUid", senderUid);
        message.put("type", type);
        message.put("subtype", subtype);
        message.put("targetUid", targetUid == null ? "" : targetUid);
        message.put("time", System.currentTimeMillis());
        message.put("text", text);
        message.put("attrs", attrs);
        sendOn(room.channelId(), message);
    }

    /** Sends the message as JSON on the channel (a room's, or a 1:1 call's), joining it first. */
    synchronized void sendOn(String channelId, Map<String, Object> message) {
        RtmChannel channel = channels.get(channelId);
        if (channel == null) {
            channel = client.createChannel(channelId, QUIET);
            channel.join(null);
            channels.put(channelId, channel);
        }
        channel.sendMessage(client.createMessage(Json.write(message)), (ResultCallback<Void>) null);
    }

    private static final RtmChannelListener QUIET = new RtmChannelListener() {
        @Override public void onMemberCountUpdated(int memberCount) { }
        @Override public void onAttributesUpdated(java.util.List<RtmChannelAttribute> attributes) { }
        @Override public void onMessageReceived(RtmMessage message, RtmChannelMember member) { }
        @Override public void onImageMessageReceived(RtmImageMessage message, RtmChannelMember member) { }
        @Override public void onFileMessageReceived(RtmFileMessage message, RtmChannelMember member) { }
        @Override public void onMemberJoined(RtmChannelMember member) { }
        @Override public void onMemberLeft(RtmChannelMember member) { }
    };
}
