// Stand-in for the JCameraView camera library's (not served) controller, over android.hardware.Camera and MediaRecorder.
package camera.state;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Holds the device's back camera; its {@link #state} shows the preview, takes pictures and records videos. */
public class CameraController {

    public final State state = new State();

    public static class State {
        private Camera camera;
        private MediaRecorder recorder;
        private RandomAccessFile videoOut;
        private long recordStart;

        /** Opens the camera if needed and (re)starts its preview on the holder, at the size nearest the ratio. */
        public void restartPreview(SurfaceHolder holder, Float screenRatio) {
            try {
                if (camera == null) {
                    camera = Camera.open();
                }
                camera.stopPreview();
                Camera.Parameters parameters = camera.getParameters();
                Camera.Size best = null;
                for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                    float ratio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
                    if (best == null || Math.abs(ratio - screenRatio) < Math.abs(
                            (float) Math.max(best.width, best.height) / Math.min(best.width, best.height) - screenRatio)) {
                        best = size;
                    }
                }
                if (best != null) {
                    parameters.setPreviewSize(best.width, best.height);
                    camera.setParameters(parameters);
                }
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                release();
            }
        }

        public boolean isOpen() {
            return camera != null;
        }

        /** Takes a JPEG into the file; done runs once it is written. */
        public void takePicture(File file, Runnable done) {
            camera.takePicture(null, null, (data, c) -> {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    return;
                }
                done.run();
            });
        }

        /** Starts recording video and sound from the camera into the file (MPEG-4). */
        public void startRecording(File file, SurfaceHolder holder) throws IOException {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            videoOut = new RandomAccessFile(file, "rw");
            recorder.setOutputFile(videoOut.getFD());
            recorder.setPreviewDisplay(holder.getSurface());
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
        }

        public boolean isRecording() {
            return recorder != null;
        }

        /** Stops the recording; answers its length in milliseconds. */
        public long stopRecording() throws IOException {
            recorder.stop();
            recorder.release();
            recorder = null;
            videoOut.close();
            camera.lock();
            return SystemClock.elapsedRealtime() - recordStart;
        }

        public void release() {
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }
}
