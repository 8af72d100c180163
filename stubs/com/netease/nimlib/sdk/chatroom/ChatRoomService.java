// Stand-in for the NetEase IM SDK's ChatRoomService (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk.chatroom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

/** Chat room calls; each room's history is kept in memory, oldest first. */
public class ChatRoomService {

    private final Map<String, List<ChatRoomMessage>> history = new HashMap<>();

    /** The rooms this client is in, with the account it entered each with. */
    private final Map<String, String> entered = new HashMap<>();

    /**
     * Enters a room as the logged-in account (without a login: the uid of the "user" the member's extension names);
     * from then on messages others send to the room reach this client's observers.
     */
    @SuppressWarnings("unchecked")
    public synchronized InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        String account = NIMClient.getLoginInfo() != null ? NIMClient.getLoginInfo().getAccount() : null;
        Object user = data.getExtension() == null ? null : data.getExtension().get("user");
        if (account == null && user instanceof Map) {
            Object uid = ((Map<String, Object>) user).get("uid");
            account = uid == null ? null : String.valueOf(uid);
        } else if (account == null && user instanceof org.json.JSONObject) {
            account = ((org.json.JSONObject) user).optString("uid", null);
        }
        if (account == null || account.isEmpty() || data.getRoomId() == null || data.getRoomId().isEmpty()) {
            return callback -> callback.onFailed(414);
        }
        entered.put(data.getRoomId(), account);
        EnterChatRoomResultData result = new EnterChatRoomResultData(data.getRoomId(), account);
        return callback -> callback.onSuccess(result);
    }

    /** Leaves the room; its messages no longer reach this client. */
    public synchronized void exitChatRoom(String roomId) {
        entered.remove(roomId);
    }

    /**
     * Sends a message to its room as its sender (another user's client sends the same way): it joins the room's
     * history and reaches the members in the room other than the sender.
     */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        boolean deliver;
        synchronized (this) {
            addToHistory(message);
            String account = entered.get(message.getSessionId());
            deliver = account != null && !account.equals(message.getFromAccount());
        }
        if (deliver) {
            NIMClient.getService(ChatRoomServiceObserver.class).deliver(Collections.singletonList(message));
        }
        return callback -> callback.onSuccess(null);
    }

    /** Adds a message to its room's history (what the IM server does when a message is sent to the room). */
    public synchronized void addToHistory(ChatRoomMessage message) {
        List<ChatRoomMessage> list = history.get(message.getSessionId());
        if (list == null) {
            list = new ArrayList<>();
            history.put(message.getSessionId(), list);
        }
        list.add(message);
        list.sort((a, b) -> Long.compare(a.getTime(), b.getTime()));
    }

    /**
     * Up to {@code limit} messages of the room before (QUERY_OLD, newest first) or after (QUERY_NEW, oldest
     * first) {@code startTime}.
     */
    public synchronized InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryEx(String roomId, long startTime,
                                                                                     int limit,
                                                                                     QueryDirectionEnum direction) {
        List<ChatRoomMessage> all = history.containsKey(roomId) ? history.get(roomId) : Collections.emptyList();
        List<ChatRoomMessage> result = new ArrayList<>();
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            for (int i = all.size() - 1; i >= 0 && result.size() < limit; i--) {
                if (all.get(i).getTime() < startTime) {
                    result.add(all.get(i));
                }
            }
        } else {
            for (int i = 0; i < all.size() && result.size() < limit; i++) {
                if (all.get(i).getTime() > startTime) {
                    result.add(all.get(i));
                }
            }
        }
        return callback -> callback.onSuccess(result);
    }
}
