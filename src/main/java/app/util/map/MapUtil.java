package app.util.map;

import java.util.Map;

/** Map helpers. */
public final class MapUtil {

    private MapUtil() {
    }

    /**
     * The value of the key; when there is none, the default is stored under the key and returned, so
     * callers can fill the returned collection in place.
     */
    public static <K, V> V getOrDefault(Map<K, V> map, K key, V defaultValue) {
        V value = map.get(key);
        if (value == null) {
            map.put(key, defaultValue);
            return defaultValue;
        }
        return value;
    }
}
