package analytics.core;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON helpers of the analytics code. */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** Puts {@code key}: {@code value} into {@code object}; a JSON error is logged and leaves the object as it was. */
    public static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            DebugLogger.error("put " + key, e);
        }
    }
}
