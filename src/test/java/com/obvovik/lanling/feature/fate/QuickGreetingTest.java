/*
 * Exercises the fate tab's quick greeting on main page 1. A choice dialog offers a text greeting,
 * enabled only for men, and a video greeting, and the test follows each path against the
 * in-process server. chooseGreeting is the shared entry: it opens main if the test has not, taps
 * quick_accost, waits until the wanted button is enabled, checks the sex rule, taps the button and
 * returns the dialog shown under the given tag. The remaining tests check the empty case and the
 * verified-only preference. tearDown clears the static AMapLocationClient.deviceLocation so a
 * location set during one test does not carry into the next.
 */
package com.obvovik.lanling.feature.fate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.shown;
import static testing.Screens.texts;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.amap.api.location.AMapLocationClient;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.accost.fragment.ValriFenLaunchDialog;
import com.obvovik.lanling.feature.fate.activity.FatePreferenceActivity;
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity;
import com.obvovik.lib_av.datamodel.CallParams;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;
import app.valrifen.dialog.ValriFenChoiceDialog;
import app.valrifen.dialog.ValriFenDialogFragment;
import testing.Screens;
import testing.SignedIn;

/** The fate tab's quick greeting (text or video) and its recommendation preference. */
@RunWith(RobolectricTestRunner.class)
public class QuickGreetingTest extends SignedIn {

    @After
    public void tearDown() {
        AMapLocationClient.deviceLocation = null;
    }

    /** Opens the fate tab's quick greeting and takes the way of that button (text_accost or video_accost). */
    private DialogFragment chooseGreeting(int way, String tag) {
        // Tests that open main themselves, through screens.first, keep that instance. Otherwise
        // main is opened here.
        if (main == null) {
            main = SignedIn.openMain(1);
        }
        FragmentManager fm = main.get().getSupportFragmentManager();
        page(1).findViewById(R.id.quick_accost).performClick();
        // Waits for the dialog to be shown and also for the wanted button to be enabled, since
        // only an enabled button is worth tapping.
        deliverUntil(() -> shown(fm, ValriFenChoiceDialog.Companion.getTAG()) != null
                && shown(fm, ValriFenChoiceDialog.Companion.getTAG()).requireView().findViewById(way).isEnabled());
        // the text greeting is offered to men only
        assertEquals(me.sex.equals("MAN"), shown(fm, ValriFenChoiceDialog.Companion.getTAG()).requireView()
                .findViewById(R.id.text_accost).isEnabled());
        // The dialog is looked up again by tag rather than held, and tapping the chosen way opens
        // the dialog under the given tag.
        shown(fm, ValriFenChoiceDialog.Companion.getTAG()).requireView().findViewById(way).performClick();
        deliverUntil(() -> shown(fm, tag) != null);
        return shown(fm, tag);
    }

    @Test
    public void aTextGreetingGreetsTheChosenUsers() throws Exception {
        // The default user is replaced by a newly signed-in man, because chooseGreeting asserts
        // the text button is enabled only when me.sex is "MAN".
        SignedIn.signOut(server, null);
        me = SignedIn.signIn(server, "小雨", "MAN");
        // One woman and one man are registered, so the list can show the sex filter: only the
        // woman should appear.
        Store.Account other = user("13800000002", "阿美", "WOMAN");
        user("13800000003", "阿杰", "MAN");
        DialogFragment greeting = chooseGreeting(R.id.text_accost, ValriFenDialogFragment.Companion.getTAG());
        deliverUntil(() -> texts(greeting.requireView().findViewById(R.id.recyclerview)).contains("阿美"));
        // a man is offered women only
        assertFalse(texts(greeting.requireView().findViewById(R.id.recyclerview)).contains("阿杰"));

        // Sends the greeting to the listed users. The success toast and the dismissed dialog
        // confirm it went through.
        greeting.requireView().findViewById(R.id.button).performClick();
        deliverUntil(() -> "搭讪成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(greeting.isAdded());
        // The server kept the greeting: greeting her again is not a first time.
        assertFalse(server.store.fate.greet(me.uid, other.uid));
    }

    @Test
    public void aVideoGreetingCallsAUserOfTheOtherSexUntilNobodyIsLeft() {
        // Two users of different sexes are registered, and the call must go to the man.
        Store.Account other = user("13800000002", "阿杰", "MAN");
        user("13800000003", "阿美", "WOMAN");
        DialogFragment launch = chooseGreeting(R.id.video_accost, ValriFenLaunchDialog.Companion.getTAG());

        // checkRule starts the video call. The call screen's intent carries the CallParams, the
        // caller flag and the source "videoCallAccost".
        launch.requireView().findViewById(R.id.checkRule).performClick();
        Intent call = Screens.started(VideoCallActivity.class);
        CallParams params = (CallParams) call.getSerializableExtra("key_chat_call_call_param");
        assertEquals(other.uid, params.fuid);
        assertTrue(call.getBooleanExtra("key_chat_call_is_caller", false));
        assertEquals("videoCallAccost", call.getStringExtra("from"));

        // He was called already and nobody else is of the other sex: the greeting waits in the queue.
        launch.requireView().findViewById(R.id.checkRule).performClick();
        deliverUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("当前搭讪排队中"));
    }

