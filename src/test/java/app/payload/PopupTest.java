/*
 * Drives a signed-in app (server, screens, me, main and user() come from SignedIn) through pop-ups
 * the server pushes over the activity in front. pushed() keeps running the main loop until the
 * current top activity shows a DialogFragment under the given tag. The first test sets up a room
 * owned by another account, sends the main page to the background and back so it asks for its
 * pop-ups, then follows the recommended-room dialog into RoomActivity. The second buys coins,
 * makes a video call that the other user's client answers and hangs up, then follows the challenge
 * dialog's continue button to VideoCallContinueCallActivity.
 */
package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obvovik.base.app.App;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.room.activity.RoomActivity;
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity;
import com.obvovik.lanling.feature.videocall.activity.VideoCallContinueCallActivity;
import com.obvovik.lanling.feature.videocall.fragment.VideoCallChallengeDialogFragment;
import com.obvovik.lanling.router.Router;
import com.obvovik.lib_av.datamodel.CallParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import apiserver.RoomStore;
import apiserver.Store;
import app.av.room.state.ProxyHolder;
import app.room.ui.RoomRecommendDialog;
import com.obvovik.lanling.feature.voicecall.data.CallData;
import testing.OtherUser;
import testing.Screens;
import testing.SignedIn;

/** Pop-ups the server pushes (IM data messages) over the screen in front, and where their buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest extends SignedIn {

    /** The dialog of that tag once it shows over the activity in front. */
    private static DialogFragment pushed(String tag) {
        // One-element array so that the polling lambda can hand back the dialog it found.
        DialogFragment[] shown = new DialogFragment[1];
        deliverUntil(() -> {
            // The top activity is read again on every pass because it can change, or be null
            // between screens, while the loop runs.
            FragmentActivity top = App.getInstance().getTopActivity();
            shown[0] = top == null ? null : Screens.shown(top.getSupportFragmentManager(), tag);
            return shown[0] != null;
        });
        return shown[0];
    }

    @Test
    public void backOnTheMainPageTheRecommendedRoomPopsUpAndTakesTheUserIn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.Account owner = user("13800000002", "房主阿杰");
        // The room is filled in directly in the server's RoomStore, with the owner counted as
        // online. The dialog's name and description are later checked against owner.name and
        // room.name.
        RoomStore.Room room = server.rooms.create();
        room.name = "夜聊";
        room.announcement = "欢迎来玩";
        room.ownerUid = owner.uid;
        room.ownerName = owner.name;
        room.online.add(owner.uid);

        main = screens.first(SignedIn.openMain(0));
        // The app comes back to the front: the main page asks for its popups, the server pushes the recommendation.
        main.pause().stop();
        // pause().stop() followed by restart().start().resume() is the lifecycle of the app coming
        // back to the front, which is what makes the main page ask for pop-ups.
        main.restart().start().resume();
        DialogFragment dialog = pushed(RoomRecommendDialog.Companion.getTAG());
        // The owner's name is waited for, not asserted at once, because the dialog can show before
        // its text is filled in.
        deliverUntil(() -> "房主阿杰".contentEquals(
                ((TextView) dialog.requireView().findViewById(R.id.name)).getText()));
        assertTrue(((TextView) dialog.requireView().findViewById(R.id.userDesc)).getText().toString()
                .contains("夜聊"));

        dialog.requireView().findViewById(R.id.button).performClick();
        RoomActivity screen = screens.next(RoomActivity.class);
        deliverUntil(() -> "夜聊".contentEquals(((TextView) screen.findViewById(R.id.room_name)).getText()));
        // Entering the room through the dialog adds the signed-in user's uid to the room's online
        // set on the server.
        assertTrue(room.online.contains(me.uid));
    }

    @Test
    public void aVideoCallOverPushesTheOpenChallengeWhoseContinueOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.Account account = user("13800000002", "阿杰");
        OtherUser other = new OtherUser(server, account.uid);
        try {
            // The call is started only once the app's RTM client is logged in as the signed-in
            // user.
            deliverUntil(() -> me.uid.equals(ProxyHolder.instance.getRtmClientHolder().getRtmClient().getLoggedInUid()));
            main = screens.first(SignedIn.openMain(0));
            // Buys 100 coins through the server's order flow (add product, prepare an alipay
            // order, pay it) so the outgoing call can be charged.
            server.store.screens.addCoinProduct("p100", "100 coins", "1", 100);
            server.store.screens.payCoinOrder((String) server.store.screens.prepareCoinOrder(me.uid, "p100", "alipay")
                    .get("orderId"));
            CallParams[] params = new CallParams[1];
            // Call params arrive asynchronously from the server; the array keeps them for the wait
            // below.
            CallData.INSTANCE.getCallParams(other.uid, data -> params[0] = CallParams.fromJson(data));
            deliverUntil(() -> params[0] != null);

            Router.Companion.getInstance().openVideoCall(main.get(), params[0], "chat", true, "", false);
            screens.next(VideoCallActivity.class);
            // Advances the main looper's clock by 300 ms so the call screen's delayed work runs
            // before the ring is awaited.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            deliverUntil(() -> other.heard.contains("rung:" + me.uid));
            other.accept();
            deliverUntil(() -> server.store.calls.isConnected(other.uid));
            // Hanging up only after the server reports the call connected; this ended call is what
            // the challenge dialog follows.
            other.hangUp();

            DialogFragment dialog = pushed(VideoCallChallengeDialogFragment.TAG);
            dialog.requireView().findViewById(R.id.video_call_challenge_continue).performClick();
            VideoCallContinueCallActivity page = screens.next(VideoCallContinueCallActivity.class);
            assertEquals("push", page.getIntent().getStringExtra("from"));
            // The call's length on the server is left as it was, so the page's total reads " 0 ",
            // unlike CallsTest's 40-minute case.
            deliverUntil(() -> ((TextView) page.findViewById(R.id.totalTime)).getText().toString().contains(" 0 "));
        } finally {
            // The other client logs out in finally, so it is released even when an assertion above
            // fails.
            other.logout();
        }
    }
}
