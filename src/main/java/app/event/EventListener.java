/*
 * Declares the set of event callbacks that producers emit and that `EventDispatcher` both
 * implements and forwards. The callbacks cover JSON events before and after sending, simple
 * category/action events, and detailed events.
 */
package app.event;

import org.json.JSONObject;

public interface EventListener {
    void onJsonEvent(boolean isAutoEvent, JSONObject object);

    void onJsonSent(boolean isAutoEvent, JSONObject object);

    void onEvent(String category, String action);

    void onEventData(String category, String action, String data);

    void onEventDetail(boolean isAutoEvent, String category, String tag,
                       String label, String value, String extData, String json);

}
