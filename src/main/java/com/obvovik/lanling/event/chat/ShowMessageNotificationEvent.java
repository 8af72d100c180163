package com.obvovik.lanling.event.chat;

import com.obvovik.base.event.BaseEvent;

/** A message came in: the in-app bar shows the sender's name and the text; a tap opens the chat. */
public class ShowMessageNotificationEvent extends BaseEvent {

    public final String userId;
    public final String name;
    public final String content;

    public ShowMessageNotificationEvent(String userId, String name, String content) {
        this.userId = userId;
        this.name = name;
        this.content = content;
    }
}
