package app.config2;

import android.content.Context;
import android.text.TextUtils;

import com.obvovik.lanling.data.ConfigData$2;
import com.obvovik.net.request.RequestWithJsonDataReturn;

import common.util.ViewUtils;
import app.io.CollectionUtils;

import app.concurrent.BackgroundExecutor;

import app.data.CacheData;
import app.data.DocRegistry;
import app.config.ApiUrls;

import lib.framework.core.component.api.ComponentCallback;
import app.net.ApiHosts;
import app.route.UrlRouter;
import app.storage.KeyValueStore;
import app.util.StringUtils;

import in.srain.cube.request.JsonData;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Starts from the bundled init/config.json on every initialize, and is then replaced or merged
 * with remote data, which is saved under "app-config".
 */
public class RemoteConfigManager implements ComponentCallback {
    public static RemoteConfigManager instance;
    public ConfigHolder config;
    public boolean ready;
    public String language = "zh";
    public boolean started = false;

    public static synchronized RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    public RemoteConfigManager() {
        config = ConfigHolder.EMPTY;
        // This replaces the "zh" initial value with the device language.
        language = Locale.getDefault().getLanguage();
    }

    public String getUrl(String key) {
        return config.data.optJson("urlList").optString(key);
    }

    public final synchronized void updateConfig(JsonData genesisConfig) {
        List<?> apiList = genesisConfig.optJson("genesis").optJson("api_hosts").toArrayList();
        // An update whose genesis block lists no api_hosts is dropped, so the stored host list is
        // never cleared this way.
        if(apiList.isEmpty()) {
            return;
        }
        config.data.put("genesisConfig", genesisConfig);
        persistConfig();
        applyApiHost();
    }

    public final synchronized void mergeConfig(JsonData config) {
        // The incoming config replaces all data, so the previous genesisConfig is copied into it
        // first or it would be lost.
        config.put("genesisConfig", this.config.data.optJson("genesisConfig"));
        setConfig(new ConfigHolder(config));
        persistConfig();
        applyDocAndRoutes(true);
    }

    /**
     * Saves the current config to the disk store.
     */
    public final void persistConfig() {
        KeyValueStore store = CacheData.getInstance().store;
        // With no store, nothing is saved and the config lives in memory only.
        if (store != null) {
            store.put("app-config", config.data.toString());
            // The store is updated at once; only the disk write goes to the background executor.
            KeyValueStore.PersistTask saveTask = store.new PersistTask((byte) 3, null);
            BackgroundExecutor.executor.execute(saveTask);
        }
    }

    public final synchronized void setConfig(ConfigHolder config2) {
        config = config2;
    }

    public final void applyApiHost() {
        List hostList = config.data.optJson("genesisConfig").optJson("genesis").optJson("api_hosts").toArrayList();
        // One host is picked uniformly. For example, with 3 hosts each of indexes 0 to 2 has a
        // one-in-three chance. An empty list gives "" and leaves apiHost unchanged.
        String url = ViewUtils.isEmpty((Collection<?>) hostList) ? "" : hostList.get(new Random().nextInt(hostList.size())).toString();
        if (!TextUtils.isEmpty(url)) {
            ApiHosts.apiHost = StringUtils.defaultIfEmpty(ApiHosts.defaultApiHost, url);
        }
    }

    public final void applyDocAndRoutes(boolean remote) {
        int version = config.version;
        // Any language other than exactly "zh", including an empty one, uses the "en" doc list.
        String lang = TextUtils.isEmpty(language) || !language.equals("zh") ? "en" : "zh";
        JsonData jsonData = config.data;
        DocRegistry docRegistry = DocRegistry.getInstance();
        JsonData docList = jsonData.optJson("docList").optJson(lang);
        if (docRegistry.docs != null) {
            // Docs are cleared and refilled as a whole; a later doc with the same key overwrites
            // an earlier one.
            docRegistry.docs.clear();
            List<JsonData> jsonList = docList.toArrayList();
            for (int i = 0; i < jsonList.size(); i++) {
                JsonData doc = jsonList.get(i);
                String key = doc.optString("key");
                docRegistry.docs.put(key, new DocRegistry.Doc(doc, null));
            }
        }
        UrlRouter urlRouter = UrlRouter.instance;
        JsonData routeList = jsonData.optJson("routeList");
        urlRouter.routes.load(routeList);
        if (jsonData.has("lottieConfig")) {
            jsonData.optJson("lottieConfig");
        }
        if (jsonData.has("svgaConfig")) {
            jsonData.optJson("svgaConfig");
        }
    }

    public void loadLocalConfig() {
        String localConfig = CollectionUtils.readAssetText(ViewUtils.getContext(), "init/config.json");
        setConfig(new ConfigHolder(JsonData.create(localConfig)));
        applyApiHost();
        applyDocAndRoutes(false);
    }

    @Override
    public void initialize(Context context) {
        // The bundled config is applied on every call; the remote config is requested only on the
        // first.
        loadLocalConfig();
        if (!started) {
            started = true;
            RequestWithJsonDataReturn<JsonData> request = new RequestWithJsonDataReturn<>();
            request.getRequestData().setRequestUrl(ApiUrls.REMOTE_CONFIG_URL);
            request.setRequestHandler(new ConfigData$2(this)).enqueue();
        }
    }

    public static class ConfigHolder {
        public final int version;
        public final JsonData data;
        /**
         * Shared starting value with empty data, used until a real config is set.
         */
        public static ConfigHolder EMPTY = new ConfigHolder(JsonData.create(new HashMap(0)));

        public ConfigHolder(JsonData data) {
            this.version = data.optInt("version");
            this.data = data;
        }
   }
}
