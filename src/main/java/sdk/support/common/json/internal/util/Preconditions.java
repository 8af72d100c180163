package sdk.support.common.json.internal.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** JSON helpers. */
public final class Preconditions {

    private Preconditions() {
    }

    /** Copies every key of {@code from} into {@code to}. */
    public static void putAll(JSONObject to, JSONObject from) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
