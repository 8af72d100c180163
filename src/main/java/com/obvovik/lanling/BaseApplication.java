/*
 * Application class whose onCreate runs once in every process of the app. It gives non-main
 * processes their own WebView data directory and fills global holders. It restores saved user and
 * token data, starts the IM SDK with a stored login if one exists, and passes further setup to a
 * MultiProcessInitTask. In the main process only, it also builds a list of services and registers
 * each with ComponentRegistry under every component interface it implements. It collects those
 * that are TrimMemoryListeners, and onTrimMemory forwards to them.
 */
package com.obvovik.lanling;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mmkv.MMKV;
import com.obvovik.base.AppConfig;
import com.obvovik.base.log.AppPerformanceLogClient;
import com.obvovik.base.remoteconfig.RemoteConfigClient;
import com.obvovik.im.data.IMTokenData;
import com.obvovik.lanling.data.AppStateData;

import com.obvovik.base.app.App;
import app.main.base.component.ComponentRegistry;
import app.main.base.component.TrimMemoryListener;
import app.data.CacheData;
import app.data.UserData;
import app.config.ApiUrls;
import app.config2.PopupConfigLoader;
import app.config2.RemoteConfigManager;
import app.videocall.VideoCallActivityTracker;
import app.newtip.NewTipManager;
import app.init.AppInitializer;
import app.init.MultiProcessInitTask;
import app.init.MultiProcessInitializer;
import app.main.im.engine.nim.service.ChatRoomServiceWrapper;
import app.main.im.model.token.IMTokenInfo;
import common.util.ViewUtils;
import in.srain.cube.cache.DiskFileUtils;
import io.reactivex.plugins.RxJavaPlugins;

import in.srain.cube.request.JsonData;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import lib.framework.core.ProcessInfo;
import lib.framework.core.component.api.ComponentCallback;
import lib.framework.core.component.api.ComponentListener;
import lib.framework.core.component.api.ComponentObserver;
import lib.framework.core.task.TaskExecutor;
import lib.framework.core.util.AppContextHolder;
import app.util.Environment;
import app.util.LogConfig;
import lib.framework.core.util.time.TimeData;
import app.util.log.LogEvent;
import lib.framework.core.util.trace.TraceSetup;

