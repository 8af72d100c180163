/*
 * Walks the settings page reached from the mine tab and the screens it launches. Robolectric
 * records started activities as Intents instead of running them. openSettings and open therefore
 * read each Intent the app sent from the shadow application, check its target class and build the
 * activity from that same Intent. The tests then act on those activities and check the server's
 * stored settings, local storage, toasts and further Intents. Order matters: an Intent still
 * queued from an earlier step would be read by the next open call.
 */
package com.obvovik.lanling.feature.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.normevo.aiyu.R;
import com.obvovik.lanling.feature.login.activity.LoginActivity;
import com.obvovik.lanling.feature.ontv.HowToBeOnTVActivity;
import com.obvovik.lanling.feature.privilege.PrivilegeSettingActivity;
import com.obvovik.lanling.feature.user.model.UserExtra;
import com.obvovik.lanling.feature.web.activity.Web2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import app.data.UserData;
import app.storage.MmkvStorageKt;
import testing.Screens;
import testing.SignedIn;

/** The mine tab's settings page: each entry opens its screen; the privilege switches, the upgrade check, signing out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends SignedIn {

    /** From the mine tab's settings button to the settings page, opened from the intent the app sends. */
    private Activity openSettings() {
        // Tab index 3 is the mine tab, which holds the settings button.
        main = SignedIn.openMain(3);
        Screens.waitOutDebounce();
        // An empty loop drains the queue of started Intents, so the next read in open returns the
        // one sent by the settings tap.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the main page opened before
        }
        main.get().findViewById(R.id.setting).performClick();
        return open(SettingActivity.class);
    }

    private static <T extends Activity> T open(Class<T> expected) {
        // getNextStartedActivity removes the Intent it returns. A missing Intent fails here with a
        // null pointer, and a wrong target fails on the class name assertion.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so its views exist when
        // the test reads them.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void eachEntryOpensItsScreenAndThePrivilegeSwitchesAreKept() {
        Activity settings = openSettings();
        // The two arrays run in parallel: the entry at index i must open the screen at the same
        // index.
        int[] entries = {R.id.setting_order_dispatch, R.id.setting_privacy, R.id.setting_on_tv,
                R.id.setting_notification_guide, R.id.about_us_layout};
        Class<?>[] screens = {AVMatchOrderDispatchSettingActivity.class, SettingPrivacyActivity.class,
                HowToBeOnTVActivity.class, NotificationGuideActivity.class, AboutUsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            settings.findViewById(entries[i]).performClick();
            // Each tap is checked right after it is made, so every launched Intent is paired with
            // its own entry.
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }

        settings.findViewById(R.id.setting_privilege).performClick();
        PrivilegeSettingActivity privilege = open(PrivilegeSettingActivity.class);
        ((SwitchCompat) privilege.findViewById(R.id.privilege_hide_visit)).setChecked(true);
        deliverUntil(() -> UserExtra.getInstance().hideVisit);
        // The default of false means only a stored true passes.
        assertEquals(true, server.store.screens.setting(me.uid, "hideVisit", false));
        assertFalse(UserExtra.getInstance().hideDistance);
    }

    /** The settings page shows the app's version (the build the app is: 1.1). */
    @Test
    public void theSettingsShowTheAppsVersion() {
        // The version label must read exactly this text, with the build's version name after the
        // prefix.
        assertEquals("版本 1.1", ((TextView) openSettings().findViewById(R.id.setting_version)).getText().toString());
    }

    @Test
    public void aboutUsTellsWhetherANewerBuildIsOut() {
        openSettings().findViewById(R.id.about_us_layout).performClick();
        AboutUsActivity about = open(AboutUsActivity.class);
        Screens.waitOutDebounce();
        about.findViewById(com.obvovik.lanling.R.id.check_upgrade_layout).performClick();
        // String.valueOf turns a missing toast into "null", so the comparison fails instead of
        // throwing.
        deliverUntil(() -> "已是最新版本".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // A build with version code 121 is published. While the installed code is lower, the check
        // must report a newer build and set the need-upgrade flag.
        server.builds.publish("1.2", 121, "修复问题");
        Screens.waitOutDebounce();
        about.findViewById(com.obvovik.lanling.R.id.check_upgrade_layout).performClick();
        deliverUntil(() -> "有新版本".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(MmkvStorageKt.defaultStorage().getBoolean("upgrade_need_upgrade", false));

        // Once that build is installed, it is the newest.
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionCode = 121;
        Screens.waitOutDebounce();
        about.findViewById(com.obvovik.lanling.R.id.check_upgrade_layout).performClick();
        deliverUntil(() -> "已是最新版本".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(MmkvStorageKt.defaultStorage().getBoolean("upgrade_need_upgrade", true));
    }

    @Test
    public void theUserAgreementOpensAsAWebPageWhoseCallsTheAppAnswers() throws Exception {
        openSettings().findViewById(R.id.about_us_layout).performClick();
        AboutUsActivity about = open(AboutUsActivity.class);
        Screens.waitOutDebounce();
        about.findViewById(com.obvovik.lanling.R.id.user_protocol_layout).performClick();
        Web2Activity web = open(Web2Activity.class);

        // The page is asked for with the user's id, and the session cookie goes with it.
        WebView view = web.findViewById(R.id.web_view);
        // The last URL the WebView loaded is used twice: for its uid query parameter and as the
        // key for the cookie lookup.
        String loaded = shadowOf(view).getLastLoadedUrl();
        assertEquals(me.uid, Uri.parse(loaded).getQueryParameter("uid"));
        assertTrue(CookieManager.getInstance().getCookie(loaded).contains("aiyu_token="));

        // The page's calls through its bridge: a link goes through the app's router; closing the window closes the screen.
        Object bridge = shadowOf(view).getJavascriptInterface("WebViewJavascriptBridge");
        // The bridge object's class is not known at compile time, so callHandler is found and
        // invoked by reflection. setAccessible allows the call even if that class is not public.
        Method call = bridge.getClass().getMethod("callHandler", String.class, String.class);
        call.setAccessible(true);
        // A route call with a URL must start a new Web2Activity that carries the same URL as its
        // "url" extra.
        call.invoke(bridge, "route", "{\"url\":\"http://127.0.0.1/doc/privacy\"}");
        Intent[] routed = new Intent[1];
        deliverUntil(() -> (routed[0] = shadowOf(web).getNextStartedActivity()) != null);
        assertEquals(Web2Activity.class.getName(), routed[0].getComponent().getClassName());
        assertEquals("http://127.0.0.1/doc/privacy", routed[0].getStringExtra("url"));
        // closeWindow takes an empty JSON object and must finish the web screen.
        call.invoke(bridge, "closeWindow", "{}");
        deliverUntil(web::isFinishing);
    }

    @Test
    public void signingOutForgetsTheUserAndLeadsToTheLogin() {
        Activity settings = openSettings();
        settings.findViewById(R.id.logout).performClick();
        // The signed-in state is cleared during the click itself, before any delivery.
        assertFalse(UserData.getInstance().isLoggedIn());
        Intent[] login = new Intent[1];
        // Polls started Intents and skips any whose target is not the login screen, until the
        // login Intent arrives.
        deliverUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                login[0] = next;
            }
            return login[0] != null;
        });
        // The login Intent must carry FLAG_ACTIVITY_CLEAR_TASK. The bit is tested with a mask
        // because other flags may be set alongside it.
        assertTrue((login[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void theOrderDispatchSwitchAndTheOnTvChoiceAreKeptByTheServer() {
        Activity settings = openSettings();
        settings.findViewById(R.id.setting_order_dispatch).performClick();
        AVMatchOrderDispatchSettingActivity dispatch = open(AVMatchOrderDispatchSettingActivity.class);
        SwitchCompat switcher = dispatch.findViewById(com.obvovik.lanling.R.id.switcher);
        switcher.performClick();
        // The switch's state after the tap, whichever way it went, must equal the server's stored
        // value. The default of null means a missing setting never matches.
        deliverUntil(() -> Boolean.valueOf(switcher.isChecked()).equals(server.store.screens.setting(me.uid, "avMatchOrderDispatch", null)));

        settings.findViewById(R.id.setting_on_tv).performClick();
        HowToBeOnTVActivity onTv = open(HowToBeOnTVActivity.class);
        android.widget.RadioButton hide = onTv.findViewById(R.id.ontv_disagree);
        // The agree option must be checked before the disagree tap, which makes the change one the
        // server has to record.
        deliverUntil(() -> ((android.widget.RadioButton) onTv.findViewById(R.id.ontv_agree)).isChecked());
        hide.performClick();
        // The default of true means only a stored false passes.
        deliverUntil(() -> Boolean.FALSE.equals(server.store.screens.setting(me.uid, "showOnTV", true)));
    }

    @Test
    public void theNotificationGuideOpensTheSystemsNotificationSettings() {
        openSettings().findViewById(R.id.setting_notification_guide).performClick();
        NotificationGuideActivity guide = open(NotificationGuideActivity.class);
        guide.findViewById(R.id.notification_settings_layout).performClick();
        Intent system = shadowOf(guide).getNextStartedActivity();
        // The guide must open the system's per-app notification settings for this package.
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());
        assertEquals(guide.getPackageName(), system.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE));
    }
}
