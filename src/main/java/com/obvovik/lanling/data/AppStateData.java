package com.obvovik.lanling.data;

import android.content.Context;

import app.config.ApiUrls;
import app.config2.RemoteConfigManager;
import com.obvovik.net.request.RequestWithJsonDataReturn;
import in.srain.cube.request.JsonData;
import lib.framework.core.component.api.ComponentCallback;

/**
 * The app's state from the server: at start, and again when the user's state changes (e.g. after registration),
 * it fetches the whole remote config, which RemoteConfigManager merges over the bundled one (ConfigData$1).
 */
public class AppStateData implements ComponentCallback {

    public static final AppStateData INSTANCE = new AppStateData();

    public static AppStateData get() {
        return INSTANCE;
    }

    @Override
    public void initialize(Context context) {
        refresh();
    }

    /** Requests the remote config unless a request is already under way. */
    public void refresh() {
        RemoteConfigManager manager = RemoteConfigManager.getInstance();
        synchronized (manager) {
            if (manager.ready) {
                return;
            }
            manager.ready = true;
        }
        RequestWithJsonDataReturn<JsonData> request = new RequestWithJsonDataReturn<>();
        request.getRequestData().setRequestUrl(ApiUrls.REMOTE_CONFIG_URL);
        request.setRequestHandler(new ConfigData$1(manager)).enqueue();
    }
}
