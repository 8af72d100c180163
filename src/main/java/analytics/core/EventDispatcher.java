/*
 * Acts as a process-wide fan-out point for analytics events: it implements `EventListener` itself
 * and forwards each callback, unchanged, to every registered listener. Listeners are added to the
 * shared `listeners` set directly. The shared instance is obtained through `getInstance`.
 */
package analytics.core;

import java.util.concurrent.CopyOnWriteArraySet;

import app.event.EventListener;
import org.json.JSONObject;

public class EventDispatcher implements EventListener {
    /**
     * Volatile so the double-checked locking in `getInstance` never hands another thread a
     * reference to an incompletely constructed dispatcher.
     */
    public volatile static EventDispatcher instance = null;
    /**
     * Iteration works on a snapshot, so listeners added or removed during a dispatch only see
     * later events. Adding the same listener twice has no effect.
     */
    public final CopyOnWriteArraySet<EventListener> listeners;

    public EventDispatcher() {
        listeners = new CopyOnWriteArraySet<EventListener>();
    }

    /**
     * The lock is taken only while the instance is still null, and the second null check inside it
     * stops two racing threads from each creating one.
     */
    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }

        return instance;
    }


    @Override
    public void onJsonEvent(boolean isAutoEvent, JSONObject object) {
        // An exception thrown by one listener leaves this loop, so the listeners after it do not
        // receive that event.
        for (EventListener eventListener : listeners) {
            eventListener.onJsonEvent(isAutoEvent, object);
        }
    }

    @Override
    public void onJsonSent(boolean isAutoEvent, JSONObject object) {
        for (EventListener eventListener : listeners) {
            eventListener.onJsonSent(isAutoEvent, object);
        }
    }

    @Override
    public void onEvent(String category, String action) {
        for (EventListener eventListener : listeners) {
            eventListener.onEvent(category, action);
        }
    }

    @Override
    public void onEventData(String category, String action, String data) {
        for (EventListener eventListener : listeners) {
            eventListener.onEventData(category, action, data);
        }
    }

    @Override
    public void onEventDetail(boolean isAutoEvent, String category, String tag, String label,
                              String value, String extData, String json) {
        for (EventListener eventListener : listeners) {
            eventListener.onEventDetail(isAutoEvent, category, tag, label, value, extData, json);
        }
    }
}
