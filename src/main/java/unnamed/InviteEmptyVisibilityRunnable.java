/*
 * Runnable that shows (kind 0) or hides (kind 1) the invite list fragment's empty layout, and
 * throws a NullPointerException for any other kind.
 */
package unnamed;

import android.view.View;

import com.obvovik.lanling.R;

import core.app.main.feature.invite.fragment.InviteListFragment;

public final class InviteEmptyVisibilityRunnable
        implements Runnable {
    // 0 shows the empty layout, 1 hides it.
    public final int kind;
    public final Object fragment;

    public InviteEmptyVisibilityRunnable(int kind, Object fragment) {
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
            View view = ((InviteListFragment) this.fragment)._$_findCachedViewById(R.id.invite_empty_layout);
            // Visibility 8 is View.GONE, so the hidden layout takes no space; the 0 in the other
            // branch is View.VISIBLE.
            view.setVisibility(8);
        } else {
            View view = ((InviteListFragment) this.fragment)._$_findCachedViewById(R.id.invite_empty_layout);
            view.setVisibility(0);
        }
    }
}
