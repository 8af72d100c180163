// Stand-in for the NetEase IM SDK's EnterChatRoomResultData (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk.chatroom.model;

/** The answer to entering a chat room: the room and the account that entered it. */
public class EnterChatRoomResultData {
    private final String roomId;
    private final String account;

    public EnterChatRoomResultData(String roomId, String account) {
        this.roomId = roomId;
        this.account = account;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }
}
