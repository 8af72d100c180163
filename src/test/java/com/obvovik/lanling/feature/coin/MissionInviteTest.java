/*
 * Tests the task and invite path on the mine tab. Setup turns on the invite-prize flag in the
 * server config and waits until the client has fetched it. The test seeds two accounts invited by
 * the signed-in user and a finished mission, then walks from the task list to the invite page. It
 * checks the invite page's money, copying and sharing, then a withdrawal that is refused above the
 * balance and accepted below it. A success dialog must survive the page being rebuilt, and the
 * store records the withdrawn amount and the account name.
 */
package com.obvovik.lanling.feature.coin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovik.base.remoteconfig.RemoteConfigClient;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.invite.activity.InviteActivity;
import com.obvovik.lanling.feature.invite.activity.InviteWithdrawActivity;
import com.obvovik.lanling.feature.invite.activity.InviteWithdrawInfoActivity;
import com.obvovik.lanling.feature.mission.activity.MissionListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;
import testing.Screens;
import testing.SignedIn;

/** The mine tab's task entry: the task list, its invite banner, the invite page and the invite withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class MissionInviteTest extends SignedIn {

    @Before
    public void setUp() throws Exception {
        // The flag is set in the store, then fetched, and awaited in the client, so it is in place
        // before any screen opens.
        server.store.putConfigValue("inviteUserPrize", true);
        RemoteConfigClient.getInstance().fetch();
        deliverUntil(() -> RemoteConfigClient.instance.getConfig().getJson().optBoolean("inviteUserPrize", false));
    }

    /** Another user registers with the signed-in user's invite code. */
    private void invited(String cellphone, String name) {
        // Ties the account to the signed-in user's invite code and marks its profile done, which
        // makes it count as an invitee.
        Store.Account friend = server.store.accountByCellphone(cellphone);
        friend.name = name;
        friend.invitedBy = me.inviteCode;
        friend.hasProfile = true;
    }

    @Test
    public void theTaskBannerLeadsToTheInvitePageWhoseMoneyIsWithdrawn() {
        // Two invitees, which the invite page later shows as 6.00 available.
        invited("13800000002", "阿杰");
        invited("13800000003", "小林");
        server.store.screens.finishMission(me.uid, "new_profile");
        main = SignedIn.openMain(3);
        Screens.waitOutDebounce();
        page(3).findViewById(R.id.task_layout).performClick();
        MissionListActivity missions = screens.next(MissionListActivity.class);
        RecyclerView tasks = missions.findViewById(R.id.recyclerview);
        // The task rows arrive asynchronously; the daily check-in task marks the list as loaded.
        deliverUntil(() -> Screens.texts(tasks).contains("每日签到"));
        // Two groups of two tasks each, a header row over each group.
        assertEquals(6, tasks.getAdapter().getItemCount());

        Screens.waitOutDebounce();
        missions.findViewById(R.id.invite_banner).performClick();
        InviteActivity invite = screens.next(InviteActivity.class);
        // Two invited friends give 6.00 available and nothing pending.
        deliverUntil(() -> "6.00元".equals(((TextView) invite.findViewById(R.id.tvCanWithdraw)).getText().toString()));
        assertEquals("0.00元", ((TextView) invite.findViewById(R.id.tvWaitWithdraw)).getText().toString());
        assertEquals("如何获得15元", ((TextView) invite.findViewById(R.id.tvHowGetMoney)).getText().toString());
        // The reward feed's line for the signed-in user must report the two invites and the 6.00.
        deliverUntil(() -> invite.getRewardAdapter().getItems().contains("小雨 邀请了2位好友，获得6.00元"));

        invite.findViewById(R.id.invite_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the user's uid on the clipboard.
        assertEquals(me.uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Sharing opens the app's share sheet (InviteMoreTest follows it to a channel).
        invite.findViewById(R.id.invite_share_button).performClick();
        deliverUntil(() -> Screens.shown(invite.getSupportFragmentManager(), "SharePresenter") != null);

        invite.findViewById(R.id.invite_withdraw).performClick();
        InviteWithdrawActivity withdraw = screens.next(InviteWithdrawActivity.class);
        RecyclerView amounts = withdraw.findViewById(R.id.recyclerview);
        // Waits until the third amount row is bound, so rows 0 and 1 can be clicked.
        deliverUntil(() -> amounts.findViewHolderForAdapterPosition(2) != null);
        assertEquals("6.0", ((TextView) withdraw.findViewById(R.id.tvCanWithdrawNum)).getText().toString());

        // 10 yuan is more than the 6 earned: refused on the page.
        amounts.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row 1 (10 yuan) exceeds the 6 available and is refused with a toast, with no page
        // opened.
        assertEquals("余额不足无法提现，快去邀请好友赚钱吧", ShadowToast.getTextOfLatestToast());

        // Row 0 is within the balance; the store later shows 3.0 withdrawn, the amount of this
        // row.
        amounts.findViewHolderForAdapterPosition(0).itemView.performClick();
        InviteWithdrawInfoActivity info = screens.next(InviteWithdrawInfoActivity.class);
        ((EditText) info.findViewById(R.id.editName)).setText("王 小雨");
        ((EditText) info.findViewById(R.id.editAccount)).setText("xiaoyu@example.com");
        // The name was typed with an inner space, and the stored name at the end has none, so the
        // space is dropped before saving.
        info.findViewById(R.id.confirm).performClick();
        deliverUntil(() -> info.getSupportFragmentManager().findFragmentByTag("InviteWithdrawResultDialog") != null);
        DialogFragment result = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("InviteWithdrawResultDialog");
        // Idling lets the dialog create its view before `requireView`.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("申请成功", ((TextView) result.requireView().findViewById(R.id.title)).getText().toString());
        // Built again (a configuration change), the dialog keeps its kind
        InviteWithdrawInfoActivity rebuilt = screens.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View title = Screens.shown(rebuilt.getSupportFragmentManager(), "InviteWithdrawResultDialog").requireView().findViewById(R.id.title);
        assertEquals("申请成功", ((TextView) title).getText().toString());
        // 3.0 matches row 0's amount.
        assertEquals(3.0, server.coins.inviteWithdrawn(me.uid), 0.001);
        assertEquals("王小雨", server.coins.inviteAccount(me.uid)[0]);
    }
}
