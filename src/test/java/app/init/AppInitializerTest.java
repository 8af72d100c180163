/*
 * Checks that AppInitializer.initSync is gated on the stored privacy agreement by calling it twice
 * on one initializer. The first call, made with no agreement stored, must bring up the basic
 * services (Fresco, the image fetcher, the Platform request parameter and the app_start event)
 * while user data, IM, the host config and the view delegate stay untouched. The second call, made
 * after the agreement flag is stored, must set all of those.
 */
package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.applog.AppLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ApiUrls;
import app.data.UserData;
import app.event.HostConfig;
import app.im.ImManager;
import app.net.ApiClient;
import app.storage.MmkvStorageKt;
import app.wechat.EmptyAppInitializer;
import common.util.ViewUtils;
import lib.framework.core.util.AppContextHolder;

/**
 * AppInitializer.initSync as the app runs it: at start, before the privacy agreement is stored, only the basic
 * block runs; once "key_user_and_privacy_protocol_agree" is set, the whole sync path runs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().context = app;
        MMKV.initialize(app);
        // These fields are process-wide; clearing them here lets the null and false assertions
        // after the first initSync call show what that call did, not what an earlier test left.
        HostConfig.baseUrl = null;
        UserData.instance.initialized = false;
        UserData.instance.initializer = null;
    }

    @Test
    public void initSyncRunsOnlyTheFirstBlockUntilThePrivacyAgreementIsStored() {
        AppInitializer initializer = new AppInitializer(app);

        initializer.initSync(app);

        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(ViewUtils.imageFetcher);
        assertEquals("android", ApiClient.getInstance().getParams().get("Platform"));
        assertTrue(AppLog.getEvents().contains("app_start"));
        assertFalse(UserData.instance.initialized);
        assertNull(UserData.instance.initializer);
        assertFalse(ImManager.isInitialized());
        assertNull(HostConfig.baseUrl);
        assertNull(ViewUtils.delegate);

        // Storing this flag in the default MMKV storage is what switches initSync onto its full
        // path; the same initializer object is reused for the second call.
        MmkvStorageKt.defaultStorage().putBoolean("key_user_and_privacy_protocol_agree", true);
        initializer.initSync(app);

        assertTrue(UserData.instance.initialized);
        assertTrue(UserData.instance.initializer instanceof EmptyAppInitializer);
        assertTrue(ImManager.isInitialized());
        assertEquals(ApiUrls.requestHost, HostConfig.baseUrl);
        assertNotNull(ViewUtils.delegate);
    }
}
