// Part of the stand-in for the app's HTTP API server: the data of the settings, mission, coin, verify and withdraw screens.
package apiserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Per-user data of the single screens (settings switches, on-TV choice, ...), keyed by uid. Kept in the Store.
 */
public final class ScreensData {

    /** Each user's settings by name (e.g. avMatchOrderDispatch, showOnTV). */
    private final Map<String, Map<String, Object>> settings = new LinkedHashMap<>();

    /** Sets one of the user's settings. */
    public synchronized void putSetting(String uid, String name, Object value) {
        settings.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(name, value);
    }

    /** One of the user's settings, or {@code fallback} when never set. */
    public synchronized Object setting(String uid, String name, Object fallback) {
        Map<String, Object> own = settings.get(uid);
        return own == null || !own.containsKey(name) ? fallback : own.get(name);
    }

    /** Each user's withdrawal accounts by type (ali_pay, wechat, bank): {"type", "account", "name"}. */
    private final Map<String, Map<String, Map<String, Object>>> payAccounts = new LinkedHashMap<>();

    /** Binds (or rebinds) the user's withdrawal account of that type. */
    public synchronized Map<String, Object> bindPayAccount(String uid, String type, String account, String name) {
        Map<String, Object> bound = new LinkedHashMap<>();
        bound.put("type", type);
        bound.put("account", account);
        bound.put("name", name);
        payAccounts.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(type, bound);
        return new LinkedHashMap<>(bound);
    }

    /** The user's withdrawal account of that type, or null when none is bound. */
    public synchronized Map<String, Object> payAccount(String uid, String type) {
        Map<String, Map<String, Object>> own = payAccounts.get(uid);
        return own == null || own.get(type) == null ? null : new LinkedHashMap<>(own.get(type));
    }
}
