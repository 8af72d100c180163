package com.obvovik.lanling.feature.serverpush.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.main.activity.MainActivity;
import com.obvovik.lanling.feature.generosity.dialog.GiveGiftDiamondsLevelUpDialogFragment;
import com.obvovik.lanling.feature.user.model.UserExtra;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;
import app.storage.MmkvStorageKt;
import in.srain.cube.request.JsonData;
import testing.SignedIn;

/** A generosity level-up the server pushes while the main page is in front. */
@RunWith(RobolectricTestRunner.class)
public class LevelUpPushTest {

    private final ApiServer server = new ApiServer();
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        SignedIn.signIn(server, "小雨");
        main = SignedIn.openMain(0);
    }

    @After
    public void signOut() throws Exception {
        SignedIn.signOut(server, main);
    }

    private DialogFragment levelUpDialog() {
        for (androidx.fragment.app.Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GiveGiftDiamondsLevelUpDialogFragment) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void theLevelIsKeptNotifiedAndShownInADialog() {
        new GenerosityLevelUpPush(JsonData.create(
                "{\"level\":5,\"desc\":\"慷慨大方\",\"title\":\"慷慨度升级\",\"content\":\"你的慷慨度升到了5级\"}")).takeAction();
        deliverUntil(() -> levelUpDialog() != null && levelUpDialog().getView() != null);
        DialogFragment dialog = levelUpDialog();
        assertEquals("Lv.5", ((TextView) dialog.requireView().findViewById(R.id.level)).getText().toString());
        assertEquals("慷慨大方", ((TextView) dialog.requireView().findViewById(R.id.desc)).getText().toString());
        assertEquals(5, UserExtra.getInstance().getGenerosityLevel());
        assertEquals(5, MmkvStorageKt.userStorage().getInt("user_extra_generosity_level", 0));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getAllNotifications());
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "慷慨度升级".equals(shadowOf(n).getContentTitle().toString())));
        dialog.requireView().findViewById(R.id.confirm).performClick();
        deliverUntil(() -> levelUpDialog() == null);
    }
}
