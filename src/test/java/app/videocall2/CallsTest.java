/*
 * Runs one-to-one voice and video calls between the signed-in user and an OtherUser client,
 * against an ApiServer held per test. signIn grants audio, camera and storage, names account
 * 13800000002 and attaches OtherUser to it, waits for the app's RTM login, opens the main page and
 * closes the day's check-in. Every screen opened goes into opened, so signOut can tear down later
 * screens newest first and sign out through the first. Tests drive calls through Router, the call
 * screens' buttons and OtherUser's call, accept, cancel and hangUp, then check the views and the
 * server's records: connections, hang-up reasons, coin balances, evaluations, smiles and ended
 * calls.
 */
package app.videocall2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.main.activity.MainActivity;
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity;
import com.obvovik.lanling.feature.videocall.activity.VideoCallContinueCallActivity;
import com.obvovik.lanling.data.AppStateData;
import app.route.UrlRouter;
import com.obvovik.lanling.feature.voicecall.activity.ChatCallActivity;
import com.obvovik.lanling.feature.voicecall.data.CallData;
import com.obvovik.lanling.feature.voicecall.dialog.VideoCallEvaluateDialogFragment;
import com.obvovik.lanling.router.Router;
import com.obvovik.lib_av.datamodel.CallParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import apiserver.CallLog;
import apiserver.Store;
import app.av.room.state.CallManager;
import app.av.room.state.ProxyHolder;
import app.checkin.CheckInDialog;
import testing.OtherUser;
import testing.Screens;
import testing.SignedIn;

