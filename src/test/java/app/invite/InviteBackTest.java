/*
 * Robolectric tests of the invite-back page, run on the server and signed-in user provided by the
 * SignedIn base. openInviteBack adds a route and an app_start popup to the server, refreshes app
 * state until the router knows the route, opens the main page and takes the InviteBackActivity it
 * starts. One test checks the empty state and the tip, copy and share buttons. The other first
 * marks a server account as registered with the user's invite code and expects a listed reward
 * instead.
 */
package app.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testing.MainLoop.deliverUntil;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.normevo.aiyu.R;
import com.obvovik.lanling.data.AppStateData;
import com.obvovik.lanling.feature.inviteback.InviteBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;
import app.route.UrlRouter;
import common.util.ViewUtils;
import testing.Screens;
import testing.SignedIn;

/**
 * The invite-back page (reached by an app link among the main page's start-up popups), its encouragement and
 * rewards list.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteBackTest extends SignedIn {

    /** The invite-back page, opened by the app link the config routes to it. */
    private InviteBackActivity openInviteBack() {
        // The route has to reach the app's router before the main page opens, because the popup's
        // link is resolved through it.
        server.store.putRoute("app/invite_back", InviteBackActivity.class.getName());
        server.store.addAppPopup("app_start", "aiyu://app/invite_back");
        deliverUntil(() -> {
            // refresh() is called on each pass of the wait, so app state is fetched again until
            // the route appears in the router.
            AppStateData.get().refresh();
            return UrlRouter.instance.routes.find("app/invite_back") != null;
        });
        // The main page's start-up popup follows the app link; screens.next then picks up the
        // InviteBackActivity that was started.
        main = SignedIn.openMain(0);
        return screens.next(InviteBackActivity.class);
    }

    /** Another user registers with the signed-in user's invite code. */
    private void invited(String cellphone, String name) {
        // The account is looked up on the server's store and changed in place; an invitedBy equal
        // to the user's code together with hasProfile true makes it count as a finished
        // registration.
        Store.Account friend = server.store.accountByCellphone(cellphone);
        friend.name = name;
        friend.invitedBy = me.inviteCode;
        friend.hasProfile = true;
    }

    /**
     * The search starts from the fragment's root because the same id, invite_empty_layout, exists
     * in both fragments, and a page-wide findViewById would return only one of them.
     */
    private static View inPart(Activity page, int part, int id) {
        return page.findViewById(part).findViewById(id);
    }

    @Test
    public void withNobodyInvitedThePageEncouragesAndItsButtonsTipCopyAndShare() {
        InviteBackActivity page = openInviteBack();
        View empty = inPart(page, R.id.invite_encourage_fragment, R.id.invite_empty_layout);
        // The empty layout becomes visible only after the fragment's data has loaded, so it is
        // waited for before the button's animation is checked.
        deliverUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertNotNull(inPart(page, R.id.invite_encourage_fragment, R.id.invite_encourage_button).getAnimation());
        // Nobody got an invite reward yet: the list's empty layout.
        deliverUntil(() -> inPart(page, R.id.invite_list_fragment, R.id.invite_empty_layout).getVisibility() == View.VISIBLE);

        FragmentManager fm = page.getSupportFragmentManager();
        page.findViewById(R.id.invite_tip).performClick();
        deliverUntil(() -> Screens.shown(fm, "InviteTipDialog") != null);
        assertEquals(page.getString(R.string.invite_tip_content),
                ((TextView) Screens.shown(fm, "InviteTipDialog").requireView().findViewById(R.id.content)).getText().toString());
        Screens.shown(fm, "InviteTipDialog").dismiss();

        // The copy button puts the user's uid on the clipboard, and a toast confirms the copy.
        page.findViewById(R.id.invite_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码已复制", ShadowToast.getTextOfLatestToast());

        // The share sheet asks for the invite's share text itself.
        page.findViewById(R.id.invite_share_button).performClick();
        // The share text arrives asynchronously, so the test waits for the QQ button's tag before
        // checking that it contains the invite code.
        deliverUntil(() -> Screens.shown(fm, "SharePresenter") != null);
        View qq = Screens.shown(fm, "SharePresenter").requireView().findViewById(R.id.share_qq);
        deliverUntil(() -> ViewUtils.getTag(qq) != null);
        assertTrue(((String) ViewUtils.getTag(qq)).contains(me.inviteCode));
    }

    @Test
    public void aFriendWhoRegisteredWithTheCodeEndsTheEncouragementAndListsTheReward() {
        invited("13800000002", "阿杰");
        InviteBackActivity page = openInviteBack();
        // With one friend registered, both empty layouts have to end up GONE, and the reward
        // list's text reports one invited friend and the 3.00 reward.
        deliverUntil(() -> inPart(page, R.id.invite_encourage_fragment, R.id.invite_empty_layout).getVisibility() == View.GONE);
        deliverUntil(() -> inPart(page, R.id.invite_list_fragment, R.id.invite_empty_layout).getVisibility() == View.GONE);
        assertTrue(Screens.texts(page.findViewById(R.id.invite_reward_list)).contains("小雨 邀请了1位好友，获得3.00元"));
    }
}
