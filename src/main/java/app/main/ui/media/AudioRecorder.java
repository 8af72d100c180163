package app.main.ui.media;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into a file (AAC in an MPEG-4 container) from {@link #start()} until {@link #recording} is
 * set false; then the file is finished. A failure while recording tells the {@link #listener}.
 */
public class AudioRecorder {

    /** Told when recording fails. */
    public interface RecorderListener {
        void onRecordError();
    }

    public final File file;
    public RecorderListener listener;
    /** True while recording; set false to finish the file. */
    public volatile boolean recording;

    private MediaRecorder recorder;

    public AudioRecorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(file.getPath());
            mediaRecorder.setOnErrorListener((mr, what, extra) -> fail());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            throw e;
        }
        recorder = mediaRecorder;
        recording = true;
        Thread watcher = new Thread(this::finishWhenStopped, "audio-recorder");
        watcher.setDaemon(true);
        watcher.start();
    }

    /** Waits for {@link #recording} to go false, then stops and releases the recorder. */
    private void finishWhenStopped() {
        while (recording) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        release();
    }

    private synchronized void release() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any audio arrived: the file is empty
        }
        recorder.release();
        recorder = null;
    }

    private void fail() {
        recording = false;
        RecorderListener l = listener;
        if (l != null) {
            l.onRecordError();
        }
    }
}
