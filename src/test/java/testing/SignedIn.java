package testing;

import android.app.Application;

import com.obvovik.base.model.User;
import com.obvovik.lanling.feature.main.activity.MainActivity;
import com.obvovik.lanling.router.Router;

import com.obvovik.lanling.widget.prioritydialog.PriorityDialogManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import apiserver.ApiServer;
import apiserver.JsonForTests;
import apiserver.Store;
import app.data.UserData;
import app.init.AppInitializer;
import app.net.ApiHosts;
import app.storage.MmkvStorageKt;
import core.app.lifecycle.AppActivityLifecycleCallbacks;
import in.srain.cube.request.JsonData;

/** A user signed in as the login leaves it (profile and a token the replacement server knows), and the main page. */
public final class SignedIn {

    private SignedIn() {
    }

    /** Starts the server, signs a user with a profile in, and returns the user's account on the server. */
    public static Store.Account signIn(ApiServer server, String name) throws Exception {
        return signIn(server, name, "female");
    }

    /** As {@link #signIn(ApiServer, String)}, for a user of that sex (as the app registers it: "MAN" or "WOMAN"). */
    public static Store.Account signIn(ApiServer server, String name, String sex) throws Exception {
        server.start(0);
        ApiHosts.apiHost = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = "/data/app/com.normevo.aiyu/lib/arm64";
        Store.Account me = server.store.accountByCellphone("13800000001");
        me.name = name;
        me.sex = sex;
        me.hasProfile = true;
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("user", me.toJson());
        login.put("token", server.store.newToken(me.uid));
        UserData.getInstance().update(JsonData.create(JsonForTests.write(login)));
        MmkvStorageKt.storageById(me.uid).putBoolean("key_has_profile", true);
        // The privacy agreement was given at an earlier start: the app's start-up after agreeing (as LaunchActivity's
        // agree button runs it).
        MmkvStorageKt.defaultStorage().putBoolean("key_user_and_privacy_protocol_agree", true);
        // The IM SDK stand-in reaches the replacement IM server at this address
        System.setProperty("nim.server", server.baseUrl());
        AppInitializer initializer = new AppInitializer(app);
        initializer.initSync(app);
        initializer.initAsync(app);
        ApiHosts.apiHost = server.baseUrl();
        return me;
    }

    /** Opens the main page as the app does (Router's main intent) on the given tab. */
    public static ActivityController<MainActivity> openMain(int index) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, Router.Companion.getInstance().mainIntent(app, index));
        return main.setup();
    }

    /** Signs the user out again and forgets sticky events, so the next test starts clean. */
    public static void signOut(ApiServer server, ActivityController<?> screen) throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
        PriorityDialogManager.Companion.getInstance().getDialogQueue().clear();
        // The foreground counter registers itself with the Application of its first use: the next test's
        // Application needs a new one.
        Field counter = AppActivityLifecycleCallbacks.class.getDeclaredField("instance");
        counter.setAccessible(true);
        counter.set(null, null);
        UserData.getInstance().uid = "";
        UserData.getInstance().user = User.NOBODY;
        UserData.getInstance().tokenInfo.accessToken = null;
        server.stop();
    }
}
