package im.history;

import java.util.List;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/** One page of a chat's server history (roam messages), oldest first; the next page starts after {@link #nextTime}. */
public class HistoryBatch {

    /** The chat the messages belong to. */
    public final String chatId;

    /** The page's messages, oldest first. */
    public final List<ChatRoomMessage> messages;

    /** The time of the page's last message: the next page is fetched from here. */
    public final long nextTime;

    public HistoryBatch(String chatId, List<ChatRoomMessage> messages, long nextTime) {
        this.chatId = chatId;
        this.messages = messages;
        this.nextTime = nextTime;
    }
}
