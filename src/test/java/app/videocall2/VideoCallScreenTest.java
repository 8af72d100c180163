package app.videocall2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import androidx.appcompat.app.AlertDialog;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity;
import com.obvovik.lib_av.datamodel.CallParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import in.srain.cube.util.NetworkStatusManager;
import app.av.room.state.CallManager;
import app.data.UserData;
import call.event.CallEventHandler;
import app.net.ApiHosts;
import lib.framework.core.util.AppContextHolder;

/** The video call screen as the caller sees it, against the replacement API server. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallScreenTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer().start(0);
        ApiHosts.apiHost = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().context = app;
        Fresco.initialize(app);
        NetworkStatusManager.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserData.getInstance().uid = "u1";
        // What AppInitializer does at start: the 1:1 call proxy.
        CallManager.Companion.getInstance().proxy = new CallEventHandler();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callerConnectsAndHangsUp() throws Exception {
        CallParams params = new CallParams();
        params.fuid = "u2";
        params.channelId = "c1";
        params.type = "videoCall";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCallActivity.class)
                .putExtra("key_chat_call_is_caller", true)
                .putExtra("key_chat_call_call_param", params)
                .putExtra("from", "chat");
        ActivityController<VideoCallActivity> controller = Robolectric.buildActivity(VideoCallActivity.class, intent)
                .setup();
        VideoCallActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.voice_call_hangup).getVisibility());

        activity.getCallController().onCallConnected("u2");
        waitFor(() -> server.store.calls.isConnected("u2"));
        assertTrue(server.store.calls.isConnected("u2"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.voice_calling_hangup).getVisibility());

        activity.findViewById(R.id.voice_calling_hangup).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !server.store.calls.hangups.isEmpty());
        assertEquals("hangup", server.store.calls.hangups.get(0).get("typeForLog"));
        assertFalse(server.store.calls.isConnected("u2"));
    }
}
