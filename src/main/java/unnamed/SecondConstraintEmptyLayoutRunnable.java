/*
 * Runnable that toggles the empty_layout placeholder of a TopicFeedFragment held in target. Mode 0
 * shows it and mode 1 hides it, and any other mode throws a NullPointerException. The view is
 * found through the fragment's cached-view lookup, and a null result fails the Kotlin check before
 * visibility changes.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

import feature.moment.TopicFeedFragment;
import com.obvovik.lanling.R;

import kotlin.jvm.internal.Intrinsics;

public final class SecondConstraintEmptyLayoutRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public SecondConstraintEmptyLayoutRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        if (mode == 0) {
            ConstraintLayout constraintLayout = (ConstraintLayout) ((TopicFeedFragment) this.target).findCachedView(R.id.empty_layout);
            Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "empty_layout");
            // 0 is View.VISIBLE.
            constraintLayout.setVisibility(0);
        } else if (mode == 1) {
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ((TopicFeedFragment) this.target).findCachedView(R.id.empty_layout);
            Intrinsics.checkExpressionValueIsNotNull(constraintLayout2, "empty_layout");
            // 8 is View.GONE, so the placeholder takes no space.
            constraintLayout2.setVisibility(8);
        } else {
            throw null;
        }
    }
}
