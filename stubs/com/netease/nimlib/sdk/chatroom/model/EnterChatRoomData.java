// Stand-in for the NetEase IM SDK's EnterChatRoomData (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk.chatroom.model;

import java.util.HashMap;
import java.util.Map;

/** What entering a chat room asks for: the room and the member's extension fields that others see. */
public class EnterChatRoomData {
    private final String roomId;
    private Map<String, Object> extension = new HashMap<>();

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
