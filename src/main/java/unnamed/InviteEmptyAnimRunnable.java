/*
 * Runnable that toggles the invite encourage fragment's empty layout: kind 0 makes it visible and
 * starts a pulsing animation on the encourage button, kind 1 hides it, and any other kind throws a
 * NullPointerException.
 */
package unnamed;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.obvovik.lanling.R;

import core.app.main.feature.invite.fragment.InviteEncourageFragment;

public final class InviteEmptyAnimRunnable
        implements Runnable {
    // 0 shows the empty layout with a pulsing button, 1 hides it.
    public final int kind;
    public final Object fragment;

    public InviteEmptyAnimRunnable(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            View view = ((InviteEncourageFragment) this.fragment)._$_findCachedViewById(R.id.invite_empty_layout);
            view.setVisibility(8);
        } else {
            View view = ((InviteEncourageFragment) this.fragment)._$_findCachedViewById(R.id.invite_empty_layout);
            view.setVisibility(0);
            // The animation starts only while the fragment is attached to an activity; the layout
            // is shown either way.
            if (((InviteEncourageFragment) this.fragment).getActivity() != null) {
                // Scales from 85% to full size on both axes around the button's own centre (pivot
                // type 1 is relative to self, at 0.5). Each pass lasts 500 ms, and repeat mode 2
                // with count -1 makes it reverse back and forth without end.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.85f, 1.0f, 0.85f, 1.0f, 1, 0.5f, 1, 0.5f);
                scaleAnimation.setRepeatMode(2);
                scaleAnimation.setRepeatCount(-1);
                scaleAnimation.setDuration(500L);
                ((TextView) ((InviteEncourageFragment) this.fragment)._$_findCachedViewById(R.id.invite_encourage_button)).startAnimation(scaleAnimation);
            }
        }
    }
}
