package app.main.im.engine.nim.service;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cache.task.ChatInfoRepository;
import app.chat.paging.MessageCache;
import app.data.UserData;
import app.data.UserManager;
import app.im.MessageType;
import app.im.client.source.IMDataSource;
import app.im.model.ChatMessage;
import app.ui.state.StateEvent;
import app.ui.state.StateListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.obvovik.base.model.User;
import com.obvovik.base.utils.time.CountDown;
import com.obvovik.lanling.event.chatroom.ChatRoomBanUserPushEvent;
import com.obvovik.lanling.event.chatroom.ChatroomEnterWelcomeEvent;
import com.obvovik.lanling.event.family.redpacket.ReceiveRedPacketEvent;
import com.obvovik.lanling.event.gift.ReceiveGiftEvent;
import family.info.FamilyUserInfo;
import im.ChatToken;
import im.message.MessagePayload;
import in.srain.cube.request.JsonData;

/**
 * The IM service of chat rooms: sends the app's messages to their room, takes in the messages others send to the
 * rooms this client entered (data messages are the room's pushes: "chatroomBan", "chatroomEnter"), and tells
 * state listeners when a room is entered or left.
 */
public class ChatRoomServiceWrapper extends IMDataSource {

    /** The app's key at the IM provider. */
    public static String appKey = "";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();

    public ChatRoomServiceWrapper() {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messages -> {
            for (ChatRoomMessage message : messages) {
                onReceive(toChatMessage(message));
            }
        }, true);
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    public void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public void notifyState(StateEvent event) {
        for (StateListener listener : stateListeners) {
            listener.onStateChanged(event);
        }
    }

    /** Leaves the IM room {@code roomId}. */
    public void exitRoom(String roomId) {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        notifyState(new StateEvent(roomId, StateEvent.EXITED));
    }

    /** Sends one of the app's messages to the IM room of its chat, with the sender's card. */
    public void send(ChatMessage message) {
        String roomId = roomIdOf(message.chatToken.getChatId());
        Map<String, Object> extension = new HashMap<>();
        extension.put("type", message.payload.type);
        extension.put("user", UserData.getInstance().user.toJson().toString());
        NIMClient.getService(ChatRoomService.class).sendMessage(new ChatRoomMessage(message.getUuid(), roomId,
                message.getSenderUid(), message.timestamp, message.payload.toString(), extension), false);
    }

    /** The IM room of the chat {@code chatId} (the chat id itself when none is mapped). */
    public static String roomIdOf(String chatId) {
        im.message.conversation.ConversationUnique unique = ChatInfoRepository.getInstance().getChatIdToUnique().get(chatId);
        return unique == null ? chatId : unique.getId();
    }

    /** The app's message for a room message: its type is the "type" extension field, its content the payload. */
    public static ChatMessage toChatMessage(ChatRoomMessage roomMessage) {
        Map<String, Object> extension = roomMessage.getRemoteExtension();
        Object type = extension == null ? null : extension.get("type");
        Object user = extension == null ? null : extension.get("user");
        if (user != null) {
            UserManager.UnreadTracker.track(User.fromJson(JsonData.create(String.valueOf(user))));
        }
        String chatId = ChatInfoRepository.getInstance().chatIdOf(roomMessage.getSessionId(), "CHATROOM");
        ChatMessage message = new ChatMessage(ChatToken.forChatId(chatId),
                MessagePayload.parse(type instanceof Number ? ((Number) type).intValue() : 0, roomMessage.getContent()));
        message.setId(roomMessage.getUuid());
        message.setUuid(roomMessage.getUuid());
        message.setSenderUid(roomMessage.getFromAccount());
        message.timestamp = roomMessage.getTime();
        message.setState(ChatMessage.STATE_SENT);
        return message;
    }

    private void onReceive(ChatMessage message) {
        if (message.payload.type != MessageType.DATA) {
            // As ChatMessageHandler does for an open chat: a red packet pops up, a gift plays
            if (message.payload.type == MessageType.RED_PACKET) {
                new ReceiveRedPacketEvent(message).post();
            } else if (message.payload.type == MessageType.GIFT) {
                new ReceiveGiftEvent(message.getSenderUid(), message.payload.getAttrsCopy().optJson("gift")).post();
            }
            MessageCache.Companion.getInstance().onNewMessage(message, true);
            return;
        }
        JsonData data = message.payload.getJsonData();
        String push = data.optString("push");
        if ("chatroomBan".equals(push)) {
            new ChatRoomBanUserPushEvent(User.fromJson(data.optJson("user")), data.optBoolean("hadBan"),
                    CountDown.createFromJson(data.optJson("countDown"))).post();
        } else if ("chatroomEnter".equals(push)) {
            new ChatroomEnterWelcomeEvent(new FamilyUserInfo(data)).post();
        }
    }
}
