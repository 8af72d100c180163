package com.obvovik.im.event;

import com.obvovik.base.event.BaseEvent;

/** The IM service's online status changed (signed in, kicked out, reconnecting). */
public class IMOnlineStatusUpdateEvent extends BaseEvent {
}
