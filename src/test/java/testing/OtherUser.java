package testing;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;
import in.srain.cube.request.JsonData;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMessage;

/**
 * Another user's client in this process: signed in to the replacement server with its own token and logged in to
 * the RTM stand-in, it calls, answers, refuses and hangs up as that user's app would. What it hears is kept in
 * {@link #heard}, one word a signal ("rung:uid", "accepted", "refused:busy_line", "cancelled", "left:uid", ...).
 */
public final class OtherUser implements RtmCallEventListener, RtmChannelListener {

    public final String uid;
    public final List<String> heard = new ArrayList<>();
    private final ApiServer server;
    private final String token;
    private final RtmClient client = new RtmClient();
    private final RtmCallManager calls;
    private RemoteInvitation ringing;
    private LocalInvitation calling;
    private RtmChannel channel;
    /** The texts of the messages this user's client received on its channel, in order. */
    private final List<String> messages = new ArrayList<>();

    public OtherUser(ApiServer server, String uid) {
        this.server = server;
        this.uid = uid;
        this.token = (String) server.store.newToken(uid).get("accessToken");
        client.login("rtm-" + uid, uid, null);
        calls = client.getRtmCallManager();
        calls.setEventListener(this);
    }

    /** A GET to the server as this user; the reply's data. */
    public JsonData get(String pathAndQuery) {
        try {
            return JsonData.create(Screens.call(server, token, pathAndQuery, Map.of())).optJson("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends a text message to {@code toUid} through the IM server, as this user's IM client does; the reply (JSON). */
    public String sendText(String toUid, String text) throws Exception {
        return send(toUid, "P2P", "{\"text\":\"" + text + "\"}");
    }

    /** Sends a message of {@code content} (the payload's JSON) to a user (P2P) or a family chat (Team). */
    public String send(String to, String sessionType, String content) throws Exception {
        return post("/im/send", "to=" + to + "&sessionType=" + sessionType + "&type=1000&uuid="
                + java.util.UUID.randomUUID() + "&content=" + URLEncoder.encode(content, "UTF-8"));
    }

    /** Sends a message of payload type {@code type} (1005: a video) with {@code content} (the payload's JSON) to a user. */
    public String send(String toUid, int type, String content) throws Exception {
        return post("/im/send", "to=" + toUid + "&sessionType=P2P&type=" + type + "&uuid="
                + java.util.UUID.randomUUID() + "&content=" + URLEncoder.encode(content, "UTF-8"));
    }

    /** Sends a message of payload type {@code type} (1010: a red packet) to a user (P2P) or a family chat (Team). */
    public String send(String to, String sessionType, int type, String content) throws Exception {
        return post("/im/send", "to=" + to + "&sessionType=" + sessionType + "&type=" + type + "&uuid="
                + java.util.UUID.randomUUID() + "&content=" + URLEncoder.encode(content, "UTF-8"));
    }

    /** The content of each message this user's IM client receives (a sync from the start), in order. */
    public List<JsonData> received() {
        List<JsonData> contents = new ArrayList<>();
        for (JsonData event : get("/im/sync?after=0").optJson("list").toArrayList()) {
            if ("message".equals(event.optString("kind"))) {
                contents.add(JsonData.create(event.optString("content")));
            }
        }
        return contents;
    }

    /** Uploads a file as this user's client does (an upload token, then the upload host); the file's address. */
    public String upload(String category, String extension, byte[] file) throws Exception {
        JsonData upload = get("/upload/token?category=" + category + "&fileExtension=" + extension);
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/upload/file?key="
                + URLEncoder.encode(upload.optString("path"), "UTF-8") + "&token="
                + URLEncoder.encode(upload.optString("token"), "UTF-8")).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(file);
        }
        if (connection.getResponseCode() != 200) {
            throw new IllegalStateException("upload refused: " + connection.getResponseCode());
        }
        return upload.optString("urlPre") + "/" + upload.optString("path");
    }

    /** Recalls this user's message of that id (the "id" of {@link #sendText}'s reply), as its IM client does. */
    public void recall(String messageId) throws Exception {
        post("/im/recall", "id=" + messageId);
    }

    /** A form POST to the IM server, as this user's IM client makes it; the reply. */
    private String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("accessToken", token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Calls {@code toUid} as the app's call-out does: the server's call params, then an invitation carrying them. */
    public void call(String toUid, String type) throws Exception {
        JsonData params = get("/call/params?toUid=" + toUid);
        params.put("type", type);
        calling = calls.createLocalInvitation(toUid);
        calling.setContent(params.toString());
        calling.setChannelId(params.optString("channelId"));
        calls.sendLocalInvitation(calling, null);
    }

    public void cancel() {
        calls.cancelLocalInvitation(calling, null);
    }

    public void accept() {
        calls.acceptRemoteInvitation(ringing, null);
        join(ringing.getChannelId());
    }

    public void refuse() {
        ringing.setResponse("refuse");
        calls.refuseRemoteInvitation(ringing, null);
    }

    /** Leaves the call's channel, which hangs the call up. */
    public void hangUp() {
        channel.leave(null);
    }

    /** Sends a server-style message ({"type", "data"}) on the call's channel. */
    public void send(String json) {
        RtmMessage message = client.createMessage(json);
        channel.sendMessage(message, null);
    }

    public void logout() {
        if (channel != null) {
            channel.release();
        }
        client.logout(null);
    }

    /** Joins the channel (a call's, a voice room's), as this user's client does. */
    public void join(String channelId) {
        channel = client.createChannel(channelId, this);
        channel.join(null);
    }

    /** Whether a message this user's client received on its channel holds the text. */
    public boolean got(String part) {
        synchronized (messages) {
            return messages.stream().anyMatch(text -> text.contains(part));
        }
    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation invitation) {
        ringing = invitation;
        heard.add("rung:" + invitation.getCallerId());
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
        heard.add("accepted");
        join(invitation.getChannelId());
    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
        heard.add("refused:" + response);
    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
        heard.add("cancelled");
    }

    @Override
    public void onMemberLeft(RtmChannelMember member) {
        heard.add("left:" + member.getUserId());
    }

    @Override
    public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation invitation) {
    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) {
        heard.add("failed:" + errorCode);
    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation invitation) {
    }

    @Override
    public void onRemoteInvitationRefused(RemoteInvitation invitation) {
    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode) {
    }

    @Override
    public void onMemberJoined(RtmChannelMember member) {
    }

    @Override
    public void onMemberCountUpdated(int memberCount) {
    }

    @Override
    public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {
    }

    @Override
    public void onMessageReceived(RtmMessage message, RtmChannelMember member) {
        synchronized (messages) {
            messages.add(message.getText());
        }
    }

    @Override
    public void onImageMessageReceived(RtmImageMessage imageMessage, RtmChannelMember member) {
    }

    @Override
    public void onFileMessageReceived(RtmFileMessage imageMessage, RtmChannelMember member) {
    }
}
