/*
 * Checks that Robolectric's start of the application ran the start-up steps: App holds the
 * instance, the process counts as main, the bundled API host is set and Fresco is initialized. It
 * then saves a signed-in user's id, token and IM account and calls onCreate again, as the next
 * start would. The user data and the IM client's login info must then hold those values.
 */
package com.obvovik.lanling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.data.UserData;
import app.net.ApiHosts;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.netease.nimlib.sdk.NIMClient;
import com.obvovik.base.app.App;
import com.tencent.mmkv.MMKV;
import common.util.ViewUtils;
import lib.framework.core.ProcessInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startRunsItsStepsAndLoadsTheSavedUser() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The application Robolectric created must be the same object App keeps, not a copy.
        assertSame(app, App.getInstance().application);
        assertTrue(ProcessInfo.instance.isMainProcess);
        // The registered services ran: the bundled config's API host, and the first, pre-agreement init block.
        assertEquals("http://127.0.0.1:18480", ApiHosts.apiHost);
        assertTrue(Fresco.hasBeenInitialized());

        // A user who logged in before: the next start loads the id, the token and the IM account.
        ViewUtils.getPreferences().edit().putString("key_user_id", "10001").commit();
        MMKV.mmkvWithID("user-data").putString("token_info", "{\"accessToken\":\"t-10001\"}");
        MMKV.mmkvWithID("im-token").putString("", "{\"account\":\"10001\",\"token\":\"im-t\"}");
        // Called by hand a second time, after the saved values exist, to model a later start.
        app.onCreate();
        assertEquals("10001", UserData.getInstance().uid);
        assertEquals("t-10001", UserData.getInstance().tokenInfo.accessToken);
        // Checked for null first, so a missing login fails as an assertion rather than a
        // NullPointerException on the next line.
        assertNotNull(NIMClient.getLoginInfo());
        assertEquals("10001", NIMClient.getLoginInfo().getAccount());
    }
}
