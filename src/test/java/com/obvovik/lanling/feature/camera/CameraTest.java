/*
 * Tests the camera screen opened through the router from the main screen, in photo mode and in
 * video mode. Camera and audio permissions are granted and the main screen is opened before each
 * test. openCamera reads the intent the main screen started, builds the camera activity from it by
 * hand and feeds the fake preview surface's callbacks a created and changed surface. After the
 * capture button is tapped, answered checks that the screen finished with RESULT_OK and a
 * selection whose first item is a real file of the expected MIME type. For video, the test also
 * records TinyVideoCaptureEvent posts on the default EventBus and matches them against the file.
 */
package com.obvovik.lanling.feature.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.widget.Button;

import com.obvovik.camera.JCameraView;
import com.obvovik.lanling.R;
import com.obvovik.lanling.event.camera.TinyVideoCaptureEvent;
import com.obvovik.lanling.router.Router;
import com.obvovik.media.matisse.internal.entity.Item;
import com.obvovik.media.matisse.internal.entity.SelectionResult;
import com.obvovik.media.matisse.ui.MatisseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import testing.SignedIn;

/** The camera, opened as the chats open it (Router.openCamera), takes a photo and a short video into real files. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest extends SignedIn {

    /**
     * Filled by onEvent only after the test registers itself partway through, so photo captures
     * are never counted here.
     */
    private final List<TinyVideoCaptureEvent> videos = new ArrayList<>();

    @Subscribe
    public void onEvent(TinyVideoCaptureEvent event) {
        videos.add(event);
    }

    @Before
    public void setUp() {
        // Granted on the application before the main screen or any camera screen is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        main = SignedIn.openMain(0);
    }

    @After
    public void tearDown() {
        // Unregistered after each test, so the default bus does not keep this test instance.
        EventBus.getDefault().unregister(this);
    }

    /** Opens the camera in the mode, shows its preview on the surface and answers its capture button. */
    private ActivityController<CameraActivity> openCamera(int mode) {
        Router.Companion.getInstance().openCamera(main.get(), mode);
        // Robolectric records started activities without launching them, so the intent is taken
        // from the main screen's shadow and used to build the camera below.
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, started).setup();
        JCameraView view = camera.get().findViewById(R.id.camera_view);
        SurfaceHolder holder = view.previewView.getHolder();
        // The fake holder does not create a surface by itself. Each registered callback gets
        // surfaceCreated and then surfaceChanged with a 1080x1920 size, the order a real surface
        // reports them in.
        for (SurfaceHolder.Callback callback : shadowOf(view.previewView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 1080, 1920);
        }
        return camera;
    }

    private static File answered(ActivityController<CameraActivity> camera, String mimeType) {
        // A finished capture must end the screen and hand back its result, both of which are read
        // from the activity's shadow.
        assertTrue(camera.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera.get()).getResultCode());
        SelectionResult result = shadowOf(camera.get()).getResultIntent()
                .getParcelableExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
        // Only the first selected item is checked.
        Item item = result.items.get(0);
        assertEquals(mimeType, item.mimeType);
        File file = new File(item.path);
        // isFile confirms the capture was written to disk, not just given a path.
        assertTrue(file.isFile());
        return file;
    }

    @Test
    public void takesAPhotoAndAShortVideo() {
        ActivityController<CameraActivity> photo = openCamera(0);
        Button capture = photo.get().findViewById(R.id.capture_button);
        assertEquals("拍照", capture.getText().toString());
        capture.performClick();
        answered(photo, "image/jpeg");

        // Registered only now, so the single event expected below must come from the video
        // capture.
        EventBus.getDefault().register(this);
        ActivityController<CameraActivity> video = openCamera(1);
        capture = video.get().findViewById(R.id.capture_button);
        capture.performClick();
        // The first tap starts recording, and the label changes to show that the next tap ends it.
        assertEquals("完成", capture.getText().toString());
        // Advances the clock the code reads by 3000 ms, which lets the reported duration reach the
        // 3000 checked below.
        SystemClock.sleep(3000);
        capture.performClick();
        File file = answered(video, "video/mp4");
        assertEquals(1, videos.size());
        assertEquals(file.getPath(), videos.get(0).getPath());
        assertTrue(videos.get(0).getDuration() >= 3000);
    }
}