    @Test
    public void whenTheGreetingCallScreenGoesTheNextUserIsCalled() {
        // Two men, so the greeting has a second user to move on to after the first call.
        Store.Account first = user("13800000002", "阿杰", "MAN");
        Store.Account second = user("13800000003", "阿明", "MAN");
        // Opened through screens.first so that screens.follow and screens.back track the call
        // screen as it comes and goes.
        main = screens.first(SignedIn.openMain(1));
        DialogFragment launch = chooseGreeting(R.id.video_accost, ValriFenLaunchDialog.Companion.getTAG());
        launch.requireView().findViewById(R.id.checkRule).performClick();
        VideoCallActivity call = screens.follow(VideoCallActivity.class);
        assertEquals(first.uid, ((CallParams) call.getIntent().getSerializableExtra("key_chat_call_call_param")).fuid);

        // The asked-for call's 5 seconds pass; the call screen goes and the greeting goes on with the next user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        screens.back();
        Intent next = Screens.started(VideoCallActivity.class);
        assertEquals(second.uid, ((CallParams) next.getSerializableExtra("key_chat_call_call_param")).fuid);
        // This call's request times out too (the call manager outlives the test).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void withNobodyToGreetTheChoiceClosesWithAToast() {
        // No other users are registered, so there is nobody to greet.
        main = SignedIn.openMain(1);
        FragmentManager fm = main.get().getSupportFragmentManager();
        page(1).findViewById(R.id.quick_accost).performClick();
        deliverUntil(() -> "暂时没有可以搭话的人".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the toast, the choice dialog must also be gone.
        deliverUntil(() -> shown(fm, ValriFenChoiceDialog.Companion.getTAG()) == null);
    }

    @Test
    public void theVerifiedPreferenceListsOnlyVerifiedUsers() {
        // Two users: one left unverified, and one marked verified through
        // setVerifyResult("success").
        user("13800000002", "阿杰");
        Store.Account verified = user("13800000003", "阿明");
        server.store.screens.setVerifyResult(verified.uid, "success");
        Application app = RuntimeEnvironment.getApplication();
        // Location is turned on and the coarse-location permission granted before main opens. The
        // fate list is then awaited with the unverified user in it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        main = screens.first(SignedIn.openMain(1));
        View fate = page(1);
        deliverUntil(() -> texts(fate.findViewById(R.id.recyclerview)).contains("阿杰"));

        fate.findViewById(R.id.fate_preference).performClick();
        FatePreferenceActivity preference = screens.follow(FatePreferenceActivity.class);
        // "All" is selected by default. Picking "verified" finishes the preference screen at once.
        assertTrue(preference.findViewById(R.id.fate_preference_all).isSelected());
        preference.findViewById(R.id.fate_preference_verified).performClick();
        assertTrue(preference.isFinishing());

        // The fate list reloads without the unverified user and still lists the verified one.
        deliverUntil(() -> !texts(fate.findViewById(R.id.recyclerview)).contains("阿杰"));
        assertTrue(texts(fate.findViewById(R.id.recyclerview)).contains("阿明"));
    }
}
