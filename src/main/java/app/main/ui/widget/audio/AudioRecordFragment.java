/*
 * Runs a voice recorder panel with four states: normal, recording, ready and playing. setState is
 * the one place that swaps the views, icon, animations and timers for each state. A tap or the
 * button's long-press path asks for RECORD_AUDIO before an AudioRecorder writes into a new file.
 * While recording, timerDisposable and elapsedMillis count the time, and stopRecording turns a
 * take of at least one second into the AudioResultEvent kept in resultEvent. In ready the take can
 * be played, deleted or committed, which posts the event, while releasing a long press commits at
 * once. Views are bound in onActivityCreated, and setState skips view work until they exist.
 */
package app.main.ui.widget.audio;

import static android.Manifest.permission.RECORD_AUDIO;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normevo.aiyu.R;
import com.obvovik.lanling.event.audio.AudioResultEvent;
import com.obvovik.lanling.widget.audio.AudioRecordButton;

import app.toast.ToastHelper;
import app.base.BaseFragment;
import app.ui.AudioPlayerManager;
import app.main.ui.media.AudioRecorder;
import common.util.ViewUtils;
import platform.core.kit.thread.Dispatcher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;
import com.tbruyelle.rxpermissions2.RxPermissions;
import android.media.MediaPlayer;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AudioRecordFragment extends BaseFragment implements AudioRecordButton.RecordGestureListener, AudioRecorder.RecorderListener {
    public static final String STATE_NORMAL = "normal";
    public static final String STATE_RECORDING = "recording";
    public static final String STATE_READY = "ready";
    public static final String STATE_PLAYING = "playing";
    /**
     * Holds one of the four STATE_ constants. setState writes it before switching, so updateIcon
     * and the tap handler read the new value.
     */
    public String state = STATE_NORMAL;

    /**
     * Only setActive reads this, to ignore repeated values.
     */
    public boolean active = false;

    public TextView normalTitleView;
    public TextView recordingTitleView;
    public TextView timeView;
    public View outsideCircleView;
    public AudioRecordButton recordButton;
    public ProgressBar progressBar;
    public ImageView centerStatusView;
    public ImageButton deleteButton;
    public ImageButton commitButton;
    public TextView deleteTitleView;
    public TextView commitTitleView;
    public ViewAnimator pulseAnimator;
    public Vibrator vibrator;

    public RxPermissions permissionRequester;

    public View rootView;
    public AudioRecorder recorder;
    public File audioFile;
    /**
     * Take length in ms, grown by 90 per recording tick. It caps the take at 90 s, decides the
     * one-second minimum and sets the playback bar's range.
     */
    public long elapsedMillis = 0L;
    /**
     * Playback position in ms, advanced by the playback timer until it reaches elapsedMillis.
     */
    public long playedMillis = 0L;
    /**
     * Shared by the recording timer and the playback timer. Whichever is running is disposed by
     * resetState, stopPlayback or stopRecording.
     */
    public Disposable timerDisposable;
    /**
     * Finished take waiting to be played, deleted or committed; null when there is nothing to
     * review.
     */
    public AudioResultEvent resultEvent;
    /**
     * Passed as the first argument of every AudioResultEvent built in stopRecording.
     */
    public Object audioSource;

    /**
     * Builds the fragment with an empty argument bundle; no argument is read back.
     */
    public static AudioRecordFragment newInstance() {
        Bundle args = new Bundle();
        AudioRecordFragment fragment = new AudioRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Setting the same value again does nothing. Turning it off while recording finishes the take
     * instead of discarding it, so a take of a second or more still reaches ready.
     */
    public void setActive(boolean active) {
        if (this.active == active) {
            return;
        }
        this.active = active;
        if (!active && TextUtils.equals(state, STATE_RECORDING)) {
            stopRecording(true, false);
        }
    }

    /**
     * Picks the center icon for the current state; any other string leaves the icon as it was.
     */
    public final void updateIcon() {
        switch (state) {
            case STATE_NORMAL:
                centerStatusView.setImageResource(R.drawable.icon_audio_record_view_normal);
                break;
            case STATE_RECORDING:
                centerStatusView.setImageResource(R.drawable.icon_audio_record_view_recording);
                break;
            case STATE_READY:
                centerStatusView.setImageResource(R.drawable.icon_audio_record_view_ready);
                break;
            case STATE_PLAYING:
                centerStatusView.setImageResource(R.drawable.icon_audio_record_view_playing);
                break;
        }
    }

    /**
     * Clears timer, pulse, counters, file and progress for a fresh take without changing state.
     * The bar's max goes back to 1000 because playback resizes it to the take length.
     */
    public final void resetState() {
        ViewUtils.dispose(timerDisposable);
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        timeView.setText("0 s");
        playedMillis = 0;
        progressBar.setMax(1000);
        progressBar.setProgress(0);
        progressBar.setProgress(0);
        elapsedMillis = 0L;
        audioFile = null;
    }

    public final void startTimer() {
        // Ticks every 90 ms starting at once, so after tick n elapsedMillis is 90 × (n + 1). At n
        // = 999 it reaches 90000, second becomes 90 and the take is finished, with the bar at 999
        // of the 1000 set in resetState.
        timerDisposable = Flowable.interval(0L, 90L, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .compose(ViewUtils::applySchedulers).subscribe(value -> {
            elapsedMillis += 90L;
            progressBar.setProgress(value.intValue());
            long second = elapsedMillis / 1000L;
            String elapsedString = second + " s";
            timeView.setText(elapsedString);
            if (second >= 90L) {
                stopRecording(true, false);
            }
        });
    }

    /**
     * Stops the playback timer and, when a take exists, the player, then returns to ready so the
     * take can be replayed or submitted.
     */
    public final void stopPlayback() {
        ViewUtils.dispose(timerDisposable);
        if (resultEvent != null) {
            AudioPlayerManager.getInstance().stop();
            setState(STATE_READY);
        }
    }

    public final void startRecording() {
        if (getActivity() == null) return;
        // The permission helper is made on first use and reused on later taps.
        if (permissionRequester == null) permissionRequester = new RxPermissions(requireActivity());
        // Sampled before the request so the callback can tell an earlier grant from one given in
        // this dialog.
        boolean hasPermission = ContextCompat.checkSelfPermission(getActivity(), RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        permissionRequester.request(RECORD_AUDIO).subscribe(given -> {
            if (given) {
                // Recording only starts when the permission was already held before this request.
                if (!hasPermission) return;
                // Any earlier take is dropped before the counters are reset for the new file.
                resultEvent = null;
                resetState();
                audioFile = ViewUtils.createFile(4);
                // The fragment takes the recorder's callbacks until stopRecording detaches it
                // again.
                recorder = new AudioRecorder(audioFile);
                recorder.listener = AudioRecordFragment.this;
                try {
                    recorder.start();
                    if (vibrator != null) {
                        vibrator.vibrate(50);
                    }
                    startTimer();
                    setState(STATE_RECORDING);
                } catch (IllegalStateException | IOException e) {
                    e.printStackTrace();
                    setState(STATE_NORMAL);
                    ToastHelper.getInstance().show("error", true);
                }
            } else {
                // A refused permission only shows a hint and leaves the state as it was.
                ToastHelper.getInstance().show(getString(R.string.permission_audio_record), true);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        normalTitleView = rootView.findViewById(R.id.audio_record_title_normal);
        recordingTitleView = rootView.findViewById(R.id.audio_record_title_recording);
        timeView = rootView.findViewById(R.id.audio_record_time);
        outsideCircleView = rootView.findViewById(R.id.audio_record_video_outside_circle);
        recordButton = rootView.findViewById(R.id.audio_record_button);
        progressBar = rootView.findViewById(R.id.audio_record_update_progress);
        centerStatusView = rootView.findViewById(R.id.audio_record_center_status);
        deleteButton = rootView.findViewById(R.id.audio_record_delete);
        deleteTitleView = rootView.findViewById(R.id.audio_record_title_delete);
        commitButton = rootView.findViewById(R.id.audio_record_commit);
        commitTitleView = rootView.findViewById(R.id.audio_record_title_commit);

        // The button reports gestures through the RecordGestureListener methods at the end of this
        // class.
        recordButton.setRecordGestureListener(this);
        // A long press counts only in normal. It repeats the button's own long-press entry: tell
        // the slide listener once on entering long-press mode, set the flag, then ask for
        // RECORD_AUDIO and pass the earlier and new grant to onPermissionResult. Returning true
        // keeps the click listener from firing as well.
        recordButton.setOnLongClickListener(v -> {
            if (!TextUtils.equals(state, STATE_NORMAL)) return false;
            boolean handled = false;
            AudioRecordButton button = recordButton;
            if (button.getContext() != null) {
                if (!button.longPressMode) {
                    AudioRecordButton.RecordGestureListener listener = button.recordGestureListener;
                    if (listener != null) {
                        listener.onRecordSlideChanged(true);
                    }
                }
                button.longPressMode = true;
                if (button.permissions == null) {
                    // The cast requires the button's context to be a FragmentActivity.
                    button.permissions = new RxPermissions((FragmentActivity) button.getContext());
                }
                boolean hadPermission = ContextCompat.checkSelfPermission(button.getContext(), RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                button.permissions.request(RECORD_AUDIO).subscribe(given -> button.onPermissionResult(hadPermission, given));
                handled = true;
            }
            return handled;
        });
        recordButton.setOnClickListener(v -> {
            // Taps are ignored while the button is in long-press mode, so a long press cannot also
            // toggle the state.
            if (recordButton.longPressMode) {
                return;
            }

            // A 240 ms bounce plays on every accepted tap before the state's action.
            AnimationBuilder builder = ViewAnimator.animate(recordButton);
            float[] scale = {1.0F, 0.8F, 1.0F};
            builder.property("scaleX", scale);
            builder.property("scaleY", scale);
            AnimationBuilder animator = builder;
            animator.interpolator(new AccelerateDecelerateInterpolator());
            animator.duration(240L);
            builder.start();

            // Each tap moves one step: normal starts recording, recording finishes the take, ready
            // plays it, playing stops it.
            switch (state) {
                case STATE_NORMAL:
                    startRecording();
                    break;
                case STATE_RECORDING:
                    stopRecording(true, false);
                    break;
                case STATE_READY:
                    if (resultEvent != null) {
                        // When the player completes it returns the panel to ready. The playback
                        // timer can also do this once playedMillis reaches elapsedMillis.
                        AudioPlayerManager.getInstance().play(resultEvent.getFilePath(), new AudioPlayerManager.Listener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                setState(STATE_READY);
                            }
                        });
                        setState(STATE_PLAYING);
                    }
                    break;
                case STATE_PLAYING:
                    stopPlayback();
                    break;
            }
        });
        // Delete goes to normal first, which stops any playback and resets the counters, then
        // forgets the take.
        deleteButton.setOnClickListener(v -> {
            setState(STATE_NORMAL);
            resultEvent = null;
        });
        // setState does not touch resultEvent, so the event is still there to post after going to
        // normal.
        commitButton.setOnClickListener(v -> {
            setState(STATE_NORMAL);
            if (resultEvent != null) {
                resultEvent.post();
            }
            resultEvent = null;
        });

        Context context = getContext();
        if (context != null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }

        // Applies the stored state to the views just bound, since setState skipped view work while
        // they were null.
        setState(state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_audio_record_view, container, false);
        return rootView;
    }

    @Override
    public void onStop() {
        // Leaving the screen throws away a take in progress and drops ready or playing back to
        // normal, which also stops the player.
        if (!TextUtils.equals(state, STATE_NORMAL)) {
            stopRecording(false, false);
        }
        super.onStop();
    }

    /**
     * Starts an endless 1500 ms pulse. Repeat mode 2 is ValueAnimator.REVERSE and a count of -1 is
     * INFINITE. The handle is kept so resetState, stopRecording and the ready state can cancel it.
     */
    public final void createPulseAnimation() {
        AnimationBuilder builder = ViewAnimator.animate(recordButton);
        float[] scale = {1.0F, 0.8F, 1.0F};
        builder.property("scaleX", scale);
        builder.property("scaleY", scale);
        AnimationBuilder animator = builder;
        animator.interpolator(new AccelerateDecelerateInterpolator());
        animator.duration(1500L);
        animator.repeatMode(2);
        animator.repeatCount(-1);
        pulseAnimator = builder.start();
    }

    /**
     * finish keeps the take if it is long enough; commit posts it at once instead of leaving it in
     * ready.
     */
    public final void stopRecording(boolean finish, boolean commit) {
        ViewUtils.dispose(timerDisposable);
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        // Without a recorder there is nothing to save, so the panel just resets.
        if (recorder == null) {
            setState(STATE_NORMAL);
            return;
        }
        // The listener is detached first so late recorder callbacks no longer reach this fragment;
        // then the recorder's recording flag is cleared.
        recorder.listener = null;
        if (recorder.recording) {
            recorder.recording = false;
        }
        if (!finish) {
            setState(STATE_NORMAL);
        } else {
            // Takes under one second are rejected. Ten ticks give 900 ms, which shows the
            // too-short toast and resets.
            if (elapsedMillis < 1000L) {
                ToastHelper.getInstance().show(getString(R.string.audio_record_top_short_tip), true);
                setState(STATE_NORMAL);
            } else {
                // The result is built 128 ms later on the main thread, and until then state still
                // reads recording. If audioFile is null by then, the event gets an empty path.
                Single.timer(128L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(value -> {
                            resultEvent = new AudioResultEvent(audioSource, audioFile == null ? "" : audioFile.getPath(), elapsedMillis);
                            setState(STATE_READY);
                            // With commit, ready is passed through and the event is posted and
                            // cleared at once.
                            if (commit) {
                                setState(STATE_NORMAL);
                                if (resultEvent != null) {
                                    resultEvent.post();
                                }
                                resultEvent = null;
                            }
                        }, Throwable::printStackTrace);
            }
        }
        Observable.timer(3L, TimeUnit.SECONDS)
                .subscribe(value -> {
                }, throwable -> {
                }, () -> {
                });
    }

    /**
     * Stores the state, then updates the views for it. Each branch skips view work while the views
     * are unbound, but normal still stops the shared player.
     */
    public final void setState(String state) {
        this.state = state;
        switch (state) {
            case STATE_NORMAL:
                if (normalTitleView != null) {
                    normalTitleView.setText(R.string.audio_record_tip);
                    animateVisibility(normalTitleView, true);
                    animateVisibility(recordingTitleView, false);
                    animateVisibility(timeView, false);
                    animateVisibility(outsideCircleView, false);
                    animateVisibility(progressBar, false);
                    animateScale(deleteButton, false);
                    animateScale(commitButton, false);
                    deleteTitleView.setVisibility(View.GONE);
                    commitTitleView.setVisibility(View.GONE);

                    updateIcon();
                    // Normal also clears the counters, file and any running timer, whether it was
                    // recording or playing.
                    resetState();
                }
                AudioPlayerManager.getInstance().stop();
                break;
            case STATE_RECORDING:
                if (recordingTitleView != null) {
                    recordingTitleView.setTextColor(ViewUtils.getColor(R.color.colorOnBackground));
                    // The hint depends on whether recording began with a long press or a tap.
                    recordingTitleView.setText(recordButton.longPressMode ? getString(R.string.audio_record_long_press_tip) : getString(R.string.audio_record_click_tip));
                    animateVisibility(normalTitleView, false);
                    animateVisibility(recordingTitleView, true);
                    animateVisibility(timeView, true);
                    animateVisibility(outsideCircleView, true);
                    animateVisibility(progressBar, true);
                    animateScale(deleteButton, false);
                    animateScale(commitButton, false);
                    deleteTitleView.setVisibility(View.GONE);
                    commitTitleView.setVisibility(View.GONE);

                    updateIcon();
                    createPulseAnimation();
                }
                break;
            case STATE_READY:
                if (recordingTitleView != null) {
                    recordingTitleView.setTextColor(ViewUtils.getColor(R.color.colorOnBackground));
                    recordingTitleView.setText(R.string.audio_record_finished);
                    animateVisibility(normalTitleView, false);
                    animateVisibility(recordingTitleView, true);
                    animateVisibility(timeView, true);
                    animateVisibility(outsideCircleView, true);
                    animateVisibility(progressBar, true);
                    animateScale(deleteButton, true);
                    animateScale(commitButton, true);
                    deleteTitleView.setVisibility(View.VISIBLE);
                    commitTitleView.setVisibility(View.VISIBLE);

                    updateIcon();
                    // The pulse stops once a take is under review.
                    if (pulseAnimator != null) {
                        pulseAnimator.cancel();
                    }
                }
                break;
            case STATE_PLAYING:
                if (recordingTitleView != null) {
                    recordingTitleView.setTextColor(ViewUtils.getColor(R.color.colorOnBackground));
                    recordingTitleView.setText(R.string.audio_record_finished);
                    animateVisibility(normalTitleView, false);
                    animateVisibility(recordingTitleView, true);
                    animateVisibility(timeView, true);
                    animateVisibility(outsideCircleView, true);
                    animateVisibility(progressBar, true);
                    animateScale(deleteButton, true);
                    animateScale(commitButton, true);
                    deleteTitleView.setVisibility(View.VISIBLE);
                    commitTitleView.setVisibility(View.VISIBLE);

                    updateIcon();
                    createPulseAnimation();
                    // The bar's range is the take length in ms, so its progress equals
                    // playedMillis.
                    int maxProgress = (int) elapsedMillis;
                    playedMillis = 0L;
                    progressBar.setMax(maxProgress);
                    progressBar.setProgress(0);
                    // For example, a 5400 ms take gives delta 5, so 1080 ticks of 5 ms bring
                    // playedMillis to 5400. The one-second minimum in stopRecording keeps delta at
                    // one or more for any take it builds.
                    long delta = elapsedMillis / 1000L;
                    // Each tick is one thousandth of the recorded length, so the bar fills over that length.
                    timerDisposable = Flowable.interval(0L, delta, TimeUnit.MILLISECONDS)
                            .onBackpressureDrop()
                            .compose(ViewUtils::applySchedulers)
                            .subscribe(value -> {
                                long current = playedMillis += delta;
                                progressBar.setProgress((int) current);
                                String currentString = playedMillis / 1000L + " s";
                                timeView.setText(currentString);
                                // Reaching the full length stops the timer and goes back to ready.
                                if (playedMillis >= elapsedMillis) {
                                    stopPlayback();
                                }
                            });
                }
                break;
        }
    }

    /**
     * Pops a view in with overshoot or shrinks it out over 200 ms. A view already in the target
     * visibility is left alone, so repeated setState calls do not restart the animation. The view
     * is made visible as growing starts and gone when shrinking ends.
     */
    public final void animateScale(final View target, boolean show) {
        if (show) {
            if (target.getVisibility() == View.VISIBLE) {
                return;
            }
            AnimationBuilder builder = ViewAnimator.animate(target);
            float[] scale = {0.0F, 1.0F};
            builder.property("scaleX", scale);
            builder.property("scaleY", scale);
            builder.onStart(() -> target.setVisibility(View.VISIBLE));
            AnimationBuilder animator = builder;
            animator.interpolator(new OvershootInterpolator());
            animator.duration(200L);
            builder.start();
        } else {
            if (target.getVisibility() != View.VISIBLE) {
                return;
            }
            AnimationBuilder builder = ViewAnimator.animate(target);
            float[] scale = {1.0F, 0.0F};
            builder.property("scaleX", scale);
            builder.property("scaleY", scale);
            builder.onStop(() -> target.setVisibility(View.GONE));
            AnimationBuilder animator = builder;
            animator.interpolator(new AccelerateDecelerateInterpolator());
            animator.duration(200L);
            builder.start();
        }
    }

    /**
     * Fades a view in or out over 100 ms with the same rules as animateScale: no change if it is
     * already in the target visibility, visible on start, gone at the end.
     */
    public final void animateVisibility(final View target, boolean show) {
        if (show) {
            if (target.getVisibility() == View.VISIBLE) {
                return;
            }
            AnimationBuilder builder = ViewAnimator.animate(target);
            builder.property("alpha", 0.0F, 1.0F);
            builder.onStart(() -> target.setVisibility(View.VISIBLE));
            AnimationBuilder animator = builder;
            animator.interpolator(new AccelerateDecelerateInterpolator());
            animator.duration(100L);
            builder.start();
        } else {
            if (target.getVisibility() != View.VISIBLE) {
                return;
            }
            AnimationBuilder builder = ViewAnimator.animate(target);
            builder.property("alpha", 1.0F, 0.0F);
            builder.onStop(() -> target.setVisibility(View.GONE));
            AnimationBuilder animator = builder;
            animator.interpolator(new AccelerateDecelerateInterpolator());
            animator.duration(100L);
            builder.start();
        }
    }

    @Override
    public void onRecordStart() {
        startRecording();
    }

    @Override
    public void onRecordEnd(boolean finish) {
        if (finish) {
            stopRecording(true, true);
        } else {
            stopRecording(false, false);
            setState(STATE_NORMAL);
            resultEvent = null;
        }
    }

    @Override
    public void onRecordSlideChanged(boolean slideUp) {
    }

    @Override
    public void onRecordError() {
        // The toast and stop run through Dispatcher.post instead of inside the callback itself.
        Dispatcher.post(() -> {
            ToastHelper.getInstance().show(getString(R.string.audio_record_error), true);
            stopRecording(false, false);
        });
    }

    @Override
    public void showPressTip() {
        recordingTitleView.setTextColor(ViewUtils.getColor(R.color.colorOnBackground));
        recordingTitleView.setText(R.string.audio_record_long_press_tip);
    }

    @Override
    public void showSlideUpTip() {
        recordingTitleView.setTextColor(ViewUtils.getColor(R.color.colorAccent));
        recordingTitleView.setText(R.string.audio_record_long_press_up_slide_tip);
    }
}
