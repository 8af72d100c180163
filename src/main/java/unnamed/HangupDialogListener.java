/*
 * Dialog button listener that ends the video call on the VideoCallViewController held in target.
 * Modes 0 and 1 run the same steps: report the call end, hang up with reason "hangup", then post a
 * ValriFenSingleLaunchDismissClickEvent. Any other mode throws a NullPointerException.
 */
package unnamed;

import android.content.DialogInterface;

import com.obvovik.lanling.event.accost.ValriFenSingleLaunchDismissClickEvent;

import app.videocall2.VideoCallViewController;

public final class HangupDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public HangupDialogListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        if (mode == 0) {
            ((VideoCallViewController) this.target).reportCallEnd();
            VideoCallViewController videoCallViewController = (VideoCallViewController) this.target;
            // The second argument negates connected. It is true when the call never connected and
            // false once it had.
            videoCallViewController.hangupWithReason("hangup", !videoCallViewController.connected);
            // The event is posted only after the hangup call returns.
            new ValriFenSingleLaunchDismissClickEvent().post();
        } else if (mode == 1) {
            ((VideoCallViewController) this.target).reportCallEnd();
            VideoCallViewController videoCallViewController2 = (VideoCallViewController) this.target;
            videoCallViewController2.hangupWithReason("hangup", !videoCallViewController2.connected);
            new ValriFenSingleLaunchDismissClickEvent().post();
        } else {
            throw null;
        }
    }
}
