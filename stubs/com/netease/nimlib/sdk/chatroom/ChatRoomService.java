// Stand-in for the NetEase IM SDK's ChatRoomService (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk.chatroom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

/** Chat room calls; each room's history is kept in memory, oldest first. */
public class ChatRoomService {

    private final Map<String, List<ChatRoomMessage>> history = new HashMap<>();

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
