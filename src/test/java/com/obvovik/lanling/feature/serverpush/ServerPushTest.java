/*
 * Drives two server pushes end to end through the signed-in harness. In the first, the user buys a
 * gift in a chat and that purchase lifts the generosity level. In the second, the server awards a
 * prize while the main page shows. Each test sets server state, opens the main page at a tab index
 * and acts through real views. It then polls with deliverUntil until the `shown` helper finds the
 * pushed dialog, and checks both the dialog's text and the server store.
 */
package com.obvovik.lanling.feature.serverpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.tappable;
import static testing.Screens.texts;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.chat.activity.ChatActivity;
import com.obvovik.lanling.feature.generosity.dialog.GiveGiftDiamondsLevelUpDialogFragment;
import com.obvovik.lanling.feature.user.model.UserExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import apiserver.ServerPushes;
import app.main.client.feature.prize.PrizeDialogFragment;
import testing.OtherUser;
import testing.Screens;
import testing.SignedIn;

/** The main page's server pushes: a generosity level reached by giving gifts, and a prize won. */
@RunWith(RobolectricTestRunner.class)
public class ServerPushTest extends SignedIn {

    /** The dialog of that type shown on the screen, or null. */
    private static <T extends DialogFragment> T shown(FragmentActivity screen, Class<T> type) {
        // Scans every fragment the activity's manager holds. A fragment matches only if it has the
        // type, its dialog exists and that dialog is showing. A dismissed or not yet created
        // dialog therefore gives null, which lets callers wait both for a dialog to appear and for
        // it to go away.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void giftsPassingAGenerosityLevelPushTheLevelUpWhichIsSavedAndShown() throws Exception {
        // The gift costs 100 and the user is given exactly 100 coins. Sending it once must
        // therefore leave a balance of 0, as the last assertion checks.
        server.gifts.addGift("ring", "钻戒", 100, "");
        server.store.screens.addCoins(me.uid, 100);
        apiserver.Store.Account peer = user("13800000002", "阿杰");
        // A text from the peer puts a conversation row on the message tab, so the chat can be
        // opened by tapping that row.
        new OtherUser(server, peer.uid).sendText(me.uid, "你好呀");
        // Tab index 2 opens the main page on the tab whose message list is read below.
        main = screens.first(SignedIn.openMain(2));
        deliverUntil(() -> messageList() != null && tappable(messageList(), "阿杰") != null);
        Screens.waitOutDebounce();
        tappable(messageList(), "阿杰").performClick();
        ChatActivity chat = screens.follow(ChatActivity.class);

        Screens.waitOutDebounce();
        // The tap and the 200 ms idle run while this thread holds the lock on server.gifts. Any
        // server code that synchronizes on the same object waits until the block ends.
        synchronized (server.gifts) {
            chat.findViewById(R.id.gift).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // A one-element array holds the sheet because the lambda below cannot assign to a local
        // variable.
        DialogFragment[] sheet = new DialogFragment[1];
        // Waits until the sheet is found by its tag and its gift row is drawn, so the tap on the
        // next line has a view to hit.
        deliverUntil(() -> (sheet[0] = Screens.shown(chat.getSupportFragmentManager(), "FamilyChatGiftBottomSheetDialog")) != null
                && tappable(sheet[0].requireView(), "钻戒") != null);
        tappable(sheet[0].requireView(), "钻戒").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.waitOutDebounce();
        sheet[0].requireView().findViewById(R.id.send_button).performClick();

        // The level-up dialog comes from the push that follows the send, not from the tap itself,
        // so it is waited for.
        deliverUntil(() -> shown(chat, GiveGiftDiamondsLevelUpDialogFragment.class) != null);
        assertTrue(texts(shown(chat, GiveGiftDiamondsLevelUpDialogFragment.class).requireView()).contains("Lv.1"));
        // The first level is 1. It must show in the dialog text and also be kept in UserExtra.
        assertEquals(1, UserExtra.getInstance().getGenerosityLevel());
        assertEquals(0, server.store.screens.coinBalance(me.uid));
    }

    @Test
    public void aPrizeAwardedShowsItsDialogOnTheMainPageWhichOpensToWhatWasWon() throws Exception {
        // Tab index 0 is enough here because the prize dialog is shown over the main page
        // whichever tab is selected.
        main = screens.first(SignedIn.openMain(0));
        // Nothing in the app awards a prize: the operator does, on the server.
        ServerPushes.awardPrize(server, me.uid, 50, "幸运大奖");
        FragmentActivity page = main.get();
        deliverUntil(() -> shown(page, PrizeDialogFragment.class) != null);
        View dialog = shown(page, PrizeDialogFragment.class).requireView();
        // Tapping the background opens the prize. Only after that tap is the coin description
        // expected to be visible.
        dialog.findViewById(R.id.background).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.coin_desc).getVisibility());
        assertTrue(texts(dialog).contains("50金币"));
        // The balance is read from the server store. 50 coins means the award was credited, not
        // just displayed.
        assertEquals(50, server.store.screens.coinBalance(me.uid));
        dialog.findViewById(R.id.close).performClick();
        // The wait ends when `shown` returns null, that is, once the dialog is no longer showing
        // after the close tap.
        deliverUntil(() -> shown(page, PrizeDialogFragment.class) == null);
    }
}
