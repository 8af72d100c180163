/*
 * Transform that decides which incoming chat messages go on: returning the message keeps it,
 * returning null drops it. Both modes drop payload type 0. For other types they drop any message
 * timestamped before the "key_login_timestamp" kept in per-user MMKV storage. The modes differ on
 * type 2: mode 0 dispatches its JSON data through PayloadDispatcher and updates the conversation
 * before dropping it, while mode 1 drops it with no side effects. MODE_ZERO and MODE_ONE are
 * shared instances, and any other mode throws a NullPointerException.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import app.cache.task.ConversationManager;
import app.callback.Transform;
import im.ChatToken;
import app.im.model.ChatMessage;
import im.message.MessagePayload;
import app.payload.PayloadDispatcher;
import app.storage.MmkvStorageKt;

import kotlin.jvm.internal.Intrinsics;

public final class MessageFilter<T, R> implements Transform {
    public static final MessageFilter MODE_ONE = new MessageFilter(1);
    public static final MessageFilter MODE_ZERO = new MessageFilter(0);
    public final int mode;

    public MessageFilter(int mode) {
        this.mode = mode;
    }

    @Override // app.callback.Transform
    public final Object invoke(Object obj) {
        Number number;
        int mode = this.mode;
        if (mode == 0) {
            ChatMessage chatMessage = (ChatMessage) obj;
            Intrinsics.checkParameterIsNotNull(chatMessage, "message");
            MessagePayload payload = chatMessage.payload;
            Intrinsics.checkExpressionValueIsNotNull(payload, "message.payload");
            if (payload.type == 0) {
                return null;
            }
            MessagePayload payload2 = chatMessage.payload;
            Intrinsics.checkExpressionValueIsNotNull(payload2, "message.payload");
            if (payload2.type == 2) {
                // Type 2 messages are handled here and not passed on
                PayloadDispatcher payloadDispatcher = PayloadDispatcher.instance;
                MessagePayload payload3 = chatMessage.payload;
                Intrinsics.checkExpressionValueIsNotNull(payload3, "message.payload");
                // The payload's JSON is dispatched first. Then the conversation for the message's
                // chat id is updated, even though the message itself is dropped below.
                payloadDispatcher.dispatch(payload3.getJsonData());
                ConversationManager conversationManager = ConversationManager.instance;
                ChatToken chatToken = chatMessage.chatToken;
                Intrinsics.checkExpressionValueIsNotNull(chatToken, "message.chatToken");
                conversationManager.updateConversation(chatToken.getChatId());
            } else {
                // Messages older than the last login are dropped
                MMKV userStorage = MmkvStorageKt.userStorage();
                if (userStorage != null) {
                    // A missing key reads as 0, so with no stored login time every message with a
                    // non-negative timestamp passes.
                    number = Long.valueOf(userStorage.getLong("key_login_timestamp", 0));
                } else {
                    number = null;
                }
                if (number != null) {
                    // The comparison is strict. With a login time of 1000, a message at 999 is
                    // dropped and one at 1000 is kept.
                    return chatMessage.timestamp < number.longValue() ? null : chatMessage;
                }
                // With no user storage there is no cutoff, and the message passes.
                return chatMessage;
            }
            return null;
        } else if (mode == 1) {
            ChatMessage chatMessage2 = (ChatMessage) obj;
            Intrinsics.checkParameterIsNotNull(chatMessage2, "message");
            MessagePayload payload4 = chatMessage2.payload;
            Intrinsics.checkExpressionValueIsNotNull(payload4, "message.payload");
            int type = payload4.type;
            // Type 2 is dropped here like type 0, with no dispatch and no conversation update.
            if (type != 0 && type != 2) {
                MMKV userStorage2 = MmkvStorageKt.userStorage();
                if (userStorage2 != null) {
                    number = Long.valueOf(userStorage2.getLong("key_login_timestamp", 0));
                } else {
                    number = null;
                }
                if (number != null) {
                    return chatMessage2.timestamp < number.longValue() ? null : chatMessage2;
                }
                return chatMessage2;
            }
            return null;
        } else {
            throw null;
        }
    }
}
