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
import app.emoji.EmojiConfig;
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
import framework.core.AppRuntime;
import framework.core.BuildEnv;
import app.util.log.LogEvent;
import framework.request.RequestManager;
import app.net.HttpClientHolder;
import app.net.ApiClient;
import net.context.HttpContextHolder;
import app.net.event.NetworkEventListener;
import app.net.interceptor.LoggingInterceptor;

import d.m.a.e.l;
import d.p.d.d.i$a;
import d.p.j.e.m;
import d.p.j.e.p;
import d.z.a.e.e0;

import d1.a0;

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

    public final Application application;

    public AppInitializer(Application application) {
        this.application = application;
    }


    @Override
    public void initSync(Context context) {
        LogEvent logEvent = new LogEvent("init-sync");
        // Until the privacy agreement is stored, only data tracking, Fresco, request headers and
        // activity monitoring are set up. Each branch registers the lifecycle monitor exactly
        // once.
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
        LoggingInterceptor.logger = new RequestLogger();
        NetworkEventListener.factory = new NetworkEventFactory();
        HostConfig.baseUrl = ApiUrls.requestHost;
        RequestConfig.errorHandler = RequestErrorHandler.INSTANCE::handle;
        ViewUtils.delegate = new ViewUtilsDelegate();

        RequestManager.getInstance().interceptor = new RequestInterceptor();
        NetworkLogClientProxy.logClient = (NetworkLogClient) NetworkLogClient.instanceLazy.getValue();
        logEvent.end("request");

        application.registerActivityLifecycleCallbacks(ActivityLifecycleMonitor.INSTANCE);

        logEvent.start("init-onekey");

        // 闪验一键登录初始化
        d.m.a.a.a();
        String appId = AppConfig.shanyanAppId();
        d.m.a.e.h loginManager = d.m.a.e.h.b();
        Context applicationContext = application.getApplicationContext();
        try {
            loginManager.b_3 = NoOpLogger.INSTANCE;
            loginManager.c = applicationContext;
            d.m.a.d_2.r = 0;
            if (d.m.a.i.b.a(applicationContext)) {
                d.m.a.i.h.a("ProcessShanYanLogger",
                        new Object[]{"initialization start_version", "2.3.2.9", "_appId", appId, "_packageSign",
                        d.d.c.a.a.a.b.c(applicationContext), "_packageName", d.d.c.a.a.a.b.a_8(applicationContext)});
                if (loginManager.i == null) {
                    // The executor is created only once and then reused.
                    loginManager.i = Executors.newSingleThreadExecutor();
                }
                loginManager.a(applicationContext, appId);
                l initTask = new l(loginManager, 1);
                // getAndSet(true) lets the init task be queued at most once per process. Any later
                // call only logs that initialization is in progress.
                if (!d.m.a.d_2.y.getAndSet(true)) {
                    loginManager.i.execute(initTask);
                } else {
                    d.m.a.i.h.b("ExceptionShanYanTask", "initialization is in progress");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            d.m.a.i.h.b("ExceptionShanYanTask", "initialization Exception_e", e);
        }

        logEvent.end("init-onekey");

        logEvent.start("ut-util");
        initDataRanger();
        logEvent.end("ut-util");

        logEvent.start("init-request");
        initRequestHeaders(context);
        logEvent.end("init-request");

        // 初始化bugly
        logEvent.start("init-bugly");
        CrashReport.initCrashReport(context, AppConfig.buglyAppId(), BuildEnv.isDebug());
        logEvent.end("init-bugly");

        // 初始化 Emoji
        logEvent.start("init-emoji");
        s0.m.a.a.a(new EmojiConfig(context));
        logEvent.end("init-emoji");

        // 初始化用户数据
        logEvent.start("init-userdata");
        // The user host must be set before UserData.init below.
        UserConfig.host = ApiUrls.userHost;
        UserData.INSTANCE.initializer = new EmptyAppInitializer();
        UserData.INSTANCE.init(context);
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

        AppPerformanceLogClient.getInstance().log(logEvent);
    }

    @Override
    public void initAsync(Context context) {
        // Nothing async runs until the privacy agreement is stored.
        if (!MmkvStorageKt.defaultStorage().getBoolean("key_user_and_privacy_protocol_agree", false)) {
            return;
        }

        LogEvent logEvent = new LogEvent("init-async");
        logEvent.start("total-time");

        logEvent.start("init-userdata");
        UserData.INSTANCE.initAsync(context);
        logEvent.end("init-userdata");


        logEvent.start("init-qiniu");

        // 七牛上传配置
        d.z.a.e.e.a qiniuBuilder = new d.z.a.e.e.a();
        qiniuBuilder.h = 10;
        qiniuBuilder.e = true;
        qiniuBuilder.i = 60;
        d.z.a.e.e qiniuConfig = qiniuBuilder.a();
        QiniuUploader.INSTANCE.uploadManager = new e0(qiniuConfig);
        logEvent.end("init-qiniu");

        logEvent.start("init-agora");
        CallManager callManager = CallManager.INSTANCE;
        CallLifecycleListener callLifecycleListener = (CallLifecycleListener) CallLifecycleListener.instanceLazy.getValue();
        callManager.eventHandler = new CallEventHandler();
        callManager.callLifecycleListener = callLifecycleListener;
        AgoraEngineManager engineManager = AgoraEngineHolder.manager;
        Runnable loginRunnable = CallData.tokenFetchTask;
        engineManager.loginRunnable = loginRunnable;
        // FaceUnity 美颜 SDK 初始化
        if (!d.q.a.d_2.E) {
            long startTime = System.currentTimeMillis();
            // An EGL context is created for setup and released after the model bundle loads.
            faceunity.fuCreateEGLContext();
            faceunity.fuSetLogLevel(3);
            d.q.a.j.a.a_4 = 3;
            Object[] deviceInfoArgs = new Object[1];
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
            // Keeps the last path segment, e.g. ".../lib/arm64" gives "arm64". With no separator,
            // lastIndexOf gives -1 and the whole string is kept.
            deviceInfo.append(nativeLibraryDir.substring(nativeLibraryDir.lastIndexOf(File.separatorChar) + 1))
                    .append(", GL Vendor: ").append(GLES20.glGetString(7936)).append(", GL Renderer: ")
                    .append(GLES20.glGetString(7937)).append(", GL Version : ").append(GLES20.glGetString(7938))
                    .append(", App Name: ")
                    .append(application.getPackageManager().getApplicationLabel(application.getApplicationInfo()))
                    .append(", App Package Name: ").append(application.getPackageName()).append(", App VersionName: ");
            String versionName = null;
            try {
                String packageName = application.getPackageName();
                PackageInfo packageInfo = application.getPackageManager().getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    // versionName stays null if packageInfo is null, and becomes "" if the package
                    // is not found.
                    versionName = packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                versionName = "";
            }
            deviceInfo.append(versionName).append(", App VersionCode: ");
            // Stays -1 when the package lookup fails.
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
            d.q.a.j.a.c("FURenderer", "device info: {%s}", deviceInfoArgs);
            d.q.a.j.a.c("FURenderer", "fu nama sdk version %s", faceunity.fuGetVersion());
            faceunity.fuSetup(new byte[0], d.p.j.k.a.a());
            boolean libInit = faceunity.fuIsLibraryInit() == 1;
            d.q.a.d_2.E = libInit;
            d.q.a.j.a.c("FURenderer", "setup. isLibInit: %s", libInit);
            d.q.a.j.a.c("FURenderer", "load aiFaceProcessor. isLoaded: %s",
                    d.p.j.k.a.a(application, "model/ai_face_processor_lite.bundle", 1024));
            faceunity.fuReleaseEGLContext();
            d.q.a.j.a.a("FURenderer", "setup cost %dms", (int) (System.currentTimeMillis() - startTime));
        }
        // The camera manager is set before the pending login runs below.
        engineManager.cameraVideoManager = new CameraVideoManager(application, new BeautyPreprocessor(application));
        Runnable pendingLogin = AgoraEngineHolder.manager.loginRunnable;
        // Runs the token task assigned above, if one is set.
        if (pendingLogin != null) {
            pendingLogin.run();
        }
        logEvent.end("init-agora");

        //初始化需要在设置好隐私协议以后进行
        logEvent.start("init-sdk-if-agree-privacy");
        SdkInitializer.init(context);
        logEvent.end("init-sdk-if-agree-privacy");

        logEvent.start("init-notification-data");
        NotificationData.load(context);
        logEvent.end("init-notification-data");

        logEvent.end("total-time");

        AppPerformanceLogClient.getInstance().log(logEvent);
    }

    public final void initFresco(Context context) {
        a0 httpClient = HttpClientHolder.client;

        d.p.b.b.b.b_2 smallBuilder = d.p.b.b.b.a(context);
        smallBuilder.c = d.p.d.d.i.a(context.getApplicationContext().getCacheDir());
        // Both disk caches live under the app cache directory and are kept apart only by these
        // names.
        smallBuilder.b = "frescoSmallDiskCache";
        // Byte sizes: 134217728 = 128 MiB, 67108864 = 64 MiB, 25165824 = 24 MiB. The main cache
        // below uses the same three values.
        smallBuilder.d = 134217728L;
        smallBuilder.e = 67108864L;
        smallBuilder.f = 25165824L;
        d.p.b.b.b smallConfig = new d.p.b.b.b(smallBuilder);

        d.p.b.b.b.b_2 mainBuilder = d.p.b.b.b.a(context);
        File cacheDir = context.getApplicationContext().getCacheDir();
        mainBuilder.c = new i$a(cacheDir);
        mainBuilder.b = "frescoMainDiskCache";
        mainBuilder.d = 134217728L;
        mainBuilder.e = 67108864L;
        mainBuilder.f = 25165824L;
        d.p.b.b.b mainConfig = new d.p.b.b.b(mainBuilder);

        ViewUtils.imageFetcher = new OkHttpImageFetcher(httpClient);

        m.a imageBuilder = m.a(context);
        imageBuilder.r = ViewUtils.imageFetcher;
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
        imageBuilder.a = Bitmap.Config.RGB_565;
        imageBuilder.b = new BitmapCacheParamsSupplier((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        imageBuilder.x = smallConfig;
        imageBuilder.o = mainConfig;
        imageBuilder.p = trimCallback;
        imageBuilder.w = true;
        m imageConfig = new m(imageBuilder, null);

        // Fresco 初始化
        d.p.j.s.b.b();
        // A repeated initialization only logs a warning and then carries on.
        if (d.p.g.a.a.b.c) {
            d.p.d.e.a.c(d.p.g.a.a.b.a,
                    "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
        } else {
            d.p.g.a.a.b.c = true;
        }
        p.a = true;
        if (!d.p.l.m.a.a()) {
            d.p.j.s.b.b();
            try {
                Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer")
                        .getMethod("init", Context.class).invoke(null, context);
            } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                d.p.l.m.a.a(new d.p.l.m.c());
            } finally {
                d.p.j.s.b.b();
            }
        }
        Context applicationContext = context.getApplicationContext();
        d.p.j.e.o.a(imageConfig);
        d.p.j.s.b.b();
        SimpleDraweeView.h_3 = d.p.g.a.a.b.b = new d.p.g.a.a.e(applicationContext);
        d.p.j.s.b.b();
        d.p.j.s.b.b();
    }

    /**
     * A field initializer runs at construction, so this is non-null when initFresco passes it to
     * the image pipeline. onTrimMemory trims the same registry.
     */
    public final AppMemoryTrimmableRegistry trimCallback = new AppMemoryTrimmableRegistry();

    @Override
    public void onTrimMemory(int level) {
        // Levels 5, 10 and 15 map to close-to-heap-limit, 20 to backgrounded, and 40, 60 and 80 to
        // low memory in foreground. Any other level trims nothing.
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
     * Called in both initSync branches. Every header except App-Key, App-Channel and User-Agent is
     * a fixed literal.
     */
    public final void initRequestHeaders(Context context) {
        // 注册 http context
        HttpContextHolder.getInstance().init(context);
        // 初始化header
        ApiClient headers = ApiClient.getInstance();
        headers.put("App-Key", AppConfig.appKey());
        headers.put("Yanhong-Channel", "aiyuliaotian");
        headers.put("Platform", "android");
        headers.put("Version-Code", Integer.valueOf(120));
        headers.put("Version-Name", "1.1");
        headers.put("App-Channel", AppRuntime.getInstance().getChannel());
        headers.put("User-Agent", (String) HeaderConfig.userAgentLazy.getValue());
    }


    public final void initDataRanger() {
        AppRuntime abTest = AppRuntime.getInstance();
        DataRangerTracker eventTracker = new DataRangerTracker();
        // 初始化AB测试 和埋点
        Context context = abTest.context;
        String channel = "";
        try {
            channel = d.w.a.a.a.a(context);
        } catch (Exception ignored) {
        }
        // A lookup exception or an empty result falls back to "default".
        if (TextUtils.isEmpty(channel)) {
            channel = "default";
        }

        abTest.channel = channel;
        abTest.tracker = eventTracker;

        context = abTest.context;
        eventTracker.channel = channel;

        String url = AppConfig.dataRangerReportUrl();
        d.j.a.h.a hostBuilder = new d.j.a.h.a();
        // Every endpoint is the report URL plus a fixed path, e.g. url + "/service/2/app_log/".
        hostBuilder.a = url + "/service/2/device_register/";
        hostBuilder.b = url + "/service/2/app_alert_check/";
        hostBuilder.c = new String[]{url + "/service/2/app_log/"};
        hostBuilder.e = url + "/service/2/log_settings/";
        hostBuilder.f = url + "/service/2/abtest_config/";
        d.j.a.h host = new d.j.a.h(hostBuilder);
        String appId = AppConfig.dataRangerAppId();
        d.j.a.g config = new d.j.a.g(appId, eventTracker.channel);
        config.h = host;
        config.e = null;
        config.d = EncryptorUtil::a;
        config.b = true;
        config.k = true;
        d.j.a.a.a(context, config);
        // Runs once per initSync, on either branch.
        eventTracker.track("app_start", new Bundle());

        ((DataRangerTracker) AppRuntime.getInstance().tracker).commonParams.putString("package_name", "com.normevo.aiyu");
        ((DataRangerTracker) AppRuntime.getInstance().tracker).commonParams.putString("yanhong_channel", "aiyuliaotian");
        LogEvent.commonParams.put("packageName", "com.normevo.aiyu");
    }
}
