package com.obvovik.lanling.event.chat;

import java.util.List;

import app.chat.message.ChatMessageItem;
import com.obvovik.base.event.EventWithRequestTag;
import im.ChatToken;

/**
 * A chat's shown message list changed. The request tag is the chat's token, so a screen drops lists of other chats.
 */
public class MessageListUpdateEvent extends EventWithRequestTag {

    private final List<ChatMessageItem> list;
    private final boolean newLoad;
    private final boolean fromSearch;
    private final int messageIndex;
    private final String messageId;

    /**
     * @param newLoad    the list was loaded anew (scroll to the end or to the message)
     * @param fromSearch the list was loaded around one message
     * @param messageIndex the position to show, or -1
     * @param messageId  the message loaded around, or ""
     */
    public MessageListUpdateEvent(ChatToken chatToken, List<ChatMessageItem> list, boolean newLoad, boolean fromSearch,
                                  int messageIndex, String messageId) {
        super(chatToken);
        this.list = list;
        this.newLoad = newLoad;
        this.fromSearch = fromSearch;
        this.messageIndex = messageIndex;
        this.messageId = messageId;
    }

    public MessageListUpdateEvent(ChatToken chatToken, List<ChatMessageItem> list, boolean newLoad, boolean fromSearch,
                                  int messageIndex) {
        this(chatToken, list, newLoad, fromSearch, messageIndex, "");
    }

    public List<ChatMessageItem> getList() {
        return list;
    }

    public boolean getNewLoad() {
        return newLoad;
    }

    public boolean isFromSearch() {
        return fromSearch;
    }

    public int getMessageIndex() {
        return messageIndex;
    }

    public String getMessageId() {
        return messageId;
    }
}
