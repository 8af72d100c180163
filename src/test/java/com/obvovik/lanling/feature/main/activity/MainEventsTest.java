/*
 * Checks how the signed-in main page reacts to events posted on the app's event bus and to its
 * priority dialog queue. setUp opens the main page on page 0 for every test. One test covers the
 * chat badge, the family dot, the in-app message banner and a remote config reload; tearDown
 * clears the shared chat count again. The other test shows that the check-in, the goddess level
 * dialog and the reward tip appear one at a time. Each waits until the one before it is closed,
 * and the queue ends empty.
 */
package com.obvovik.lanling.feature.main.activity;

import static testing.MainLoop.deliverUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screens.shown;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.obvovik.lanling.R;
import com.obvovik.lanling.event.chat.ShowMessageNotificationEvent;
import com.obvovik.lanling.event.goddess.GoddessAlertDialogEvent;
import com.obvovik.lanling.event.main.ShowFamilyRedNumEvent;
import com.obvovik.lanling.feature.goddess.view.LanLingGoddessLevelDialog;
import com.obvovik.lanling.widget.prioritydialog.PriorityDialogManager;
import com.obvovik.base.remoteconfig.RemoteConfigClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import app.checkin.CheckInDialog;
import app.config.ApiUrls;
import app.conversation.main.RewardTipDialog;
import app.data.UserData;
import app.newtip.NewTipManager;
import in.srain.cube.request.JsonData;
import testing.SignedIn;

/** What the main page does with the events the app posts to it (MainEventHandler) and its priority dialog queue. */
@RunWith(RobolectricTestRunner.class)
public class MainEventsTest extends SignedIn {

    @Before
    public void setUp() {
        main = SignedIn.openMain(0);
    }

    @After
    public void tearDown() {
        NewTipManager.INSTANCE.updateCount("main_chat", 0);
    }

    /**
     * Runs every task already queued on the main looper, so posted events reach the page before
     * its views are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void badgesBannerAndConfigReloadShowOnThePage() {
        MainActivity activity = main.get();
        TextView chatBadge = activity.findViewById(R.id.bottom_chat_new_message_count);
        // 150 is past 99, so the badge shows "99+" instead of the number.
        NewTipManager.INSTANCE.updateCount("main_chat", 150);
        idle();
        assertEquals(View.VISIBLE, chatBadge.getVisibility());
        assertEquals("99+", chatBadge.getText().toString());
        // A count of 0 hides the badge.
        NewTipManager.INSTANCE.updateCount("main_chat", 0);
        idle();
        assertEquals(View.GONE, chatBadge.getVisibility());

        // true shows the family dot on the bottom bar.
        new ShowFamilyRedNumEvent(true).post();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_bottom_family_count).getVisibility());

        // The in-app banner sits on top of the page for 2 s.
        new ShowMessageNotificationEvent("10002", "小明", "晚上好").post();
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is added last to the activity's content view, so it is the top child.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals("小明", ((TextView) banner.findViewById(R.id.tvName)).getText().toString());
        assertEquals("晚上好", ((TextView) banner.findViewById(R.id.tvContent)).getText().toString());
        // Three seconds of main-loop time passes the banner's two, after which it has been removed
        // from its parent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(banner.getParent());

        // A new remote config brings a splash image: the page keeps it and asks for the home page again.
        int homePages = Collections.frequency(server.received, ApiUrls.USER_HOME_PAGE);
        server.store.putConfigValue("features.splash.image", "{\"image\":\"https://example.com/splash.png\",\"duration\":3}");
        RemoteConfigClient.getInstance().fetch();
        deliverUntil(() -> Collections.frequency(server.received, ApiUrls.USER_HOME_PAGE) > homePages);
        // The splash config is kept as JSON under "promoting_image" in the user's storage.
        JsonData splash = UserData.getInstance().storage.getJson("promoting_image");
        assertEquals("https://example.com/splash.png", splash.optString("image"));
    }

    @Test
    public void pushedDialogsAndTheRewardTipShowOneAtATimeByPriority() {
        MainActivity activity = main.get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // the day's first main page brings the check-in (the server's push)
        deliverUntil(() -> shown(fm, CheckInDialog.Companion.getTAG()) != null);
        new GoddessAlertDialogEvent("5").postSticky();
        activity.findViewById(R.id.bottom_button_message).performClick();
        idle();

        // Only the check-in is shown; the other two wait in the queue behind it.
        DialogFragment checkIn = shown(fm, CheckInDialog.Companion.getTAG());
        assertNotNull(checkIn);
        assertNull(shown(fm, LanLingGoddessLevelDialog.Companion.getTAG()));
        assertNull(shown(fm, RewardTipDialog.Companion.getTAG()));

        // Closing the check-in lets the queue show the next dialog, the goddess one, with the
        // level "5" from the event.
        checkIn.requireView().findViewById(R.id.check_in_close).performClick();
        idle();
        DialogFragment goddess = shown(fm, LanLingGoddessLevelDialog.Companion.getTAG());
        assertNotNull(goddess);
        assertEquals("5", goddess.requireArguments().getString("key_goddess_level"));
        assertNull(shown(fm, CheckInDialog.Companion.getTAG()));
        assertNull(shown(fm, RewardTipDialog.Companion.getTAG()));

        // Confirming the goddess dialog brings the reward tip last.
        goddess.requireView().findViewById(R.id.goddess_level_ok).performClick();
        idle();
        DialogFragment rewardTip = shown(fm, RewardTipDialog.Companion.getTAG());
        assertNotNull(rewardTip);
        rewardTip.requireView().findViewById(R.id.button).performClick();
        idle();
        assertNull(shown(fm, RewardTipDialog.Companion.getTAG()));

        // The reward tip is shown once: the next visit to the message tab brings no dialog.
        activity.findViewById(R.id.bottom_button_fate).performClick();
        activity.findViewById(R.id.bottom_button_message).performClick();
        idle();
        assertNull(shown(fm, RewardTipDialog.Companion.getTAG()));
        assertEquals(0, PriorityDialogManager.Companion.getInstance().getDialogQueue().size());
    }
}
