package com.obvovik.lanling.event.chat;

import com.obvovik.base.event.BaseEvent;

/** A message came in while another page shows: the message tab shows the sender's avatar. */
public class ChangeMessageTabEvent extends BaseEvent {

    public final String avatar;

    public ChangeMessageTabEvent(String avatar) {
        this.avatar = avatar;
    }
}
