/*
 * Feeds push objects built directly from JSON into their takeAction methods while the main page
 * opened in setUp is in front, with no server round trip. One test follows a generosity level-up
 * into the stored level, a system notification and a dialog. It then sends a second level-up while
 * that dialog is still up. The other test follows a prize into its dialog, its do-not-remind box
 * and its opened state.
 */
package com.obvovik.lanling.feature.serverpush.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.generosity.dialog.GiveGiftDiamondsLevelUpDialogFragment;
import com.obvovik.lanling.feature.user.model.UserExtra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.client.feature.prize.PrizeDialogFragment;
import app.storage.MmkvStorageKt;
import in.srain.cube.request.JsonData;
import testing.SignedIn;

/** The rewards the server pushes while the main page is in front: a generosity level-up and a prize. */
@RunWith(RobolectricTestRunner.class)
public class RewardPushTest extends SignedIn {

    @Before
    public void setUp() {
        // Each test starts with the main page on tab index 0. The lookups below reach it through
        // main.get().
        main = SignedIn.openMain(0);
    }

    /**
     * Returns the first level-up fragment in the main page's manager whether or not its view
     * exists yet. Callers must therefore also wait for getView before calling requireView, which
     * throws while the view is null.
     */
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
        // Both conditions are needed because the fragment can be attached before its view is
        // created.
        deliverUntil(() -> levelUpDialog() != null && levelUpDialog().getView() != null);
        DialogFragment dialog = levelUpDialog();
        assertEquals("Lv.5", ((TextView) dialog.requireView().findViewById(R.id.level)).getText().toString());
        assertEquals("慷慨大方", ((TextView) dialog.requireView().findViewById(R.id.desc)).getText().toString());
        assertEquals(5, UserExtra.getInstance().getGenerosityLevel());
        // The level is checked in memory and in user storage under its key. The default of 0 makes
        // a missing write fail the check.
        assertEquals(5, MmkvStorageKt.userStorage().getInt("user_extra_generosity_level", 0));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getAllNotifications());
        // Notifications are matched by content title against the push's title field. Other
        // notifications posted earlier do not break the check.
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "慷慨度升级".equals(shadowOf(n).getContentTitle().toString())));
        // A second level-up while the dialog shows is kept, and the dialog stays the one shown.
        new GenerosityLevelUpPush(JsonData.create(
                "{\"level\":6,\"desc\":\"慷慨大方\",\"title\":\"慷慨度升级\",\"content\":\"你的慷慨度升到了6级\"}")).takeAction();
        // A single idle is used here because no new dialog is expected. assertSame then proves the
        // shown instance was neither replaced nor stacked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, UserExtra.getInstance().getGenerosityLevel());
        assertSame(dialog, levelUpDialog());
        dialog.requireView().findViewById(R.id.confirm).performClick();
        // The confirm tap dismisses the dialog. levelUpDialog returns null only once the fragment
        // has left the manager.
        deliverUntil(() -> levelUpDialog() == null);
    }

    @Test
    public void aPrizeShowsWhatWasWonAndItsBoxSendsTheReminderSwitch() {
        // The push carries the coin text, the description and an id. The coin text is expected
        // verbatim in the dialog.
        new PrizePush(JsonData.create("{\"winId\":\"w1\",\"coinDesc\":\"100金币\",\"desc\":\"恭喜你抽中了\"}")).takeAction();
        FragmentManager fm = main.get().getSupportFragmentManager();
        // The dialog is looked up by its own companion TAG. The wait also covers its view being
        // created, for the same reason as the level-up dialog.
        deliverUntil(() -> fm.findFragmentByTag(PrizeDialogFragment.Companion.getTAG()) != null
                && ((DialogFragment) fm.findFragmentByTag(PrizeDialogFragment.Companion.getTAG())).getView() != null);
        View prize = ((DialogFragment) fm.findFragmentByTag(PrizeDialogFragment.Companion.getTAG())).requireView();
        assertEquals("100金币", ((TextView) prize.findViewById(R.id.coin_desc)).getText().toString());

        // The box sends the switch as it stood at the tap, then turns itself on.
        prize.findViewById(R.id.do_not_remind_check_view).performClick();
        // The box turns selected on the same call as the tap, with no delivery needed.
        assertTrue(prize.findViewById(R.id.do_not_remind_check_view).isSelected());
        // the server notes the call before it stores the switch
        deliverUntil(() -> server.store.screens.setting(me.uid, "cupidAndAccostSwitch", null) != null);
        // The default of null tells a stored false apart from a missing setting. false is the
        // state before the tap.
        assertEquals(false, server.store.screens.setting(me.uid, "cupidAndAccostSwitch", null));

        // Opening the prize shows what was won and hides the box.
        prize.findViewById(R.id.background).performClick();
        assertEquals(View.VISIBLE, prize.findViewById(R.id.desc).getVisibility());
        assertEquals(View.GONE, prize.findViewById(R.id.do_not_remind_check_view).getVisibility());
        // Once opened, the background is disabled. At the same moment the description shows and
        // the box is gone.
        assertFalse(prize.findViewById(R.id.background).isEnabled());
        prize.findViewById(R.id.close).performClick();
        // The close tap removes the fragment from the manager, so the tag lookup ends at null.
        deliverUntil(() -> fm.findFragmentByTag(PrizeDialogFragment.Companion.getTAG()) == null);
    }
}