/**
 * 1:1 calls between the signed-in user and another user, whose client ({@link OtherUser}) calls, answers, refuses
 * and hangs up over the RTM stand-in while the app runs its call screens against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    private final ApiServer server = new ApiServer();
    /**
     * Controllers in the order they were opened; index 0 is the main page from signIn, which
     * signOut and the challenge test treat apart from the rest.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Store.Account me;
    private OtherUser other;
    private Application app;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        me = SignedIn.signIn(server, "小雨");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The other account gets a fixed name, which the incoming-call test expects to see filled
        // in from the server on the ringing screen.
        Store.Account account = server.store.accountByCellphone("13800000002");
        account.name = "阿杰";
        other = new OtherUser(server, account.uid);
        // The app logs in to RTM with the call token it fetches at start.
        deliverUntil(() -> me.uid.equals(ProxyHolder.instance.getRtmClientHolder().getRtmClient().getLoggedInUid()));
        ActivityController<MainActivity> controller = SignedIn.openMain(0);
        opened.add(controller);
        main = controller.get();
        // The day's first main page brings the check-in, which the user closes
        deliverUntil(() -> Screens.shown(main.getSupportFragmentManager(), CheckInDialog.Companion.getTAG()) != null);
        Screens.shown(main.getSupportFragmentManager(), CheckInDialog.Companion.getTAG()).requireView()
                .findViewById(R.id.check_in_close).performClick();
    }

    @After
    public void signOut() throws Exception {
        // The other client logs out before any screen is torn down.
        other.logout();
        // The loop runs from the newest screen and stops above index 0, leaving the main page for
        // SignedIn.signOut. isDestroyed skips screens a test has already destroyed, as the
        // challenge test does.
        for (int i = opened.size() - 1; i > 0; i--) {
            ActivityController<?> screen = opened.get(i);
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        SignedIn.signOut(server, opened.get(0));
    }

    /**
     * Creates a product "p" + coins worth that many coins at price "1", prepares an alipay order
     * for the signed-in user and pays it. For example, giveCoins(60) creates product "p60" and
     * credits 60 coins.
     */
    private void giveCoins(long coins) {
        server.store.screens.addCoinProduct("p" + coins, coins + " coins", "1", coins);
        server.store.screens.payCoinOrder((String) server.store.screens.prepareCoinOrder(me.uid, "p" + coins, "alipay")
                .get("orderId"));
    }

    /** The call params of a call to the other user, as the app's call-out asks the server for them. */
    private CallParams callParams() {
        CallParams[] params = new CallParams[1];
        // The app's call-out path fetches the params from the server asynchronously; the array
        // carries them out of the callback.
        CallData.INSTANCE.getCallParams(other.uid, data -> params[0] = CallParams.fromJson(data));
        deliverUntil(() -> params[0] != null);
        return params[0];
    }

    /** Opens the screen the app starts next (other activities started before it are passed over). */
    private <T extends Activity> T openNext(Class<T> expected) {
        // Screens.started gives the intent the app started for that class, so the built screen
        // receives the same extras, such as "from".
        ActivityController<T> controller = Robolectric.buildActivity(expected, Screens.started(expected)).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs whatever falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void videoCallOutIsAnsweredChargedAndHungUp() {
        giveCoins(100);
        Router.Companion.getInstance().openVideoCall(main, callParams(), "chat", true, "", false);
        VideoCallActivity screen = openNext(VideoCallActivity.class);
        idle(300);
        deliverUntil(() -> other.heard.contains("rung:" + me.uid));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.voice_call_hangup).getVisibility());

        other.accept();
        deliverUntil(() -> server.store.calls.isConnected(other.uid));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.voice_calling_hangup).getVisibility());
        // One minute is charged as soon as the call connects: balance = 100 − VIDEO_MINUTE_COINS.
        assertEquals(100 - CallLog.VIDEO_MINUTE_COINS, server.store.screens.coinBalance(me.uid));

        screen.findViewById(R.id.voice_calling_hangup).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        deliverUntil(() -> other.heard.contains("left:" + me.uid));
        deliverUntil(() -> !server.store.calls.isConnected(other.uid));
        // A hang-up by the signed-in user is logged as "hangup", while the incoming-call tests
        // expect "other_disconnect" when the other side ends the call.
        assertEquals("hangup", server.store.calls.hangups.get(0).get("typeForLog"));
        assertTrue(screen.isFinishing());

        // The caller rates the call afterwards, on the screen the call was made from.
        deliverUntil(() -> Screens.shown(main.getSupportFragmentManager(), VideoCallEvaluateDialogFragment.TAG) != null);
        View rate = Screens.shown(main.getSupportFragmentManager(), VideoCallEvaluateDialogFragment.TAG).requireView();
        ((android.widget.RatingBar) rate.findViewById(R.id.rating_bar)).setRating(4);
        rate.findViewById(R.id.video_call_evaluate_submit).performClick();
        deliverUntil(() -> !server.store.calls.evaluations.isEmpty());
        // The server records the four-star rating as the string "4", addressed to the other user's
        // uid.
        assertEquals("4", server.store.calls.evaluations.get(0).get("score"));
        assertEquals(other.uid, server.store.calls.evaluations.get(0).get("toUserId"));
    }

    @Test
    public void videoCallInIsAnsweredAndTheOtherHangsUp() throws Exception {
        // Here the other client rings the signed-in user, and the app opens the incoming
        // video-call screen.
        other.call(me.uid, "videoCall");
        VideoCallActivity screen = openNext(VideoCallActivity.class);
        idle(300);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.voice_receive_answer).getVisibility());
        // a caller the app hasn't met: the name comes from the server
        deliverUntil(() -> "阿杰".contentEquals(((TextView) screen.findViewById(R.id.user_name)).getText()));

        screen.findViewById(R.id.voice_receive_answer).performClick();
        // "accepted" is already heard right after the click, with no wait in between.
        assertTrue(other.heard.contains("accepted"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.voice_calling_hangup).getVisibility());

        other.hangUp();
        deliverUntil(() -> !server.store.calls.hangups.isEmpty());
        assertEquals("other_disconnect", server.store.calls.hangups.get(0).get("typeForLog"));
        // The screen finishes on its own once the other side has hung up.
        deliverUntil(screen::isFinishing);
    }

    @Test
    public void aSmileTrackedOnTheAnsweringSideIsToldToTheServer() throws Exception {
        // FaceUnity's renderer exists only once its licence set the library up: the test begins behind that check.
        d.q.a.d_2 renderer = new d.q.a.d_2();
        // The renderer is installed before the call so the answering screen finds it. The finally
        // block clears it so later tests do not see it.
        ProxyHolder.Companion.setFaceUnityRenderer(renderer);
        try {
            other.call(me.uid, "videoCall");
            VideoCallActivity screen = openNext(VideoCallActivity.class);
            idle(300);
            screen.findViewById(R.id.voice_receive_answer).performClick();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.face_detect_layout).getVisibility());

            // The tracker reports a face (status 1024, one face): a three-second smile count-down, and the server hears.
            renderer.getOnTrackStatusChangedListener().a(1024, 1);
            // The smile report to the server is asynchronous; the count-down view is checked once
            // it has arrived.
            deliverUntil(() -> !server.store.calls.smiles.isEmpty());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.face_detect_count_down).getVisibility());
            assertEquals(other.uid, server.store.calls.smiles.get(0).get("otherUid"));
            renderer.getOnTrackStatusChangedListener().a(1024, 1);
            deliverUntil(() -> screen.findViewById(R.id.face_detect_layout).getVisibility() == View.GONE);
            // After the second report the face layout has gone and the server still holds exactly
            // one smile, so this run sends the smile once.
            assertEquals(1, server.store.calls.smiles.size());
            other.hangUp();
            deliverUntil(screen::isFinishing);
        } finally {
            ProxyHolder.Companion.setFaceUnityRenderer(null);
        }
    }

    @Test
    public void videoCallInIsRefused() throws Exception {
        other.call(me.uid, "videoCall");
        VideoCallActivity screen = openNext(VideoCallActivity.class);
        idle(300);

        // A woman who turns a call down is asked whether she gives up what it would earn.
        screen.findViewById(R.id.voice_receive_hangup).performClick();
        // The refusal prompt appears asynchronously; the loop waits until the latest dialog is an
        // AlertDialog before casting it.
        deliverUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming sends the refusal with the reason "refuse", and no connection is made on the
        // server.
        deliverUntil(() -> other.heard.contains("refused:refuse"));
        assertFalse(server.store.calls.isConnected(other.uid));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void voiceCallOutIsAnsweredChargedAndHungUp() {
        giveCoins(100);
        Router.Companion.getInstance().openChatCall(main, callParams(), "chat", true);
        ChatCallActivity screen = openNext(ChatCallActivity.class);
        // Unlike the video call-out, the ring is heard at once, with no idle or wait first.
        assertTrue(other.heard.contains("rung:" + me.uid));

        other.accept();
        deliverUntil(() -> server.store.calls.isConnected(other.uid));
        // Voice calls charge their own per-minute rate: balance = 100 − VOICE_MINUTE_COINS.
        assertEquals(100 - CallLog.VOICE_MINUTE_COINS, server.store.screens.coinBalance(me.uid));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.voice_time).getVisibility());
        // 免提 routes the call to the speaker and leaves the microphone on; 静音 turns the microphone off
        screen.findViewById(R.id.voice_hands_free).performClick();
        // Speakerphone is now on, and the microphone stays enabled and unmuted.
        assertTrue(CallManager.Companion.getInstance().getProxy().getRtcEngine().isSpeakerphoneEnabled());
        assertEquals(Boolean.TRUE, CallManager.Companion.getInstance().isMicEnabled());
        assertFalse(CallManager.Companion.getInstance().getProxy().getRtcEngine().isLocalAudioMuted());
        idle(1000);
        screen.findViewById(R.id.voice_mute).performClick();
        // Mute turns the microphone off both in CallManager's state and in the RTC engine's local
        // audio.
        assertEquals(Boolean.FALSE, CallManager.Companion.getInstance().isMicEnabled());
        assertTrue(CallManager.Companion.getInstance().getProxy().getRtcEngine().isLocalAudioMuted());
        idle(2000);

        screen.findViewById(R.id.voice_cancel).performClick();
        // The other client hears that the user has left as soon as the cancel button is clicked.
        assertTrue(other.heard.contains("left:" + me.uid));
        deliverUntil(() -> !server.store.calls.isConnected(other.uid));
        assertEquals("hangup", server.store.calls.hangups.get(0).get("typeForLog"));
    }

    @Test
    public void voiceCallInIsAnsweredAndACallDuringItIsAnsweredBusy() throws Exception {
        other.call(me.uid, "voiceCall");
        ChatCallActivity screen = openNext(ChatCallActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.voice_receive_layout).getVisibility());

        screen.findViewById(R.id.voice_answer).performClick();
        assertTrue(other.heard.contains("accepted"));
        assertEquals(View.GONE, screen.findViewById(R.id.voice_receive_layout).getVisibility());

        // A third account, 13800000003, calls in the middle of the answered call.
        OtherUser third = new OtherUser(server, server.store.accountByCellphone("13800000003").uid);
        try {
            third.call(me.uid, "videoCall");
            // List equality shows the third caller heard exactly one message, a busy refusal, and
            // nothing else.
            assertEquals(List.of("refused:busy_line"), third.heard);
        } finally {
            // The third client logs out in finally so it does not outlive the test.
            third.logout();
        }

        other.hangUp();
        deliverUntil(() -> !server.store.calls.hangups.isEmpty());
        assertEquals("other_disconnect", server.store.calls.hangups.get(0).get("typeForLog"));
    }

    @Test
    public void voiceCallInIsRefusedOrCancelled() throws Exception {
        other.call(me.uid, "voiceCall");
        ChatCallActivity screen = openNext(ChatCallActivity.class);
        // Reject sends "refuse" and finishes the ringing screen right away.
        screen.findViewById(R.id.voice_reject).performClick();
        assertTrue(other.heard.contains("refused:refuse"));
        assertTrue(screen.isFinishing());

        other.call(me.uid, "voiceCall");
        ChatCallActivity second = openNext(ChatCallActivity.class);
        // A cancel from the caller while the phone is still ringing finishes the second screen and
        // leaves CallManager not calling.
        other.cancel();
        assertTrue(second.isFinishing());
        assertFalse(CallManager.Companion.getInstance().isCalling());
    }

    @Test
    public void theContinuousCallChallengeShowsTodaysVideoCallMinutes() throws Exception {
        // A video call with the other user today, of 40 minutes.
        giveCoins(100);
        Router.Companion.getInstance().openVideoCall(main, callParams(), "chat", true, "", false);
        openNext(VideoCallActivity.class);
        idle(300);
        deliverUntil(() -> other.heard.contains("rung:" + me.uid));
        other.accept();
        deliverUntil(() -> server.store.calls.isConnected(other.uid));
        other.hangUp();
        deliverUntil(() -> server.store.calls.ended.size() == 1);
        // The ended call's length is set afterwards on the server to 40 × 60 = 2400 seconds, so
        // the challenge page counts 40 minutes.
        server.store.calls.ended.get(0).put("seconds", 40 * 60L);

        // The challenge comes as an app link among the popups the app asks for when it comes back to the front.
        server.store.putRoute("app/video_call_challenge", VideoCallContinueCallActivity.class.getName());
        server.store.addAppPopup("app_reopen", "aiyu://app/video_call_challenge?from=push");
        // AppStateData is refreshed on every pass until UrlRouter knows the route, so the link can
        // be resolved when the pop-up arrives.
        deliverUntil(() -> {
            AppStateData.get().refresh();
            return UrlRouter.instance.routes.find("app/video_call_challenge") != null;
        });
        // Every screen above the main page is destroyed, newest first, so the main page is in
        // front when it comes back.
        for (int i = opened.size() - 1; i > 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        // Stopping and then restarting the main page is the return to the front that asks for the
        // app_reopen pop-ups.
        opened.get(0).pause().stop();
        opened.get(0).restart().start().resume();
        VideoCallContinueCallActivity page = openNext(VideoCallContinueCallActivity.class);
        assertEquals("push", page.getIntent().getStringExtra("from"));
        // Waits until the first tier layout holds exactly one child, its state text, before
        // reading the page.
        deliverUntil(() -> ((ViewGroup) page.findViewById(R.id.stateLayout1)).getChildCount() == 1);
        assertTrue(((TextView) page.findViewById(R.id.totalTime)).getText().toString().contains(" 40 "));
        assertEquals("今日视频通话满 30 分钟", ((TextView) page.findViewById(R.id.des1)).getText().toString());
        assertTrue(Screens.texts(page.getWindow().getDecorView()).contains("查看收益"));
        // With 40 minutes, the first tier (30 minutes, per des1) shows as reached while the second
        // shows as not reached.
        assertEquals(app.getString(com.normevo.aiyu.R.string.video_call_state_success), tier(page, R.id.stateLayout1));
        assertEquals(app.getString(com.normevo.aiyu.R.string.video_call_state_unsuccess), tier(page, R.id.stateLayout2));
    }

    @Test
    public void aCallerWhoseCoinsCannotPayTheNextMinuteSeesTheMinuteLeftAndWhatTheCallBrought() {
        // Starts with 60 coins: the connect charge leaves 10, which cannot pay another minute, so
        // the charge bar appears.
        giveCoins(60);
        Router.Companion.getInstance().openVideoCall(main, callParams(), "chat", true, "", false);
        VideoCallActivity screen = openNext(VideoCallActivity.class);
        idle(300);
        deliverUntil(() -> other.heard.contains("rung:" + me.uid));

        other.accept();
        // the bar shows at once, its count-down with the ticker's first tick
        deliverUntil(() -> screen.findViewById(R.id.charge_layout).getVisibility() == View.VISIBLE
                && ((TextView) screen.findViewById(R.id.count_down_desc)).length() > 0);
        // 60 − 10 = 50 coins were taken, matching the other side's "本次通话已收入50金币" tip checked
        // below.
        assertEquals(10, server.store.screens.coinBalance(me.uid));
        // the count-down's first tick comes through the main looper
        deliverUntil(() -> ((TextView) screen.findViewById(R.id.count_down_desc)).getText().toString()
                .matches("金币不足，0[01]:\\d\\d 后通话将自动结束"));
        assertEquals("本次通话已收入50金币", ((TextView) screen.findViewById(R.id.earning_tip)).getText().toString());

        // On a phone's screen the charge bar, the timer and the 礼物/翻转 row each have their own place.
        View root = screen.getWindow().getDecorView();
        // Measuring and laying out the decor view at an exact 1080 × 1920 gives every view real
        // positions and heights for bounds().
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        int[] charge = bounds(screen, R.id.charge_layout);
        int[] timer = bounds(screen, R.id.voice_calling_time);
        int[] gift = bounds(screen, R.id.voice_calling_gift);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.voice_calling_time).getVisibility());
        // Each bottom is at or above the next view's top: the charge bar, the timer, then the gift
        // row, with no overlap.
        assertTrue(charge[1] + " <= " + timer[0], charge[1] <= timer[0]);
        assertTrue(timer[1] + " <= " + gift[0], timer[1] <= gift[0]);
    }

    /** The top and bottom of the view on the screen. */
    private static int[] bounds(Activity screen, int id) {
        // Returns {top, bottom} on screen: at[1] is the view's y position, and the bottom adds the
        // laid-out height.
        View view = screen.findViewById(id);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new int[] {at[1], at[1] + view.getHeight()};
    }

    private static String tier(Activity page, int id) {
        // The tier's text is the first child of the state layout, read as a TextView.
        return ((TextView) ((ViewGroup) page.findViewById(id)).getChildAt(0)).getText().toString();
    }
}
