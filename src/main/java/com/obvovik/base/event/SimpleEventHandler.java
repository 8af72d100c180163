package com.obvovik.base.event;

/**
 * Base of a screen's event handler: subclasses declare {@code @Subscribe} methods and are bound to their screen
 * with {@link AppEventBus#bindContainerAndHandler}.
 */
public class SimpleEventHandler {

    public SimpleEventHandler() {
    }
}
