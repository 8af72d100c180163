/*
 * Starts the app under Robolectric as the manifest describes and captures its first screen. A
 * class-wide API server is started once before the test and stopped after it, and the upload host
 * and the IM address are pointed at it. The test resolves the launcher activity from the package's
 * launch intent, builds and sets it up, runs the main looper for a while, then prints the visible
 * texts and writes a PNG of whichever window is in front.
 */
package start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import apiserver.ApiServer;

/**
 * The app's start under Robolectric (README): the Application from the manifest, then the manifest's launcher, with
 * the replacement API server up on the port of the bundled config's host. Saves target/start.png and prints what
 * the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Shared by the class, started before and stopped after the test.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer().start(ApiServer.DEFAULT_PORT);
        // Points the upload manager's host at the same server, so uploads go there too.
        com.qiniu.android.storage.UploadManager.uploadHost = server.baseUrl();
        // The IM SDK stand-in reaches the replacement IM server at the same address
        System.setProperty("nim.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher activity there is nothing to start, so the test stops here.
        assertNotNull("the manifest names a launcher", launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // 100 rounds of idling plus 10 ms sleeps give at least a second for replies from the
        // server's thread to be posted and run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog still showing is what covers the screen, so its window is drawn instead of the
        // activity's.
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        // The " with …" suffix appears only when the dialog's window was chosen.
        System.out.println("Screen: " + activity.getClass().getName() + (screen == activity.getWindow().getDecorView()
                ? "" : " with " + dialog.getClass().getName()));
        print(screen);
        // Math.max keeps both sizes at least 1, since creating a bitmap of width or height 0
        // throws.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        // PNG is lossless, so the quality argument of 100 has no effect on the file.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Prints one indented line per non-empty text, depth first, skipping every view that is not
     * visible along with its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
