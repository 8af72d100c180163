/*
 * Runnable that toggles the empty_layout view of a RecommendFragment held in target. Mode 0 makes
 * it visible and mode 1 sets it GONE. Any other mode throws a NullPointerException. A null lookup
 * fails the Kotlin check before visibility is touched.
 */
package unnamed;

import android.view.View;

import feature.moment.RecommendFragment;
import com.obvovik.lanling.R;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyLayoutToggleRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public EmptyLayoutToggleRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        if (mode == 0) {
            View emptyLayout = ((RecommendFragment) this.target).findCachedView(R.id.empty_layout);
            Intrinsics.checkExpressionValueIsNotNull(emptyLayout, "empty_layout");
            // 0 is View.VISIBLE.
            emptyLayout.setVisibility(0);
        } else if (mode == 1) {
            View emptyLayout2 = ((RecommendFragment) this.target).findCachedView(R.id.empty_layout);
            Intrinsics.checkExpressionValueIsNotNull(emptyLayout2, "empty_layout");
            // 8 is View.GONE.
            emptyLayout2.setVisibility(8);
        } else {
            throw null;
        }
    }
}
