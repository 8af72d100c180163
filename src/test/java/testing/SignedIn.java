package testing;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.obvovik.base.model.User;
import com.obvovik.base.remoteconfig.RemoteConfigClient;
import com.obvovik.base.view.ViewPagerCompat;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.family.activity.FamilyActivity;
import com.obvovik.lanling.feature.main.activity.MainActivity;
import com.obvovik.lanling.feature.recomfamily.RecommendFamilyActivity;
import com.obvovik.lanling.router.Router;

import com.obvovik.lanling.widget.prioritydialog.PriorityDialogManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import apiserver.ApiServer;
import apiserver.JsonForTests;
import apiserver.Store;
import app.base.GiftPagerAdapter;
import app.data.CacheData;
import app.data.UserData;
import app.data.UserManager;
import app.init.AppInitializer;
import app.net.ApiHosts;
import app.remoteconfig.RemoteConfigValueUpdater;
import app.storage.MmkvStorageKt;
import core.app.lifecycle.AppActivityLifecycleCallbacks;
import in.srain.cube.request.JsonData;

/**
 * A user signed in as the login leaves it (profile and a token the replacement server knows), and the main page.
 * A test class that extends it starts each test with "小雨" signed in ({@link #me}) and, after it, closes the screens
 * and signs out.
 */
public class SignedIn {

    protected final ApiServer server = new ApiServer();
    protected final Screens screens = new Screens();
    protected Store.Account me;
    /** The main page, once the test opened it. */
    protected ActivityController<MainActivity> main;

    protected SignedIn() {
    }

    @Before
    public void signIn() throws Exception {
        me = signIn(server, "小雨");
    }

    @After
    public void signOut() throws Exception {
        screens.closeAll();
        signOut(server, main);
    }

    /** Another user, with a profile (as their registration leaves it). */
    protected Store.Account user(String cellphone, String name) {
        Store.Account account = server.store.accountByCellphone(cellphone);
        account.name = name;
        account.hasProfile = true;
        return account;
    }

    protected Store.Account user(String cellphone, String name, String sex) {
        Store.Account account = user(cellphone, name);
        account.sex = sex;
        return account;
    }

    /** The view of the main page's page at [index] (2: the message tab, 3: mine), null until it is made. */
    protected View page(int index) {
        ViewPagerCompat pager = main.get().findViewById(R.id.main_view_pager);
        return ((GiftPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Message tab → family button → the family list's "my family" → the user's family's chat. */
    protected FamilyActivity openFamilyChat() {
        main = screens.first(openMain(2));
        View page = page(2);
        MainLoop.deliverUntil(() -> page.findViewById(R.id.iv_family) != null);
        page.findViewById(R.id.iv_family).performClick();
        View mine = screens.follow(RecommendFamilyActivity.class).findViewById(R.id.my_family_layout);
        MainLoop.deliverUntil(mine::isShown);
        mine.performClick();
        return screens.follow(FamilyActivity.class);
    }

    /** The message tab's list, null until it is made. */
    protected View messageList() {
        View page = page(2);
        return page == null ? null : page.findViewById(R.id.recyclerview);
    }

    /** The message tab's row that shows the text, else null. */
    protected View row(String text) {
        ViewGroup list = (ViewGroup) messageList();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** [account]'s client calls the server at [path] with the parameters (name, value, ...); the reply's data. */
    protected JsonData call(Store.Account account, String path, String... params) throws Exception {
        Map<String, String> query = new LinkedHashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            query.put(params[i], params[i + 1]);
        }
        String token = (String) server.store.newToken(account.uid).get("accessToken");
        return JsonData.create(Screens.call(server, token, path, query)).optJson("data");
    }

    /** Starts the server, signs a user with a profile in, and returns the user's account on the server. */
    public static Store.Account signIn(ApiServer server, String name) throws Exception {
        return signIn(server, name, "WOMAN");
    }

    /** As {@link #signIn(ApiServer, String)}, for a user of that sex (as the app registers it: "MAN" or "WOMAN"). */
    public static Store.Account signIn(ApiServer server, String name, String sex) throws Exception {
        server.start(0);
        ApiHosts.apiHost = server.baseUrl();
        // The users an app met stay for its life: this test's app has met none yet.
        Field users = UserManager.UnreadTracker.class.getDeclaredField("users");
        users.setAccessible(true);
        ((Map<?, ?>) users.get(null)).clear();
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
        // The config client keeps the last config it took (and its version), its cache the saved one: the next
        // test's app starts with none, as a new install does.
        Field cache = CacheData.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        Field updater = RemoteConfigClient.class.getDeclaredField("updater");
        updater.setAccessible(true);
        RemoteConfigValueUpdater config = (RemoteConfigValueUpdater) updater.get(RemoteConfigClient.instance);
        config.setHash("");
        config.setConfigs(JsonData.newMap());
        RemoteConfigClient.instance.update();
        UserData.getInstance().uid = "";
        UserData.getInstance().user = User.NOBODY;
        UserData.getInstance().tokenInfo.accessToken = null;
        server.stop();
    }
}
