/*
 * Sets up the application's SDKs and shared configuration in two phases, gated on whether the
 * stored privacy-agreement flag is true. Before agreement, initSync configures only analytics, the
 * image pipeline, request headers and activity lifecycle tracking, and initAsync does nothing.
 * After agreement, initSync first wires the request layer's static hooks, then sets up login,
 * analytics, headers, crash reporting, emoji, user data, IM and Fresco. In the same case,
 * initAsync sets up async user data, uploads, calls with the beauty SDK, privacy-gated SDKs and
 * notification data. Each step is timed in a LogEvent that goes to the performance log at the end.
 * onTrimMemory forwards system trim levels to the registry Fresco was built with.
 */
package app.init;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.applog.encryptor.EncryptorUtil;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.faceunity.wrapper.faceunity;
import com.tencent.bugly.crashreport.CrashReport;
import com.obvovik.base.AppConfig;
import com.obvovik.base.log.AppPerformanceLogClient;
import com.obvovik.lanling.common.config.HeaderConfig;
import com.obvovik.lanling.feature.voicecall.data.CallData;
import com.obvovik.lanling.feature.voicecall.listener.CallLifecycleListener;
import com.obvovik.lanling.log.NetworkLogClient;
import com.obvovik.net.log.NetworkLogClientProxy;

import app.common.ViewUtilsDelegate;
import app.config.EmojiFontLoader;
import app.im.ImManager;
import app.image.OkHttpImageFetcher;
import app.image.cache.BitmapCacheParamsSupplier;
import app.notification.NotificationData;
import app.request.NetworkEventFactory;
import app.request.RequestErrorHandler;
import app.request.RequestInterceptor;
import app.wechat.EmptyAppInitializer;
import app.main.base.component.TrimMemoryListener;
import app.config.ApiUrls;
import base.log.DataRangerTracker;
import base.request.RequestConfig;
import app.event.HostConfig;
import base.request.log.RequestLogger;
import app.storage.MmkvStorageKt;
import app.upload.QiniuUploader;
import base.user.UserConfig;
import app.data.UserData;
import call.beauty.BeautyPreprocessor;
import call.core.AgoraEngineHolder;
import call.core.AgoraEngineManager;
import app.av.room.state.CallManager;
import call.event.CallEventHandler;
import common.memory.AppMemoryTrimmableRegistry;
import common.util.ViewUtils;
import lib.framework.core.component.api.ComponentListener;
import lib.framework.core.component.api.ComponentObserver;
import framework.app.lifecycle.ActivityLifecycleMonitor;
import app.util.AbTestManager;
import framework.core.BuildEnv;
import app.util.log.LogEvent;
import framework.request.RequestManager;
import app.net.HttpClientHolder;
import app.net.ApiClient;
import net.context.HttpContextHolder;
import app.net.event.NetworkEventListener;
import app.net.interceptor.LoggingInterceptor;

import androidx.emoji2.text.EmojiCompat;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.UriConfig;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Suppliers;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.faceunity.FURenderer;
import com.faceunity.utils.BundleUtils;
import com.faceunity.utils.LogUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import okhttp3.OkHttpClient;

import io.agora.capture.video.camera.CameraVideoManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * App初始化入口
 */
public class AppInitializer implements ComponentListener, ComponentObserver, TrimMemoryListener {

    /**
     * Used for lifecycle callbacks and for the package, resource and native-library lookups in
     * initAsync.
     */
    public final Application application;

    public AppInitializer(Application application) {
        this.application = application;
    }


