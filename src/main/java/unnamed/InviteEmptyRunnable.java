/*
 * Runnable that shows or hides the invite_empty_layout of an InviteFragment held in target. Mode 0
 * makes it visible and, while the fragment has an activity, starts a pulsing scale animation on
 * the encourage button. Mode 1 sets the layout GONE. Any other mode throws a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.invite.fragment.InviteFragment;
import com.obvovik.lanling.R;

import kotlin.jvm.internal.Intrinsics;

public final class InviteEmptyRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public InviteEmptyRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        if (mode == 0) {
            View emptyLayout = ((InviteFragment) this.target).findCachedView(R.id.invite_empty_layout);
            Intrinsics.checkExpressionValueIsNotNull(emptyLayout, "invite_empty_layout");
            emptyLayout.setVisibility(0);
            // getActivity() is null once the fragment is detached, so the animation starts only
            // while it is attached.
            if (((InviteFragment) this.target).getActivity() != null) {
                // Scales from 85% to full size on both axes. Pivot type 1 is
                // Animation.RELATIVE_TO_SELF, so 0.5 is the button's own centre.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.85f, 1.0f, 0.85f, 1.0f, 1, 0.5f, 1, 0.5f);
                scaleAnimation.setRepeatMode(2);
                scaleAnimation.setRepeatCount(-1);
                // Repeat mode 2 is REVERSE and count -1 is INFINITE. Each 500 ms pass runs 0.85 to
                // 1.0 and the next runs back, so the button pulses once a second with no end.
                scaleAnimation.setDuration(500);
                ((TextView) ((InviteFragment) this.target).findCachedView(R.id.invite_encourage_button)).startAnimation(scaleAnimation);
            }
        } else if (mode == 1) {
            View emptyLayout2 = ((InviteFragment) this.target).findCachedView(R.id.invite_empty_layout);
            Intrinsics.checkExpressionValueIsNotNull(emptyLayout2, "invite_empty_layout");
            emptyLayout2.setVisibility(8);
        } else {
            throw null;
        }
    }
}
