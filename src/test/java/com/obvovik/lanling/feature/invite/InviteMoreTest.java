/*
 * Walks from the mine tab's task list to the invite page and checks the share sheet, the copied
 * invite code and the empty-state encouragement. setUp sets the server's inviteUserPrize config
 * and fetches remote config until the flag reads true, before any screen opens. openInvite is the
 * shared path: mine tab (page 3), task_layout, the mission list's invite banner, then a wait for
 * the page's index event. It keeps the mission list in a field so a test can reopen the invite
 * page from it. shareToQq taps share, then the sheet's QQ button, and waits until the sheet is
 * removed.
 */
package com.obvovik.lanling.feature.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.obvovik.base.remoteconfig.RemoteConfigClient;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.invite.activity.InviteActivity;
import com.obvovik.lanling.feature.mission.activity.MissionListActivity;
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog;
import com.obvovik.lanling.share.ShareHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;
import app.config.ApiUrls;
import testing.Screens;
import testing.SignedIn;

/** The invite page's share sheet (app.share.invite.SharePresenter with unnamed/ShareClickListener). */
@RunWith(RobolectricTestRunner.class)
public class InviteMoreTest extends SignedIn {

    @Before
    public void setUp() throws Exception {
        server.store.putConfigValue("inviteUserPrize", true);
        RemoteConfigClient.getInstance().fetch();
        // Polls the client's config until the flag set on the server is seen.
        deliverUntil(() -> RemoteConfigClient.instance.getConfig().getJson().optBoolean("inviteUserPrize", false));
    }

    /**
     * Set by openInvite and used to reopen the invite page after going back.
     */
    private MissionListActivity missions;

    /** The invite page from the mine tab's task list, with its figures loaded. */
    private InviteActivity openInvite() {
        main = SignedIn.openMain(3);
        Screens.waitOutDebounce();
        page(3).findViewById(R.id.task_layout).performClick();
        missions = screens.next(MissionListActivity.class);
        Screens.waitOutDebounce();
        missions.findViewById(R.id.invite_banner).performClick();
        InviteActivity invite = screens.next(InviteActivity.class);
        // The index event holds the page's figures, including the share text.
        deliverUntil(() -> invite.getIndexEvent() != null);
        return invite;
    }

    /** Taps share on the page, then the sheet's QQ button. */
    private void shareToQq(InviteActivity invite) {
        FragmentManager fm = invite.getSupportFragmentManager();
        invite.findViewById(R.id.invite_share_button).performClick();
        deliverUntil(() -> Screens.shown(fm, "SharePresenter") != null);
        Screens.shown(fm, "SharePresenter").requireView().findViewById(R.id.share_qq).performClick();
        deliverUntil(() -> fm.findFragmentByTag("SharePresenter") == null);
    }

    @Test
    public void theShareSheetHandsTheInviteTextToQqOrSaysQqIsMissing() throws Exception {
        InviteActivity invite = openInvite();
        String share = invite.getIndexEvent().getShare();
        // The share text carries the signed-in user's invite code.
        assertTrue(share.contains(me.inviteCode));

        // Without QQ on the phone: the text waits on the clipboard and the sheet says QQ is missing.
        shareToQq(invite);
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds exactly the share text, and no share dialog is shown.
        assertEquals(share, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(invite.getSupportFragmentManager().findFragmentByTag(LanLingNormalDialog.TAG));

        // With QQ installed: QQ's share screen gets the text, and the page tells of the share.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(ShareHelper.qqComponent.getValue());
        IntentFilter sendImages = new IntentFilter(Intent.ACTION_SEND);
        sendImages.addCategory(Intent.CATEGORY_DEFAULT);
        sendImages.addDataType("image/*");
        packages.addIntentFilterForActivity(ShareHelper.qqComponent.getValue(), sendImages);
        shareToQq(invite);
        // The next started activity is QQ's share screen, with the invite text in its "summary"
        // extra.
        Intent toQq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareHelper.qqComponent.getValue(), toQq.getComponent());
        assertEquals(share, toQq.getStringExtra("summary"));
        // The page then shows its dialog, which includes the tvCopyCode view.
        deliverUntil(() -> Screens.shown(invite.getSupportFragmentManager(), LanLingNormalDialog.TAG) != null);
        assertNotNull(Screens.shown(invite.getSupportFragmentManager(), LanLingNormalDialog.TAG).requireView().findViewById(R.id.tvCopyCode));
    }

    @Test
    public void aFriendRegistersWithTheCopiedId() throws Exception {
        InviteActivity invite = openInvite();
        invite.findViewById(R.id.invite_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The code is read back from the clipboard, where invite_copy put it.
        String code = clipboard.getPrimaryClip().getItemAt(0).getText().toString();

        Store.Account friend = server.store.accountByCellphone("13800000002");
        // The friend sets up a profile with the copied code. The server then records the user's
        // invite code in invitedBy.
        assertTrue(call(friend, ApiUrls.SET_PROFILE_URL, "name", "阿杰", "sex", "MAN", "inviteCode", code).optBoolean("hasSetProfile"));
        assertEquals(me.inviteCode, friend.invitedBy);
    }

    @Test
    public void theInvitePageEncouragesUntilAFriendRegistered() {
        InviteActivity invite = openInvite();
        View part = invite.findViewById(R.id.invite_fragment);
        // With no invited friend yet, the empty layout shows and the encourage button is animated.
        deliverUntil(() -> part.findViewById(R.id.invite_empty_layout).getVisibility() == View.VISIBLE);
        assertNotNull(part.findViewById(R.id.invite_encourage_button).getAnimation());

        Store.Account friend = server.store.accountByCellphone("13800000002");
        // The friend is marked as invited and as having a profile directly in the store.
        friend.invitedBy = me.inviteCode;
        friend.hasProfile = true;
        // Going back to the mission list and reopening the page reloads it, so the empty layout is
        // now hidden.
        screens.back(invite);
        Screens.waitOutDebounce();
        missions.findViewById(R.id.invite_banner).performClick();
        View again = screens.next(InviteActivity.class).findViewById(R.id.invite_fragment);
        deliverUntil(() -> again.findViewById(R.id.invite_empty_layout).getVisibility() == View.GONE);
    }
}