    /**
     * Both branches register ActivityLifecycleMonitor and call initDataRanger before
     * initRequestHeaders. initDataRanger assigns AbTestManager's group, and initRequestHeaders
     * reads getGroup() for the App-Channel header.
     */
    @Override
    public void initSync(Context context) {
        LogEvent logEvent = new LogEvent("init-sync");
        // The flag defaults to false, so a missing key counts as not agreed.
        if (!MmkvStorageKt.defaultStorage().getBoolean("key_user_and_privacy_protocol_agree", false)) {
            // 用户未同意隐私同意前 只做最基础配置
            logEvent.start("ut-util");
            initDataRanger();
            logEvent.end("ut-util");
            logEvent.start("init-fresco");
            initFresco(context);
            logEvent.end("init-fresco");
            logEvent.start("init-request");
            initRequestHeaders(context);
            logEvent.end("init-request");

            application.registerActivityLifecycleCallbacks(ActivityLifecycleMonitor.INSTANCE);
            return;
        }

        logEvent.start("total-time");

        logEvent.start("request");
        // Static request-layer hooks are assigned first in this branch, ahead of every SDK and
        // user-data step below.
        LoggingInterceptor.logger = new RequestLogger();
        NetworkEventListener.factory = new NetworkEventFactory();
        HostConfig.baseUrl = ApiUrls.requestHost;
        RequestConfig.errorHandler = RequestErrorHandler.INSTANCE::handle;
        ViewUtils.delegate = new ViewUtilsDelegate();

        RequestManager.getInstance().interceptor = new RequestInterceptor();
        NetworkLogClientProxy.Companion.setLogClient(NetworkLogClient.Companion.getInstance());
        logEvent.end("request");

        application.registerActivityLifecycleCallbacks(ActivityLifecycleMonitor.INSTANCE);

        logEvent.start("init-onekey");

        // 闪验一键登录初始化
        String appId = AppConfig.shanyanAppId();
        Context applicationContext = application.getApplicationContext();
        // Uses the application context rather than the context argument.
        OneKeyLoginManager.getInstance().init(applicationContext, appId, null);

        logEvent.end("init-onekey");

        logEvent.start("ut-util");
        initDataRanger();
        logEvent.end("ut-util");

        logEvent.start("init-request");
        initRequestHeaders(context);
        logEvent.end("init-request");

        // 初始化bugly
        logEvent.start("init-bugly");
        // Crash reporting runs in debug mode only when BuildEnv reports a debug build.
        CrashReport.initCrashReport(context, AppConfig.buglyAppId(), BuildEnv.isDebug());
        logEvent.end("init-bugly");

        // 初始化 Emoji
        logEvent.start("init-emoji");
        EmojiCompat.init(new EmojiFontLoader(context));
        logEvent.end("init-emoji");

        // 初始化用户数据
        logEvent.start("init-userdata");
        UserConfig.host = ApiUrls.userHost;
        // The initializer and UserConfig.host are both assigned before init(context) runs.
        UserData.instance.initializer = new EmptyAppInitializer();
        UserData.instance.init(context);
        logEvent.end("init-userdata");

        // IM 相关
        logEvent.start("init-im");
        ImManager.init();
        logEvent.end("init-im");


        // fresco图片库
        logEvent.start("init-fresco");
        initFresco(context);
        logEvent.end("init-fresco");

        logEvent.end("total-time");

        // Only the agreed path sends its timing log; the early return above skips this.
        AppPerformanceLogClient.getInstance().log(logEvent);
    }

