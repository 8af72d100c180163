// Part of the stand-in for the app's HTTP API server: the server's in-memory data.
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the server knows, kept in memory for the life of the process. Each area's endpoints read and change
 * their part here.
 */
public final class Store {

    /** The app's remote config: named URLs (urlList), documents by language (docList) and routes (routeList). */
    private final Map<String, String> urlList = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> docList = new LinkedHashMap<>();
    private final List<Map<String, String>> routeList = new ArrayList<>();
    /** API hosts the config hands out; empty means the server's own address. */
    private final List<String> apiHosts = new ArrayList<>();
    private int configVersion = 1;

    Store() {
        docList.put("zh", new ArrayList<>());
        docList.put("en", new ArrayList<>());
    }

    /** Sets a named URL of the config (e.g. privacyProtocol) and makes a new config version. */
    public synchronized void putConfigUrl(String key, String url) {
        urlList.put(key, url);
        configVersion++;
    }

    /** Replaces the API hosts the config hands out and makes a new config version. */
    public synchronized void setApiHosts(List<String> hosts) {
        apiHosts.clear();
        apiHosts.addAll(hosts);
        configVersion++;
    }

    /** The config as the app reads it, with this server as the API host unless others were set. */
    public synchronized Map<String, Object> remoteConfig(String ownBaseUrl) {
        Map<String, Object> genesis = new LinkedHashMap<>();
        genesis.put("api_hosts", apiHosts.isEmpty() ? List.of(ownBaseUrl) : new ArrayList<>(apiHosts));
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("version", configVersion);
        config.put("genesis", genesis);
        config.put("urlList", new LinkedHashMap<>(urlList));
        config.put("docList", new LinkedHashMap<>(docList));
        config.put("routeList", new ArrayList<>(routeList));
        config.put("hash", "v" + configVersion);
        config.put("configs", new LinkedHashMap<>(configValues));
        return config;
    }

    /** The remote config values the app reads (RemoteConfigClient), sent as "configs" with a "hash" of the version. */
    private final Map<String, Object> configValues = new LinkedHashMap<>();
    /** Popups for signed-in users, each with the place ("from", e.g. app_start) where the app shows it. */
    private final List<Map<String, Object>> userPopups = new ArrayList<>();

    /** Sets a remote config value and makes a new config version. */
    public synchronized void putConfigValue(String key, Object value) {
        configValues.put(key, value);
        configVersion++;
    }

    /** Adds a popup (its "from" says where it is shown; the rest is what the app shows). */
    public synchronized void addUserPopup(Map<String, Object> popup) {
        userPopups.add(new LinkedHashMap<>(popup));
    }

    /** The user popup config for a place in the app: {"list": the popups whose "from" is that place}. */
    public synchronized Map<String, Object> userPopupConfig(String from) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> popup : userPopups) {
            if (String.valueOf(popup.get("from")).equals(from)) {
                list.add(new LinkedHashMap<>(popup));
            }
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("list", list);
        return config;
    }
}
