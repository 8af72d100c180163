package com.obvovik.lanling.event.chat;

import com.obvovik.base.event.BaseEvent;
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem;

/** A message for every channel (a big gift banner) is to be shown. */
public class AllChannelMessageEmitEvent extends BaseEvent {

    private final AllChannelMessageItem item;

    public AllChannelMessageEmitEvent(AllChannelMessageItem item) {
        this.item = item;
    }

    public AllChannelMessageItem getItem() {
        return item;
    }
}