    @Override
    public void initAsync(Context context) {
        // Before agreement, nothing in the async phase runs, not even the timing.
        if (!MmkvStorageKt.defaultStorage().getBoolean("key_user_and_privacy_protocol_agree", false)) {
            return;
        }

        LogEvent logEvent = new LogEvent("init-async");
        logEvent.start("total-time");

        logEvent.start("init-userdata");
        UserData.instance.initAsync(context);
        logEvent.end("init-userdata");


        logEvent.start("init-qiniu");

        // 七牛上传配置
        Configuration.Builder qiniuBuilder = new Configuration.Builder();
        // Qiniu uploads use HTTPS with a connect timeout of 10 and a response timeout of 60. The
        // shared QiniuUploader holds the resulting UploadManager.
        qiniuBuilder.connectTimeout(10);
        qiniuBuilder.useHttps(true);
        qiniuBuilder.responseTimeout(60);
        Configuration qiniuConfig = qiniuBuilder.build();
        QiniuUploader.Companion.getInstance().setUploader(new UploadManager(qiniuConfig));
        logEvent.end("init-qiniu");

        logEvent.start("init-agora");
        CallManager callManager = CallManager.Companion.getInstance();
        // Unwraps the lazily held listener with getValue() and casts it. The call manager receives
        // it together with a CallEventHandler proxy.
        CallLifecycleListener callLifecycleListener = (CallLifecycleListener) CallLifecycleListener.Companion.getInstance().getValue();
        callManager.proxy = new CallEventHandler();
        callManager.applicationListener = callLifecycleListener;
        AgoraEngineManager engineManager = AgoraEngineHolder.manager;
        Runnable loginRunnable = CallData.INSTANCE.getTokenFetchTask();
        // The token-fetch task is stored on the shared engine manager here and is run further
        // down, once the camera manager exists.
        engineManager.loginRunnable = loginRunnable;
        // FaceUnity 美颜 SDK 初始化
        if (!FURenderer.isLibInit) {
            // Reached only while FURenderer.isLibInit is false, so the setup, EGL context and
            // device logging repeat only until setup succeeds. A failed setup leaves the flag
            // false, and the next call tries again.
            long startTime = System.currentTimeMillis();
            // An EGL context is created for setup and released after the AI model loads; the GL
            // strings below are queried between the two.
            faceunity.fuCreateEGLContext();
            faceunity.fuSetLogLevel(3);
            LogUtils.logLevel = 3;
            Object[] deviceInfoArgs = new Object[1];
            // The device-info string is only logged; nothing else reads it.
            StringBuilder deviceInfo = new StringBuilder("Manufacturer: ").append(Build.MANUFACTURER).append(", Model: ")
                    .append(Build.MODEL).append(", Brand: ").append(Build.BRAND).append(", Product: ")
                    .append(Build.PRODUCT).append(", Hardware: ").append(Build.HARDWARE).append(", Board: ")
                    .append(Build.BOARD).append(", Build ID: ").append(Build.DISPLAY).append(", Screen Width: ")
                    .append(application.getResources().getDisplayMetrics().widthPixels).append(", Screen Height: ")
                    .append(application.getResources().getDisplayMetrics().heightPixels).append(", Language: ")
                    .append(Locale.getDefault().getLanguage()).append(", Android Version: ")
                    .append(Build.VERSION.RELEASE).append(", Android SDK: ").append(Build.VERSION.SDK_INT)
                    .append(", Supported ABIs: ").append(Arrays.toString(Build.SUPPORTED_ABIS)).append(", Main ABI: ");
            String nativeLibraryDir = application.getApplicationInfo().nativeLibraryDir;
            // Main ABI is the last path segment of nativeLibraryDir: for a path ending in
            // /lib/arm64 it appends arm64.
            deviceInfo.append(nativeLibraryDir.substring(nativeLibraryDir.lastIndexOf(File.separatorChar) + 1))
                    .append(", GL Vendor: ").append(GLES20.glGetString(7936)).append(", GL Renderer: ")
                    .append(GLES20.glGetString(7937)).append(", GL Version : ").append(GLES20.glGetString(7938))
                    .append(", App Name: ")
                    .append(application.getPackageManager().getApplicationLabel(application.getApplicationInfo()))
                    .append(", App Package Name: ").append(application.getPackageName()).append(", App VersionName: ");
            // versionName stays null if getPackageInfo returns null, which appends the text null.
            // A NameNotFoundException makes it empty.
            String versionName = null;
            try {
                String packageName = application.getPackageName();
                PackageInfo packageInfo = application.getPackageManager().getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    versionName = packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                versionName = "";
            }
            deviceInfo.append(versionName).append(", App VersionCode: ");
            // versionCode keeps -1 when the lookup throws or returns null.
            int versionCode = -1;
            try {
                String packageName = application.getPackageName();
                PackageInfo packageInfo = application.getPackageManager().getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    versionCode = packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            deviceInfoArgs[0] = deviceInfo.append(versionCode).toString();
            LogUtils.info("FURenderer", "device info: {%s}", deviceInfoArgs);
            LogUtils.info("FURenderer", "fu nama sdk version %s", faceunity.fuGetVersion());
            faceunity.fuSetup(new byte[0], BundleUtils.authPack());
            // Whether setup succeeded is read back from the native library and stored in the
            // static flag tested above.
            boolean libInit = faceunity.fuIsLibraryInit() == 1;
            FURenderer.isLibInit = libInit;
            LogUtils.info("FURenderer", "setup. isLibInit: %s", libInit);
            LogUtils.info("FURenderer", "load aiFaceProcessor. isLoaded: %s",
                    BundleUtils.loadAiModel(application, "model/ai_face_processor_lite.bundle", 1024));
            faceunity.fuReleaseEGLContext();
            // Elapsed milliseconds since startTime, cast to int for the %d format.
            LogUtils.debug("FURenderer", "setup cost %dms", (int) (System.currentTimeMillis() - startTime));
        }
        // Created on every call, outside the FaceUnity guard.
        engineManager.cameraVideoManager = new CameraVideoManager(application, new BeautyPreprocessor(application));
        // Reads back the task assigned above through AgoraEngineHolder.manager, the same object
        // held in engineManager, and runs it synchronously on this thread. It is null only if
        // getTokenFetchTask returned null.
        Runnable pendingLogin = AgoraEngineHolder.manager.loginRunnable;
        if (pendingLogin != null) {
            pendingLogin.run();
        }
        logEvent.end("init-agora");

        //初始化需要在设置好隐私协议以后进行
        logEvent.start("init-sdk-if-agree-privacy");
        // Runs after the call setup, and is reached only when the privacy agreement is stored,
        // because of the check at the top.
        PrivacyInitLauncher.launchPrivacyInit(context);
        logEvent.end("init-sdk-if-agree-privacy");

        logEvent.start("init-notification-data");
        NotificationData.load(context);
        logEvent.end("init-notification-data");

        logEvent.end("total-time");

        AppPerformanceLogClient.getInstance().log(logEvent);
    }

    /**
     * Called from both initSync branches. It hands HttpClientHolder.client, as it is at call time,
     * to the image fetcher.
     */
    public final void initFresco(Context context) {
        OkHttpClient httpClient = HttpClientHolder.client;

        DiskCacheConfig.Builder smallBuilder = DiskCacheConfig.newBuilder(context);
        smallBuilder.setBaseDirectoryPathSupplier(Suppliers.of(context.getApplicationContext().getCacheDir()));
        smallBuilder.setBaseDirectoryName("frescoSmallDiskCache");
        // Both disk caches sit under the app cache directory in separate folders. Each is capped
        // at 134217728 bytes (128 MiB), at 67108864 (64 MiB) on low disk space and at 25165824 (24
        // MiB) on very low disk space.
        smallBuilder.setMaxCacheSize(134217728L);
        smallBuilder.setMaxCacheSizeOnLowDiskSpace(67108864L);
        smallBuilder.setMaxCacheSizeOnVeryLowDiskSpace(25165824L);
        DiskCacheConfig smallConfig = smallBuilder.build();

        DiskCacheConfig.Builder mainBuilder = DiskCacheConfig.newBuilder(context);
        File cacheDir = context.getApplicationContext().getCacheDir();
        mainBuilder.setBaseDirectoryPathSupplier(Suppliers.of(cacheDir));
        mainBuilder.setBaseDirectoryName("frescoMainDiskCache");
        mainBuilder.setMaxCacheSize(134217728L);
        mainBuilder.setMaxCacheSizeOnLowDiskSpace(67108864L);
        mainBuilder.setMaxCacheSizeOnVeryLowDiskSpace(25165824L);
        DiskCacheConfig mainConfig = mainBuilder.build();

        // The fetcher is kept in the static ViewUtils.imageFetcher and handed to the pipeline from
        // there, so both use one instance.
        ViewUtils.imageFetcher = new OkHttpImageFetcher(httpClient);

        ImagePipelineConfig.Builder imageBuilder = ImagePipelineConfig.newBuilder(context);
        imageBuilder.setNetworkFetcher(ViewUtils.imageFetcher);
        // RGB_565 stores 2 bytes per pixel, instead of 4 for ARGB_8888, and has no alpha channel.
        imageBuilder.setBitmapsConfig(Bitmap.Config.RGB_565);
        imageBuilder.setBitmapMemoryCacheParamsSupplier(new BitmapCacheParamsSupplier((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)));
        imageBuilder.setSmallImageDiskCacheConfig(smallConfig);
        imageBuilder.setMainDiskCacheConfig(mainConfig);
        // trimCallback is an instance field initialized at construction, so it is already set when
        // initFresco runs. onTrimMemory later trims through this same registry.
        imageBuilder.setMemoryTrimmableRegistry(trimCallback);
        imageBuilder.setDownsampleEnabled(true);
        // Fresco's Java path (no native library): Java memory chunks and transcoder, Android's own decoder.
        imageBuilder.experiment().setNativeCodeDisabled(true);
        imageBuilder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        imageBuilder.setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
        ImagePipelineConfig imageConfig = imageBuilder.build();

        // Fresco 初始化: the inlined Fresco.initialize (a repeated call only logs a warning and carries on).
        Fresco.initialize(context, imageConfig, null, false);
    }

    public final AppMemoryTrimmableRegistry trimCallback = new AppMemoryTrimmableRegistry();

    /**
     * Maps level numbers to Fresco trim types: 5, 10 and 15 give OnCloseToDalvikHeapLimit, 20
     * gives OnAppBackgrounded, and 40, 60 and 80 give OnSystemLowMemoryWhileAppInForeground. Any
     * other value is ignored. For example, level 20 passes the first test, fails the level != 20
     * test, and trims as backgrounded.
     */
    @Override
    public void onTrimMemory(int level) {
        if (level != 5 && level != 10 && level != 15) {
            if (level != 20) {
                if (level == 40 || level == 60 || level == 80) {
                    trimCallback.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
                }
            } else {
                trimCallback.trim(MemoryTrimType.OnAppBackgrounded);
            }
        } else {
            trimCallback.trim(MemoryTrimType.OnCloseToDalvikHeapLimit);
        }

    }

    /**
     * HttpContextHolder is initialized before the headers are written into the shared ApiClient
     * instance.
     */
    public final void initRequestHeaders(Context context) {
        // 注册 http context
        HttpContextHolder.getInstance().init(context);
        // 初始化header
        ApiClient headers = ApiClient.getInstance();
        headers.put("App-Key", AppConfig.appKey());
        headers.put("Yanhong-Channel", "aiyuliaotian");
        headers.put("Platform", "android");
        // Version-Code and Version-Name are fixed values here, not read from the package, and
        // Version-Code is boxed as an Integer.
        headers.put("Version-Code", Integer.valueOf(120));
        headers.put("Version-Name", "1.1");
        headers.put("App-Channel", AbTestManager.getInstance().getGroup());
        // The user agent is a lazily computed value, cast to String.
        headers.put("User-Agent", (String) HeaderConfig.userAgentLazy.getValue());
    }


    /**
     * Reads the install channel, stores it on AbTestManager and the tracker, then starts the
     * analytics SDK with endpoints built from one base URL and tracks app_start.
     */
    public final void initDataRanger() {
        AbTestManager abTest = AbTestManager.getInstance();
        DataRangerTracker eventTracker = new DataRangerTracker();
        // 初始化AB测试 和埋点
        Context context = abTest.context;
        String channel = "";
        try {
            // Any exception from the channel read is swallowed, and the check below turns a null
            // or empty result into default.
            channel = WalleChannelReader.getChannel(context);
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(channel)) {
            channel = "default";
        }

        abTest.group = channel;
        abTest.tracker = eventTracker;

        context = abTest.context;
        eventTracker.channel = channel;

        String url = AppConfig.dataRangerReportUrl();
        UriConfig.Builder hostBuilder = new UriConfig.Builder();
        // Each endpoint is the base URL plus a fixed path: a base U gives U/service/2/app_log/ for
        // sending.
        hostBuilder.setRegisterUri(url + "/service/2/device_register/");
        hostBuilder.setActiveUri(url + "/service/2/app_alert_check/");
        hostBuilder.setSendUris(new String[]{url + "/service/2/app_log/"});
        hostBuilder.setSettingUri(url + "/service/2/log_settings/");
        hostBuilder.setAbUri(url + "/service/2/abtest_config/");
        UriConfig host = hostBuilder.build();
        String appId = AppConfig.dataRangerAppId();
        // The SDK gets the channel as resolved above, which is default when none was found.
        InitConfig config = new InitConfig(appId, eventTracker.channel);
        config.setUriConfig(host);
        config.setSensitiveInfoProvider(null);
        // EncryptorUtil.encrypt is set as the SDK's encryptor.
        config.setEncryptor(EncryptorUtil::encrypt);
        config.setAbEnable(true);
        // With auto start on, the SDK starts during AppLog.init below, with AB testing enabled.
        config.setAutoStart(true);
        AppLog.init(context, config);
        // app_start is tracked only after AppLog.init, with an empty Bundle.
        eventTracker.track("app_start", new Bundle());

        ((DataRangerTracker) AbTestManager.getInstance().tracker).commonParams.putString("package_name", "com.normevo.aiyu");
        ((DataRangerTracker) AbTestManager.getInstance().tracker).commonParams.putString("yanhong_channel", "aiyuliaotian");
        // Package name and channel are added to the tracker's common params after the app_start
        // call above, and LogEvent also gets the package name.
        LogEvent.commonParams.put("packageName", "com.normevo.aiyu");
    }
}
