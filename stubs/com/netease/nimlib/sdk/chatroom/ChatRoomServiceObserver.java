// Stand-in for the NetEase IM SDK's ChatRoomServiceObserver (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk.chatroom;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/** The client's observers of incoming chat room messages; they are told on the main thread. */
public class ChatRoomServiceObserver {

    private final List<Observer<List<ChatRoomMessage>>> receivers = new ArrayList<>();

    public synchronized void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (register) {
            receivers.add(observer);
        } else {
            receivers.remove(observer);
        }
    }

    /** Hands messages that reached this client to its observers. */
    synchronized void deliver(List<ChatRoomMessage> messages) {
        List<Observer<List<ChatRoomMessage>>> copy = new ArrayList<>(receivers);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Observer<List<ChatRoomMessage>> observer : copy) {
                observer.onEvent(messages);
            }
        });
    }
}
