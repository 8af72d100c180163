/*
 * Robolectric tests of voice and video matching from the main screen's first tab, run against an
 * in-process ApiServer, with OtherUser acting as the second account's client. Each activity the
 * app starts is built from the intent that Screens.started returns and kept in opened, with the
 * main screen at index 0. A test taps a match button and waits for the server to record
 * "/match/join". The other user then joins the same queue type, and the test opens the call screen
 * that the app started. It ends by reporting and hanging up, then polls the server's session until
 * its state is ended.
 */
package com.obvovik.lanling.feature.voicematch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.main.activity.MainActivity;
import com.obvovik.lanling.feature.videomatch.activity.VideoMatchCallActivity;
import com.obvovik.lanling.feature.videomatch.activity.VideoMatchWaitingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import apiserver.Store;
import in.srain.cube.request.JsonData;
import testing.OtherUser;
import testing.Screens;
import testing.SignedIn;

/**
 * Voice and video match from the main page's first tab: waiting, matched with another waiting user, the call screen's
 * buttons (mute, report, hang up), cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceMatchTest {

    private final ApiServer server = new ApiServer();
    /**
     * Index 0 is always the main screen opened in signIn, and teardown and the cancel test depend
     * on that order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;
    private OtherUser other;

    @Before
    public void signIn() throws Exception {
        SignedIn.signIn(server, "小雨");
        app = RuntimeEnvironment.getApplication();
        Store.Account account = server.store.accountByCellphone("13800000002");
        // Renamed so that the call screen's nickname can be checked against the name the other
        // user joins with.
        account.name = "阿杰";
        other = new OtherUser(server, account.uid);
        opened.add(SignedIn.openMain(0));
    }

    @After
    public void signOut() throws Exception {
        other.logout();
        // The loop runs in reverse and stops before index 0, because the main screen is handed to
        // SignedIn.signOut. Screens that are already destroyed are skipped.
        for (int i = opened.size() - 1; i > 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
        SignedIn.signOut(server, opened.get(0));
    }

    private <T extends Activity> ActivityController<T> openNext(Class<T> expected) {
        // setup() takes the built activity through create, start and resume, as if the app's own
        // start had run.
        ActivityController<T> controller = Robolectric.buildActivity(expected, Screens.started(expected)).setup();
        opened.add(controller);
        return controller;
    }

    private VoiceMatchWaitingActivity startWaiting() {
        ((MainActivity) opened.get(0).get()).findViewById(R.id.voice_mate).performClick();
        VoiceMatchWaitingActivity waiting = openNext(VoiceMatchWaitingActivity.class).get();
        // Waiting for the join request means this user is already queued when the other user
        // joins.
        deliverUntil(() -> server.received.contains("/match/join"));
        return waiting;
    }

    /** The other user's client joins the queue of the type and is paired with the user who waits; the channel. */
    private String otherJoins(String type) throws Exception {
        // The Chinese name is URL-encoded so it can travel in the query string.
        JsonData match = other.get("/match/join?type=" + type + "&name=" + java.net.URLEncoder.encode("阿杰", "UTF-8")
                + "&uid=" + other.uid);
        // This user is already waiting, so the server pairs the two at once.
        assertEquals("matched", match.optString("status"));
        deliverUntil(() -> {
            // Each round moves the main looper's clock ahead by 500 ms so that delayed work can
            // run, until the app has started another activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        // The channel id from the match is used later to query the server's session state.
        return match.optJson("callParams").optString("channelId");
    }

    /** Reports the other user for the reason, then hangs up: the server's session ends. */
    private void reportAndHangUp(Activity call, String reason, String channelId) {
        call.findViewById(R.id.voice_match_report).performClick();
        // Idling lets the report dialog appear before it is read as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(report).setText(reason);
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        deliverUntil(() -> server.received.contains("/report"));

        call.findViewById(R.id.voice_call_hangup).performClick();
        // Hanging up finishes the screen at once, but the session ends on the server later, so its
        // state is polled.
        assertTrue(call.isFinishing());
        deliverUntil(() -> "ended".equals(other.get("/match/session?channelId=" + channelId).optString("state")));
    }

    @Test
    public void aWaitingUserIsMatchedReportedAndHungUp() throws Exception {
        VoiceMatchWaitingActivity waiting = startWaiting();
        // The screens speak Chinese, as the app does.
        String waitingTexts = Screens.texts(waiting.getWindow().getDecorView());
        // Any run of two or more Latin letters fails this, and (?s) lets the match span the joined
        // lines. For example, a text containing "OK" fails, while a lone "A" passes.
        assertFalse(waitingTexts, waitingTexts.matches("(?s).*[A-Za-z]{2,}.*"));
        String channelId = otherJoins("voice");
        VoiceMatchCallActivity call = openNext(VoiceMatchCallActivity.class).get();
        assertEquals("阿杰", ((TextView) call.findViewById(R.id.user_nickname)).getText().toString());
        String callTexts = Screens.texts(call.getWindow().getDecorView());
        assertFalse(callTexts, callTexts.matches("(?s).*[A-Za-z]{2,}.*"));

        reportAndHangUp(call, "骂人", channelId);
    }

    @Test
    public void cancellingTheWaitLeavesTheQueue() throws Exception {
        VoiceMatchWaitingActivity waiting = startWaiting();
        waiting.findViewById(R.id.cancel_button).performClick();
        assertTrue(waiting.isFinishing());
        // Index 1 is the waiting screen, and it is removed and destroyed here so teardown does not
        // handle it again.
        opened.remove(1).pause().stop().destroy();
        deliverUntil(() -> server.received.contains("/match/cancel"));
        // Nobody waits any more: the other user waits in turn.
        assertEquals("waiting", other.get("/match/join?type=voice&uid=" + other.uid).optString("status"));
    }

    @Test
    public void aVideoMatchCallsButtonsRefuseMutingInTheFirstMinuteReportAndHangUp() throws Exception {
        ((MainActivity) opened.get(0).get()).findViewById(R.id.video_mate).performClick();
        openNext(VideoMatchWaitingActivity.class);
        deliverUntil(() -> server.received.contains("/match/join"));
        String channelId = otherJoins("video");
        VideoMatchCallActivity call = openNext(VideoMatchCallActivity.class).get();

        // In the call's first minute, tapping mute only shows a toast and leaves the button
        // unselected.
        call.findViewById(R.id.voice_mute).performClick();
        assertEquals(app.getString(com.normevo.aiyu.R.string.voice_match_mute_disable_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(call.findViewById(R.id.voice_mute).isSelected());

        reportAndHangUp(call, "不露脸", channelId);
    }

    private static EditText findEdit(AlertDialog dialog) {
        return findEdit((android.view.ViewGroup) dialog.getWindow().getDecorView());
    }

    /**
     * A depth-first search in child order that returns the first EditText it finds, or null when
     * the tree has none.
     */
    private static EditText findEdit(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof android.view.ViewGroup) {
                EditText found = findEdit((android.view.ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
