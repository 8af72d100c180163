package app.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obvovik.base.event.AppEventBus;
import com.obvovik.base.model.User;
import com.obvovik.lanling.feature.launch.activity.LaunchActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import app.data.UserData;
import app.init.AppInitializer;
import app.login.onekey.LoginEventReceiver;
import app.net.ApiHosts;
import app.storage.MmkvStorageKt;
import testing.Screens;

/**
 * The app as a person runs it in these tests: the manifest's Application, the replacement API server, the launcher
 * started with the privacy agreement already given, and each screen the app starts opened from its own intent.
 * Clears what lives longer than one test (the logged-in user, the one-key SDK's carrier token and its rate limit,
 * the device location) and destroys the screens it opened, so their event handlers leave the bus.
 */
final class AppRun {

    final ApiServer server;
    final Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    AppRun() throws Exception {
        UserData user = UserData.getInstance();
        user.uid = "";
        user.user = User.NOBODY;
        user.tokenInfo.accessToken = null;
        user.blocked = false;
        shared.onekey.sdk.tool.ShanYanHelper.carrierToken = null;
        d.d.c.a.a.a.b.r = 0;
        com.amap.api.location.AMapLocationClient.deviceLocation = null;
        server = new ApiServer().start(0);
        ApiHosts.apiHost = server.baseUrl();
        com.qiniu.android.storage.UploadManager.uploadHost = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // A device's package manager names the app's native library folder; Robolectric's leaves it null.
        app.getApplicationInfo().nativeLibraryDir = "/data/app/com.normevo.aiyu/lib/arm64";
        MmkvStorageKt.defaultStorage().putBoolean("key_user_and_privacy_protocol_agree", true);
        // Given at an earlier start: the app's start-up after agreeing (as LaunchActivity's agree button runs it).
        AppInitializer initializer = new AppInitializer(app);
        initializer.initSync(app);
        initializer.initAsync(app);
    }

    /** Starts the launcher and returns the screen its route opens, as the app opened it. */
    Activity launch(Class<? extends Activity> expected) {
        open(LaunchActivity.class, new Intent(app, LaunchActivity.class));
        return openNext(expected);
    }

    /** Waits for the app to start the activity, then opens it from the app's intent. */
    <T extends Activity> T openNext(Class<T> expected) {
        return open(expected, awaitStarted(expected));
    }

    /** Waits for the app to start an activity of the class (others started before it are passed over). */
    Intent awaitStarted(Class<? extends Activity> expected) {
        return Screens.started(expected);
    }

    <T extends Activity> T open(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        if (AppEventBus.getInstance().hasRegister(LoginEventReceiver.INSTANCE)) {
            LoginEventReceiver.INSTANCE.unregister();
        }
        server.stop();
    }
}
