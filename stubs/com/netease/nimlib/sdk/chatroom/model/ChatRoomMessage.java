// Stand-in for the NetEase IM SDK's ChatRoomMessage (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

/** One message of a chat room: its room, sender, time, content and the sender's extension fields. */
public class ChatRoomMessage {
    private final String uuid;
    private final String sessionId;
    private final String fromAccount;
    private final long time;
    private final String content;
    private final Map<String, Object> remoteExtension;

    public ChatRoomMessage(String uuid, String sessionId, String fromAccount, long time, String content,
                           Map<String, Object> remoteExtension) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.fromAccount = fromAccount;
        this.time = time;
        this.content = content;
        this.remoteExtension = remoteExtension;
    }

    public String getUuid() {
        return uuid;
    }

    /** The room id. */
    public String getSessionId() {
        return sessionId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }
}
