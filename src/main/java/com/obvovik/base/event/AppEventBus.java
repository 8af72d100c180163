package com.obvovik.base.event;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: the default greenrobot EventBus, on which events post themselves. Screens hand their event
 * handlers to it for the screen's lifetime.
 */
public final class AppEventBus {

    private static final AppEventBus instance = new AppEventBus();

    private final EventBus bus = EventBus.getDefault();

    private AppEventBus() {
    }

    public static AppEventBus getInstance() {
        return instance;
    }

    /** Starts delivering events to the subscriber's {@code @Subscribe} methods; one without any hears nothing. */
    public void register(Object subscriber) {
        for (Class<?> type = subscriber.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (java.lang.reflect.Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(org.greenrobot.eventbus.Subscribe.class)) {
                    bus.register(subscriber);
                    return;
                }
            }
        }
    }

    /** Stops delivering events to the subscriber; one that is not registered is ignored. */
    public void unregister(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public boolean hasRegister(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    /**
     * Registers the handler now and, when the container (an activity, fragment or dialog fragment) has a lifecycle,
     * unregisters it when the container is destroyed. A container already destroyed gets nothing registered.
     */
    public static void bindContainerAndHandler(Object container, final Object handler) {
        if (container instanceof LifecycleOwner) {
            final Lifecycle lifecycle = ((LifecycleOwner) container).getLifecycle();
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            lifecycle.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        instance.unregister(handler);
                    }
                }
            });
        }
        if (!instance.hasRegister(handler)) {
            instance.register(handler);
        }
    }
}
