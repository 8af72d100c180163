package app.storage;

import com.tencent.mmkv.MMKV;
import in.srain.cube.request.JsonData;
import java.util.HashMap;
import java.util.Map;

/** Named string values kept in memory and saved in the MMKV store of the same name. */
public class KeyValueStore {

    private final String name;
    private final Map<String, String> values = new HashMap<>();

    public KeyValueStore(String name) {
        this.name = name;
    }

    /** Reads the saved values back into memory. */
    public synchronized void load() {
        MMKV store = MMKV.mmkvWithID(name);
        for (String key : store.allKeys()) {
            values.put(key, store.getString(key, null));
        }
    }

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    /** The value under the key as JSON; an empty map when there is none. */
    public JsonData getJson(String key) {
        String value = get(key);
        return value == null ? JsonData.newMap() : JsonData.create(value);
    }

    /** Saves the values held in memory; run it off the main thread. */
    public class PersistTask implements Runnable {

        public PersistTask(byte type, Object unused) {
        }

        @Override
        public void run() {
            MMKV store = MMKV.mmkvWithID(name);
            synchronized (KeyValueStore.this) {
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    store.putString(entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
