package com.obvovik.lanling.event.chat;

import com.obvovik.base.event.BaseEvent;
import com.obvovik.base.model.User;

/** "Give a gift in return" was tapped on a gift message of a chat, from its sender. */
public class ChatGiftRefundClickEvent extends BaseEvent {

    private final String chatId;
    private final User user;

    public ChatGiftRefundClickEvent(String chatId, User user) {
        this.chatId = chatId;
        this.user = user;
    }

    public String getChatId() {
        return chatId;
    }

    public User getUser() {
        return user;
    }
}
