package com.obvovik.base.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's bus events. An event is built by whoever has the news (a request, a click, the IM layer) and
 * posted to every subscriber registered on the app's EventBus.
 */
public class BaseEvent {

    /** Delivers this event to the subscribers registered on the app's EventBus. */
    public void post() {
        EventBus.getDefault().post(this);
    }

    /** Delivers this event and keeps it as the last of its class, for subscribers that register later. */
    public void postSticky() {
        EventBus.getDefault().postSticky(this);
    }
}
