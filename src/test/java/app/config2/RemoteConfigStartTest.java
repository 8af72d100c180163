/*
 * Drives remote-config start-up under Robolectric against an in-process ApiServer. The test first
 * loads the bundled config and checks its host and documents. It then seeds the server with a
 * privacy URL, a config value and a user popup, registers the config services with
 * ComponentRegistry and pumps the main looper until every asynchronous result has landed. Finally
 * it reads the merged values back from RemoteConfigManager, RemoteConfigClient, CacheData's stored
 * JSON, MMKV and the preferences. The process-wide host and the signed-in user fields that the
 * test changes are saved or cleared around each test.
 */
package app.config2;

import static testing.MainLoop.deliverUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obvovik.base.remoteconfig.RemoteConfigClient;
import com.obvovik.lanling.data.AppStateData;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.config.ApiUrls;
import app.data.CacheData;
import app.data.DocRegistry;
import app.data.UserData;
import app.main.base.component.ComponentRegistry;
import app.net.ApiHosts;
import app.newtip.NewTipManager;
import app.storage.MmkvStorageKt;
import common.util.ViewUtils;
import in.srain.cube.request.JsonData;
import lib.framework.core.component.api.ComponentCallback;
import lib.framework.core.component.api.ComponentListener;
import lib.framework.core.component.api.ComponentObserver;
import lib.framework.core.util.AppContextHolder;

/** The config services started through ComponentRegistry as BaseApplication starts them, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // registers the services itself, on a registry BaseApplication hasn't run
public class RemoteConfigStartTest {

    private ApiServer server;
    /**
     * Holds ApiHosts.defaultApiHost as it was before the test, because the test sets it first to
     * "" and then to the server's URL; stopServer puts it back.
     */
    private String defaultApiHost;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start(0);
        defaultApiHost = ApiHosts.defaultApiHost;
    }

    @After
    public void stopServer() {
        server.stop();
        // Restoring the static host and clearing uid and token keeps this test's signed-in user
        // and host from carrying into tests that run after it.
        ApiHosts.defaultApiHost = defaultApiHost;
        UserData.getInstance().uid = "";
        UserData.getInstance().tokenInfo.accessToken = null;
    }

    @Test
    public void bundledConfigIsAppliedAndTheServersConfigMergedAndStored() {
        Application app = RuntimeEnvironment.getApplication();
        // The context holder and MMKV are set first so that the storage and config calls below
        // have an application context and initialized storage.
        AppContextHolder.getInstance().context = app;
        MMKV.initialize(app);
        RemoteConfigManager manager = RemoteConfigManager.getInstance();

        // The bundled init/config.json: its API host and its documents.
        ApiHosts.defaultApiHost = "";
        // With defaultApiHost emptied just before, the host the assertion below sees in
        // ApiHosts.apiHost can only have come from the bundled file.
        manager.loadLocalConfig();
        assertEquals("http://127.0.0.1:18480", ApiHosts.apiHost);
        assertEquals("http://127.0.0.1:18480/doc/privacy", manager.getUrl("privacyProtocol"));
        assertTrue(DocRegistry.getInstance().docs.containsKey("userProtocol"));

        // The server's own values; the app is pointed at it as the aiyu.api.host property would.
        server.store.putConfigUrl("privacyProtocol", server.baseUrl() + "/doc/privacy-2");
        server.store.putConfigValue("inviteUserPrize", true);
        // A LinkedHashMap keeps the popup's keys in the order they were put.
        Map<String, Object> popup = new LinkedHashMap<>();
        popup.put("from", "app_start");
        popup.put("url", "app://router.example/mission");
        server.store.addUserPopup(popup);
        // The host has to be pointed at the server before registration, since the check right
        // after registering expects apiHost to already equal the server's URL.
        ApiHosts.defaultApiHost = server.baseUrl();
        // A uid and access token are set before the services start, so the requests they make run
        // as a signed-in user.
        UserData.getInstance().uid = "1001";
        UserData.getInstance().tokenInfo.accessToken = "token-1001";

        // Registered and started the way BaseApplication does in the main process.
        RemoteConfigClient.Companion.getInstance().store.configUrl = ApiUrls.REMOTE_CONFIG_URL;
        RemoteConfigClient.Companion.getInstance().store.ossUrl = ApiUrls.OSS_INFO_URL;
        Object[] services = {CacheData.getInstance(), RemoteConfigClient.Companion.getInstance(), manager,
                AppStateData.get(), NewTipManager.INSTANCE, PopupConfigLoader.getInstance()};
        ComponentRegistry registry = ComponentRegistry.getInstance();
        // The three checks are separate ifs, not else-ifs, so a service that implements several of
        // the interfaces is registered once under each of them.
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
        }
        // The Application itself is registered last, after every service.
        registry.register(app);
        assertEquals(server.baseUrl(), ApiHosts.apiHost);

        RemoteConfigClient client = RemoteConfigClient.instance;
        // The condition combines every asynchronous outcome the assertions below read: the manager
        // with both started and ready false, the popup loader shown, and inviteUserPrize present
        // both in the client's live config and in CacheData's stored app-remote-config.
        deliverUntil(() -> !manager.started && !manager.ready && PopupConfigLoader.getInstance().shown
                && client.getConfig().getJson().optBoolean("inviteUserPrize")
                && CacheData.getInstance().store.getJson("app-remote-config").optJson("configs").optBoolean("inviteUserPrize"));

        // The genesis update (ConfigData$2) and the merge (AppStateData, ConfigData$1) of the server's reply.
        JsonData hosts = manager.config.data.optJson("genesisConfig").optJson("genesis").optJson("api_hosts");
        // The first entry of the genesis host list now carries the server's URL, and apiHost still
        // points there after the reply is applied.
        assertEquals(server.baseUrl(), hosts.optString(0));
        assertEquals(server.baseUrl(), ApiHosts.apiHost);
        assertEquals(server.baseUrl() + "/doc/privacy-2", manager.getUrl("privacyProtocol"));
        // app-config is the persisted copy in CacheData; it has to hold both the new privacy URL
        // and the new host, not only the in-memory config.
        JsonData stored = CacheData.getInstance().store.getJson("app-config");
        assertEquals(server.baseUrl() + "/doc/privacy-2", stored.optJson("urlList").optString("privacyProtocol"));
        assertEquals(server.baseUrl(), stored.optJson("genesisConfig").optJson("genesis").optJson("api_hosts").optString(0));
        assertEquals("1.1", MmkvStorageKt.defaultStorage().getString("key_global_config_last_version_name", null));

        // The config values (RemoteConfigClient) and the user popups (PopupConfigLoader).
        assertTrue(client.store.getJson().optBoolean("inviteUserPrize"));
        assertTrue(CacheData.getInstance().store.getJson("app-remote-config").optJson("configs").optBoolean("inviteUserPrize"));
        // The popups stored under show_lanling_popup are parsed back as a JSON array, and the
        // first entry has to be the one added to the server.
        JsonData popups = JsonData.create(ViewUtils.getPreferences().getString("show_lanling_popup", ""));
        assertEquals("app://router.example/mission", popups.optJson(0).optString("url"));
    }

}
