package app.data;

import android.content.Context;

import app.storage.KeyValueStore;
import lib.framework.core.component.api.ComponentCallback;

/**
 * The app's cache of values kept across starts that belong to no user, such as the app config ("app-config") and
 * the remote config values ("app-remote-config"). Loaded from disk when the app starts.
 */
public class CacheData implements ComponentCallback {

    private static CacheData instance;

    public final KeyValueStore store = new KeyValueStore("cache-data");

    public static synchronized CacheData getInstance() {
        if (instance == null) {
            instance = new CacheData();
        }
        return instance;
    }

    @Override
    public void initialize(Context context) {
        store.load();
    }
}
