// Part of the stand-in for the app's HTTP API server: the app config endpoints.
package apiserver;

import app.config.ApiUrls;

/**
 * The remote config the app loads at start (RemoteConfigManager, ConfigData handlers): the API hosts, named URLs,
 * documents and routes, and the config values (RemoteConfigClient); and the user popup config (PopupConfigLoader).
 */
final class ConfigEndpoints {

    private ConfigEndpoints() {
    }

    static void register(ApiServer server) {
        server.route("*", ApiUrls.REMOTE_CONFIG_URL, call -> ApiServer.Reply.ok(server.store.remoteConfig(server.baseUrl())));
        server.route("GET", ApiUrls.userPopupConfigUrl,
                call -> ApiServer.Reply.ok(server.store.userPopupConfig(call.param("from"))));
    }
}
