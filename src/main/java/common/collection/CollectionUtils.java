package common.collection;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Small static helpers that build and query collections. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** A new mutable list holding {@code items} in order. */
    @SafeVarargs
    public static <T> ArrayList<T> asList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** A new mutable set holding {@code items}. */
    @SafeVarargs
    public static <T> HashSet<T> setOf(T... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    /** The value under {@code key}; when there is none, {@code defaultValue} is put there and returned. */
    public static <K, V> V getOrPut(Map<K, V> map, K key, V defaultValue) {
        V value = map.get(key);
        if (value == null) {
            value = defaultValue;
            map.put(key, value);
        }
        return value;
    }

    /** Whether {@code array} holds an element equal to {@code item}. */
    public static <T> boolean contains(T[] array, T item) {
        for (T element : array) {
            if (element == null ? item == null : element.equals(item)) {
                return true;
            }
        }
        return false;
    }

    /** The top-level names and values of {@code json} as a new map. */
    public static Map<String, Object> toMap(JSONObject json) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.get(key));
        }
        return map;
    }

    /** The top-level names and values of the JSON object {@code data} as a new map. */
    public static Map<String, Object> toMap(in.srain.cube.request.JsonData data) throws JSONException {
        return toMap((JSONObject) data.getRawData());
    }

    /** {@code seconds} as "mm:ss", or "h:mm:ss" from an hour on (a call's length). */
    public static String formatDuration(long seconds) {
        long s = Math.max(0, seconds);
        if (s >= 3600) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** A list holding only {@code item}. */
    public static <T> List<T> ofSingle(T item) {
        List<T> list = new ArrayList<>(1);
        list.add(item);
        return list;
    }

    /** A new ArrayList holding {@code items}, in order. */
    @SafeVarargs
    public static <T> java.util.ArrayList<T> asArrayList(T... items) {
        return new java.util.ArrayList<>(java.util.Arrays.asList(items));
    }

    /** The comma-separated parts of {@code text}, trimmed, empty ones left out (e.g. tab titles from one string). */
    public static java.util.List<String> split(String text) {
        java.util.List<String> parts = new java.util.ArrayList<>();
        if (text == null) {
            return parts;
        }
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    /** The MD5 of the file's bytes as 32 lowercase hex digits, or "" when it can't be read. */
    public static String fileMd5(java.io.File file) {
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
