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

    /** Whether each caller's app was last reported in the foreground (the main page's heartbeat). */
    private final Map<String, Boolean> appStates = new LinkedHashMap<>();
    /** Popups the main page opens: each has a "from" (app_start, app_reopen) and the "url" the app opens. */
    private final List<Map<String, Object>> appPopups = new ArrayList<>();
    /** Each user's home page: the user and what their page shows. */
    private final Map<String, Map<String, Object>> homePages = new LinkedHashMap<>();
    /** Each user's conversations, newest first. */
    private final Map<String, List<Map<String, Object>>> conversations = new LinkedHashMap<>();

    public synchronized void setAppState(String caller, boolean foreground) {
        appStates.put(caller, foreground);
    }

    /** The caller's last reported state, or null if none came. */
    public synchronized Boolean appState(String caller) {
        return appStates.get(caller);
    }

    public synchronized void addAppPopup(String from, String url) {
        Map<String, Object> popup = new LinkedHashMap<>();
        popup.put("from", from);
        popup.put("url", url);
        appPopups.add(popup);
    }

    /** {"list": the popups for that place}. */
    public synchronized Map<String, Object> appPopups(String from) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> popup : appPopups) {
            if (String.valueOf(popup.get("from")).equals(from)) {
                list.add(new LinkedHashMap<>(popup));
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("list", list);
        return reply;
    }

    /** Sets what a user's home page shows (merged over the defaults). */
    public synchronized void putHomePage(String uid, Map<String, Object> page) {
        homePages.computeIfAbsent(uid, k -> new LinkedHashMap<>()).putAll(page);
    }

    /** A user's home page: {"user": {"uid": ...}, "feedCount": n, "feedImages": [...], "familyInfo": ...}. */
    public synchronized Map<String, Object> userHomePage(String uid) {
        Map<String, Object> page = new LinkedHashMap<>();
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", uid);
        page.put("user", user);
        page.put("feedCount", 0);
        page.put("feedImages", new ArrayList<>());
        page.put("familyInfo", null);
        Map<String, Object> stored = homePages.get(uid);
        if (stored != null) {
            page.putAll(stored);
        }
        return page;
    }

    /** Adds a conversation at the top of the caller's list. */
    public synchronized void addConversation(String caller, Map<String, Object> conversation) {
        conversations.computeIfAbsent(caller, k -> new ArrayList<>()).add(0, new LinkedHashMap<>(conversation));
    }

    /** {"list": the caller's conversations}. */
    public synchronized Map<String, Object> conversationList(String caller) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> conversation : conversations.getOrDefault(caller, new ArrayList<>())) {
            list.add(new LinkedHashMap<>(conversation));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("list", list);
        return reply;
    }

    /** Each user's mine page counters and texts. */
    private final Map<String, Map<String, Object>> minePages = new LinkedHashMap<>();

    /** Sets values of a user's mine page (e.g. fansCount, soliloquy), merged over the defaults. */
    public synchronized void putMine(String caller, Map<String, Object> values) {
        minePages.computeIfAbsent(caller, k -> new LinkedHashMap<>()).putAll(values);
    }

    /** A user's mine page: counters (with the new ones since last seen), self-description and VIP. */
    public synchronized Map<String, Object> userMine(String caller) {
        Map<String, Object> mine = new LinkedHashMap<>();
        for (String key : new String[] {"friendCount", "friendAddCount", "subscribeCount", "subscribeAddCount",
                "fansCount", "fansAddCount", "visitorCount", "visitorAddCount"}) {
            mine.put(key, 0);
        }
        mine.put("soliloquy", "");
        Map<String, Object> vip = new LinkedHashMap<>();
        vip.put("type", 0);
        mine.put("vipInfo", vip);
        Map<String, Object> stored = minePages.get(caller);
        if (stored != null) {
            mine.putAll(stored);
        }
        return mine;
    }
}
