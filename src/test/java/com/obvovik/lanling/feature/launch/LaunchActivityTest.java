/*
 * Drives the launch screen under Robolectric against a local API server, started fresh for each
 * test and stopped after it. Each test builds LaunchActivity, waits for the privacy dialog or for
 * a started screen, and checks two things: the agreement flag in the default storage, and which
 * activity the launch screen starts next. The first-start tests begin with no agreement stored.
 * The last test seeds the flag, a user id, a token and the per-user profile flag, so the launch
 * takes the signed-in path and never shows the dialog.
 */
package com.obvovik.lanling.feature.launch;

import static testing.MainLoop.deliverUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.normevo.aiyu.R;
import com.obvovik.lanling.feature.launch.activity.LaunchActivity;
import com.obvovik.lanling.feature.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;
import app.data.UserData;
import app.net.ApiHosts;
import app.storage.MmkvStorageKt;
import shared.app.client.widget.dialog.PrivacyDialog;

/** The launch screen as the manifest's launcher: the privacy agreement, then the route to login or the main page. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Storage key of the agreement flag; every read passes false as the default, so a missing key
     * counts as not agreed.
     */
    private static final String AGREED = "key_user_and_privacy_protocol_agree";

    private ApiServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // Port 0 leaves the choice of port to the server, so the host is read back from baseUrl
        // rather than fixed.
        server = new ApiServer().start(0);
        // Points the app's API host at the local server, so every request the launch screen makes
        // lands there.
        ApiHosts.apiHost = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // A device's package manager names the app's native library folder; Robolectric's leaves it null.
        app.getApplicationInfo().nativeLibraryDir = "/data/app/com.normevo.aiyu/lib/arm64";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the first PrivacyDialog that has a view, or null; fragments without a view are
     * skipped so callers can use getView() straight away.
     */
    private static PrivacyDialog privacyDialog(LaunchActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PrivacyDialog && fragment.getView() != null) {
                return (PrivacyDialog) fragment;
            }
        }
        return null;
    }

    /**
     * Each call takes one intent off the application's started queue and returns null once it is
     * empty, so repeated calls walk through the started screens in order.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksForTheAgreementAndAgreeingRoutesALoggedOutUserToLogin() {
        // setup() runs create, start and resume, as a real launch would.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        deliverUntil(() -> privacyDialog(activity) != null);
        View dialog = privacyDialog(activity).getView();
        dialog.findViewById(R.id.buttonPositive).performClick();

        assertTrue(MmkvStorageKt.defaultStorage().getBoolean(AGREED, false));
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        deliverUntil(() -> (next[0] = nextStarted()) != null);
        // Matches on "Login" in the class name rather than one class; the name is also the failure
        // message.
        assertTrue(next[0].getComponent().getClassName(), next[0].getComponent().getClassName().contains("Login"));
    }

    @Test
    public void aScreenRebuiltWithTheDialogUpAsksAgainWithWorkingButtons() {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        deliverUntil(() -> privacyDialog(launch.get()) != null);
        // recreate() destroys the activity and builds a new one, as a configuration change does;
        // the dialog that comes back must still answer its buttons.
        LaunchActivity rebuilt = launch.recreate().get();
        deliverUntil(() -> privacyDialog(rebuilt) != null);
        privacyDialog(rebuilt).getView().findViewById(R.id.buttonPositive).performClick();

        assertTrue(MmkvStorageKt.defaultStorage().getBoolean(AGREED, false));
    }

    @Test
    public void refusingShowsTheSecondDialogWhoseOnlyButtonLeadsBack() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        deliverUntil(() -> privacyDialog(activity) != null);
        privacyDialog(activity).getView().findViewById(R.id.buttonNegative).performClick();
        // The second dialog is the one whose negative button is GONE; waiting for that state
        // separates it from the first dialog.
        deliverUntil(() -> privacyDialog(activity) != null
                && privacyDialog(activity).getView().findViewById(R.id.buttonNegative).getVisibility() == View.GONE);

        assertFalse(MmkvStorageKt.defaultStorage().getBoolean(AGREED, false));
        // Refusing starts no screen, so the started queue stays empty.
        assertNull(nextStarted());
        privacyDialog(activity).getView().findViewById(R.id.buttonPositive).performClick();
        // The single button of the second dialog brings back the first, recognised by its negative
        // button being VISIBLE again.
        deliverUntil(() -> privacyDialog(activity) != null
                && privacyDialog(activity).getView().findViewById(R.id.buttonNegative).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLaterStartSkipsTheDialogAndSendsALoggedInUserWithAProfileToTheMainPage() {
        // The agreement, uid, access token and the user's own storage flag together give the
        // signed-in, has-profile path.
        MmkvStorageKt.defaultStorage().putBoolean(AGREED, true);
        UserData.getInstance().uid = "10001";
        UserData.getInstance().tokenInfo.accessToken = "t-10001";
        MmkvStorageKt.storageById("10001").putBoolean("key_has_profile", true);

        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent[] next = new Intent[1];
        deliverUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // On this path the dialog is never added, so the lookup finds nothing.
        assertNull(privacyDialog(activity));
    }
}
