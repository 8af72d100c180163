// Stand-in for Chuanglan ShanYan one-key login (not served; it needs the carrier's network): init keeps the app id, once per process, and reports that one-key login is not available here.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.InitListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OneKeyLoginManager {

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final AtomicBoolean started = new AtomicBoolean();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile Context context;
    private volatile String appId;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** Starts once per process; the listener, if any, hears code 1022 (no carrier service) on the SDK's thread. */
    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        if (!started.getAndSet(true)) {
            executor.execute(() -> {
                if (listener != null) {
                    listener.getInitStatus(1022, "one-key login is not available");
                }
            });
        }
    }

    public String getAppId() {
        return appId;
    }
}
