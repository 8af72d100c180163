package com.obvovik.lanling.widget.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * The voice recorder's round button. A tap is handled by its click listener; a long press records while the finger
 * stays down (long-press mode): lifting it ends the take and keeps it, sliding up first and lifting drops it.
 */
public class AudioRecordButton extends AppCompatImageView {

    /** Told what the finger does in long-press mode. */
    public interface RecordGestureListener {
        /** The long press was allowed to record. */
        void onRecordStart();

        /** The finger lifted: {@code finish} keeps the take, false drops it (slid up). */
        void onRecordEnd(boolean finish);

        /** The finger entered ({@code true}) long-press mode. */
        void onRecordSlideChanged(boolean slideUp);

        /** The finger is over the button: lifting keeps the take. */
        void showPressTip();

        /** The finger slid up off the button: lifting drops the take. */
        void showSlideUpTip();
    }

    public RecordGestureListener recordGestureListener;
    /** True from a long press until the finger lifts. */
    public boolean longPressMode;
    /** Asks for the microphone on the first long press. */
    public RxPermissions permissions;

    private boolean recording;
    private boolean slidUp;

    public AudioRecordButton(Context context) {
        super(context);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRecordGestureListener(RecordGestureListener listener) {
        this.recordGestureListener = listener;
    }

    /**
     * The microphone answer for a long press: recording starts only when it was granted before the press (a first
     * grant only ends the press, as the finger has let go of the dialog); otherwise long-press mode ends.
     */
    public void onPermissionResult(boolean hadPermission, boolean given) {
        if (given && hadPermission && longPressMode) {
            recording = true;
            slidUp = false;
            if (recordGestureListener != null) {
                recordGestureListener.onRecordStart();
                recordGestureListener.showPressTip();
            }
        } else {
            longPressMode = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (!longPressMode) {
            return handled;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                boolean up = event.getY() < 0;
                if (recording && up != slidUp) {
                    slidUp = up;
                    if (recordGestureListener != null) {
                        if (up) {
                            recordGestureListener.showSlideUpTip();
                        } else {
                            recordGestureListener.showPressTip();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                longPressMode = false;
                if (recording) {
                    recording = false;
                    if (recordGestureListener != null) {
                        recordGestureListener.onRecordEnd(!slidUp && event.getActionMasked() == MotionEvent.ACTION_UP);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
