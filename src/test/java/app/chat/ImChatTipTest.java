/*
 * Signs in its own user against a fresh ApiServer rather than through SignedIn's fields, then
 * checks the chat's video call tip. The peer sends a hundred texts, and the test opens the main
 * page on the message tab. It waits for the newest row, opens that chat and waits for the tip to
 * show. A tap on the tip must launch the video call screen; teardown closes all screens, logs the
 * peer out and signs out.
 */
package app.chat;

import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.texts;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import com.obvovik.base.view.ViewPagerCompat;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.chat.activity.ChatActivity;
import com.obvovik.lanling.feature.main.activity.MainActivity;
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;
import apiserver.Store;
import app.base.GiftPagerAdapter;
import testing.OtherUser;
import testing.Screens;
import testing.SignedIn;

/** The 1:1 chat's tip banners, which a signed-in man sees. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTipTest {

    private final ApiServer server = new ApiServer();
    private final Screens screens = new Screens();
    private Store.Account me;
    private OtherUser other;
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        // The man's role comes from the sign-in; the peer account found by its cellphone gets a
        // name and a profile before OtherUser wraps its uid.
        me = SignedIn.signIn(server, "阿杰", "MAN");
        Store.Account peer = server.store.accountByCellphone("13800000002");
        peer.name = "小雨";
        peer.hasProfile = true;
        other = new OtherUser(server, peer.uid);
    }

    @After
    public void signOut() throws Exception {
        screens.closeAll();
        other.logout();
        SignedIn.signOut(server, main);
    }

    /** The message tab's row that shows the text. */
    private View row(String text) {
        ViewPagerCompat pager = main.get().findViewById(R.id.main_view_pager);
        // Page 2 is the tab that openMain(2) selects; until its fragment has a view, row returns
        // null, so deliverUntil keeps polling.
        View page = ((GiftPagerAdapter) pager.getAdapter()).getItem(2).getView();
        ViewGroup list = page == null ? null : page.findViewById(R.id.recyclerview);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * At an intimacy of 100 (the love list's level) the chat shows a man the video call tip; a tap on it starts a
     * video call with the peer.
     */
    @Test
    public void theVideoCallTipShowsAtTheLoveListLevelAndStartsAVideoCall() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        // Texts one to a hundred are sent in order, so "第100条" is the newest and marks that all
        // have reached the list.
        for (int i = 1; i <= 100; i++) {
            other.sendText(me.uid, "第" + i + "条");
        }
        main = screens.first(SignedIn.openMain(2));
        deliverUntil(() -> row("第100条") != null);
        Screens.waitOutDebounce();
        row("第100条").performClick();
        ChatActivity chat = screens.follow(ChatActivity.class);
        View tip = chat.findViewById(R.id.video_call_tip);
        // isShown needs the tip and every ancestor visible, not just the tip's own visibility.
        deliverUntil(() -> tip.isShown());

        Screens.waitOutDebounce();
        tip.performClick();
        Screens.started(VideoCallActivity.class);
    }
}
