package app.data;

import java.util.LinkedHashMap;
import java.util.Map;

import in.srain.cube.request.JsonData;

/**
 * The app's documents (agreements, policies, help pages) by key, as the config's docList names them for the
 * device language.
 */
public class DocRegistry {

    private static DocRegistry instance;

    public final Map<String, Doc> docs = new LinkedHashMap<>();

    public static synchronized DocRegistry getInstance() {
        if (instance == null) {
            instance = new DocRegistry();
        }
        return instance;
    }

    /** One document: its config entry (key, title, url). */
    public static class Doc {
        public final JsonData json;
        public final Object extra;

        public Doc(JsonData json, Object extra) {
            this.json = json;
            this.extra = extra;
        }
    }
}
