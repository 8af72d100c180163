/*
 * Callable that configures video after core pre-init and does the main work only when
 * SetupGlobals.isUcCore is set. It decides hardware acceleration from the requested mode and the
 * support flag, then writes the result to core settings. It copies player options from the init
 * params into global settings. Finally it initializes the media player and applies fixed cache
 * settings.
 */
package webview.setup;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.Callable;

import webview.WebViewCore;
import webview.bridge.CoreBridge;
import webview.bridge.stat.StartupTrace;
import webview.core.MediaSettings;
import webview.util.GlobalSettings;
import webview.util.SdkLog;

/**
 * Initializes video supports.
 */
public final class VideoSettingTask implements Callable<Object> {
    public final SetupHostTask setupHost;

    public VideoSettingTask(SetupHostTask setupHost) {
        this.setupHost = setupHost;
    }

    @Override
    public final Object call() throws Exception {
        StartupTrace.mark(318);
        boolean ucCore = SetupGlobals.isUcCore;
        boolean hardwareAccel = false;
        Context context;
        // The reflective preload runs only for the core. A failing invoke propagates out of call,
        // because call declares throws Exception.
        if (ucCore) {
            context = SetupGlobals.context;
            CoreBridge.getInstance().preloadMethod.invoke(null,new Object[]{context});
        }
        CoreSetupUtil.preInit();
        SdkLog.debug("InitUtil", "initVideoSetting begin");
        context = SetupGlobals.context;
        if (SetupGlobals.isUcCore) {
            StartupTrace.mark(235);
            boolean accelSupported = SetupGlobals.hardwareAccelSupported;
            boolean accelRequested = false;
            // Acceleration counts as requested only when the mode is exactly 1; -1 or any other
            // value leaves it off.
            if (CoreSetupUtil.getHardwareAccelMode() != -1 && CoreSetupUtil.getHardwareAccelMode() == 1) {
                accelRequested = true;
            }

            // Example: supported false and requested true logs a message and leaves acceleration
            // false. Supported true and requested true turns it on. Not requested always stays
            // off.
            if (!accelSupported && accelRequested) {
                SdkLog.debug("InitUtil", "UC Core not support Hardware accelerated.");
            } else {
                hardwareAccel = accelRequested;
            }

            CoreBridge.getSettings().setBoolean("video_hardward_accelerate", hardwareAccel);
            if (hardwareAccel) {
                WebViewCore.setVideoFlags(Long.valueOf(1048576L));
            }

            WebViewCore.initVideoDefaults();
            Map params = SetupGlobals.initParams;
            // Without init params, neither player key is written.
            if (params != null) {
                Object obj1 = params.get("ucPlayerRoot");
                if (obj1 != null) {
                    GlobalSettings.getInstance().set("ucPlayerRoot",obj1.toString());
                }

                Object obj2 = params.get("ucPlayer");
                // ucPlayer defaults to true when the params map lacks it.
                if (obj2 == null) {
                    obj2 = true;
                }
                GlobalSettings.getInstance().set("ucPlayer", obj2);
            }
            SdkLog.info("ucmedia.SDKFactory",
                    "sUseUCPlayer:" + GlobalSettings.getInstance().getValue("ucPlayer") + ",ucPlayerSoDir:" + GlobalSettings.getInstance().getString("ucPlayerRoot"));

            WebViewCore.initMediaPlayer(context);
            MediaSettings mediaSettings = WebViewCore.getMediaSettings();
            // The settings may be null after initMediaPlayer, so the cache options are applied
            // only when they exist.
            if (mediaSettings != null) {
                mediaSettings.set("apollo_str", "ap_cache3=0&ap_cache=0&ap_cache_preload=0&ap_enable_preload2=0&ap_enable_cache2=0");
            }
            StartupTrace.mark(236);
        }
        // Reached on both paths, so the end log and mark 319 also appear when nothing was
        // configured.
        SdkLog.debug("InitUtil", "initVideoSetting end");
        StartupTrace.mark(319);
        return null;
    }
}
