// Stand-in for FaceUnity's obfuscated renderer controller d.q.a.d_2 (not served, native): runs posted tasks, tracks no face.
package d.q.a;

import android.os.Handler;
import android.os.Looper;

import com.faceunity.FURenderer;

public class d_2 {

    /** Told how face tracking goes: a status and the number of faces. */
    public interface i {
        void a(int status, int count);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private i trackListener;

    /** Runs {@code task} on the renderer's thread (here the main thread). */
    public void post(Runnable task) {
        handler.post(task);
    }

    /** Sets the renderer up; without the native library ({@link FURenderer#isLibInit}) nothing is loaded. */
    public void h() {
    }

    public void setOnTrackStatusChangedListener(i listener) {
        trackListener = listener;
    }

    public i getOnTrackStatusChangedListener() {
        return trackListener;
    }
}
