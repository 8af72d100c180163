package com.obvovik.base.event;

/**
 * Base of a screen's event handler: subclasses declare {@code @Subscribe} methods and are bound to their screen
 * with {@link AppEventBus#bindContainerAndHandler}.
 */
public class SimpleEventHandler {

    public SimpleEventHandler() {
    }

    /** Registers this handler on the app's EventBus unless it already is. */
    public void tryToRegisterIfNot() {
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }
}