public class BaseApplication extends MultiDexApplication {
    public final String logTag = "BaseApplication";
    /**
     * Filled only in the main process during onCreate; in other processes it stays empty, so
     * onTrimMemory forwards to no one there.
     */
    public List<TrimMemoryListener> trimMemoryListeners = new LinkedList<>();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext lets classes from secondary dex files load
        // before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String processName = null;
        // The process name is looked up only where WebView.setDataDirectorySuffix exists, at API
        // 28 and above; older versions skip the whole step.
        if (Build.VERSION.SDK_INT >= 28 && Build.VERSION.SDK_INT >= 28) {
            // Scans the running processes for the entry whose pid matches this process; when none
            // matches, processName stays null.
            Iterator it = ((ActivityManager) getSystemService("activity")).getRunningAppProcesses().iterator();
            while (true) {
                if (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo) it.next();
                    if (appProcess.pid == android.os.Process.myPid()) {
                        processName = appProcess.processName;
                        break;
                    }
                } else {
                    break;
                }
            }
            // WebView needs a separate data directory in every process other than the main one
            if (!getApplicationContext().getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // A no-op global RxJava error handler means errors RxJava cannot deliver are dropped
        // instead of reaching the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(error -> {});
        Environment.env = AppConfig.envKey();
        // The context holder, ProcessInfo and App are filled before anything below reads them;
        // ProcessInfo.instance is checked later for isMainProcess.
        AppContextHolder start = AppContextHolder.getInstance();
        start.context = getApplicationContext();
        LogConfig.level = 2;
        TraceSetup.init();
        ProcessInfo.instance = new ProcessInfo(this);
        App.getInstance().application = this;
        registerActivityLifecycleCallbacks(VideoCallActivityTracker.INSTANCE);
        MultiProcessInitializer appInitializer = new MultiProcessInitializer(this);
        // Each start/end pair times one stage, while "total-time" spans all of them; the finished
        // event is sent to AppPerformanceLogClient.
        LogEvent trace = new LogEvent("init-multi-process");
        trace.start("total-time");
        trace.start("");
        Context context = appInitializer.context;
        // MMKV has to be initialized before any MMKV-backed storage is read.
        MMKV.initialize(context);
        trace.end("");
        trace.start("init-user-data");
        UserData userData = UserData.instance;
        // The user id comes from the key_user_id preference; the stored user data is then loaded
        // and its token_info JSON refreshes tokenInfo.
        TextUtils.isEmpty(userData.uid = ViewUtils.getPreferences().getString("key_user_id", ""));
        userData.storage.load();
        JsonData tokenJson = userData.storage.getJson("token_info");
        userData.tokenInfo.update(tokenJson);
        trace.end("init-user-data");
        trace.start("");
        IMTokenInfo tokenInfo = IMTokenData.getTokenInfo("");
        // A stored IM token becomes the LoginInfo handed to NIMClient.init; with an empty token
        // loginInfo is null and no automatic login is attempted.
        LoginInfo loginInfo = tokenInfo.isEmpty() ? null : new LoginInfo(tokenInfo.account, tokenInfo.token, ChatRoomServiceWrapper.appKey);
        tokenInfo.isEmpty();
        SDKOptions options = new SDKOptions();
        options.appKey = ChatRoomServiceWrapper.appKey;
        // True on API 24 and above, false below.
        options.disableAwake = Build.VERSION.SDK_INT >= 24;
        // The SDK keeps its files under the path returned by DiskFileUtils.wantFilesPath for this
        // context.
        options.sdkStorageRootPath = new StringBuilder().append(DiskFileUtils.wantFilesPath(appInitializer.context, true)).append(File.separator)
                .append("").append(File.separator).append("").toString();
        options.enableForegroundService = true;
        NIMClient.init(appInitializer.context, loginInfo, options);
        trace.end("");
        trace.end("total-time");
        AppPerformanceLogClient performanceLogClient = AppPerformanceLogClient.INSTANCE;
        AppPerformanceLogClient.getInstance().log(trace);
        // The rest of the per-process setup is handed to TaskExecutor as a MultiProcessInitTask
        // built from the same initializer.
        TaskExecutor.execute(new MultiProcessInitTask(appInitializer, this));
        // The remaining components are only set up in the main process
        if (ProcessInfo.instance.isMainProcess) {
            TimeData instance = TimeData.getInstance();
            // elapsedRealtime is monotonic and counts deep sleep, so durations measured from this
            // start time are unaffected by wall-clock changes.
            instance.startTime = SystemClock.elapsedRealtime();
            ArrayList services = new ArrayList();
            services.add(CacheData.getInstance());
            RemoteConfigClient.Companion companion = RemoteConfigClient.Companion;
            String configUrl = ApiUrls.REMOTE_CONFIG_URL;
            String ossInfoUrl = ApiUrls.OSS_INFO_URL;
            // The config and OSS URLs are set on the client's store before the client is added to
            // the service list and registered.
            RemoteConfigClient.Companion.getInstance().store.configUrl = configUrl;
            RemoteConfigClient.Companion.getInstance().store.ossUrl = ossInfoUrl;
            services.add(RemoteConfigClient.Companion.getInstance());
            services.add(new AppInitializer(this));
            services.add(RemoteConfigManager.getInstance());
            AppStateData appStateData = AppStateData.INSTANCE;
            services.add(AppStateData.get());
            NewTipManager newTipManager = NewTipManager.INSTANCE;
            services.add(NewTipManager.INSTANCE);
            services.add(PopupConfigLoader.getInstance());
            services.add(app.config2.NotificationChannelInit.INSTANCE);
            ComponentRegistry registry = ComponentRegistry.getInstance();
            // One object can implement several interfaces and is then registered once per
            // interface. An object that is both a ComponentListener and a TrimMemoryListener is
            // registered and also added to trimMemoryListeners. List order sets registration
            // order.
            for (Object component : services) {
                if (component instanceof ComponentListener) {
                    registry.register((ComponentListener) component);
                }
                if (component instanceof ComponentObserver) {
                    registry.register((ComponentObserver) component);
                }
                if (component instanceof ComponentCallback) {
                    registry.register((ComponentCallback) component);
                }
                if (component instanceof TrimMemoryListener) {
                    this.trimMemoryListeners.add((TrimMemoryListener) component);
                }
            }
            // The application registers itself after every service in the list.
            registry.register(this);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (TrimMemoryListener listener : this.trimMemoryListeners) {
            listener.onTrimMemory(level);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
