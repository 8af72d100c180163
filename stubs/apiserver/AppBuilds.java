// Part of the stand-in for the app's HTTP API server: the app builds that have been published (the upgrade check).
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The app builds published so far, oldest first; it starts with the build the app is (version 1.1, code 120). */
public final class AppBuilds {

    private final List<Map<String, Object>> builds = new ArrayList<>();

    AppBuilds() {
        publish("1.1", 120, "");
    }

    /** Publishes a build, as a release would. */
    public synchronized void publish(String versionName, int versionCode, String releaseNote) {
        Map<String, Object> build = new LinkedHashMap<>();
        build.put("versionName", versionName);
        build.put("versionCode", versionCode);
        build.put("releaseNote", releaseNote);
        build.put("force", false);
        build.put("notify", true);
        builds.add(build);
    }

    /** The newest build published. */
    synchronized Map<String, Object> latest() {
        Map<String, Object> latest = builds.get(0);
        for (Map<String, Object> build : builds) {
            if ((int) build.get("versionCode") > (int) latest.get("versionCode")) {
                latest = build;
            }
        }
        return latest;
    }
}
