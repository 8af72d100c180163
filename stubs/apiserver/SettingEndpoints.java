// Part of the stand-in for the app's HTTP API server: the settings page's endpoints (privilege switches, upgrade check).
package apiserver;

import java.util.LinkedHashMap;
import java.util.Map;

import app.config.ApiUrls;

/**
 * The settings page's requests: the privilege switches (PrivilegeSettingActivity posts both as "yes"/"no" and gets
 * them back as stored) and the upgrade check of the about page (the newest published build).
 */
final class SettingEndpoints {

    private SettingEndpoints() {
    }

    static void register(ApiServer server) {
        ScreensData data = server.store.screens;
        server.route("POST", ApiUrls.PRIVILEGE_SETTING, call -> {
            String uid = ScreensEndpoints.uid(server.store, call);
            Map<String, Object> settings = new LinkedHashMap<>();
            for (String name : new String[]{"hideDistance", "hideVisit"}) {
                if (call.param(name) != null) {
                    data.putSetting(uid, name, "yes".equals(call.param(name)));
                }
                settings.put(name, data.setting(uid, name, false));
            }
            return ApiServer.Reply.ok(settings);
        });
        server.route("*", ApiUrls.CHECK_UPGRADE, call -> {
            Map<String, Object> build = new LinkedHashMap<>(server.builds.latest());
            return ApiServer.Reply.ok(build);
        });
    }
}
