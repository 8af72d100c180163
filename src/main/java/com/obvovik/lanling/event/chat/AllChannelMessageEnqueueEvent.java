package com.obvovik.lanling.event.chat;

import com.obvovik.base.event.BaseEvent;

/** A message for the all-channel (broadcast) bar, queued for showing. */
public class AllChannelMessageEnqueueEvent extends BaseEvent {

    public final Object item;

    public AllChannelMessageEnqueueEvent(Object item) {
        this.item = item;
    }
}
