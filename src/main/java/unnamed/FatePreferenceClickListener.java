/*
 * Click handler for a FatePreferenceActivity held in target that picks a preference filter. Mode 0
 * passes "all" to selectPreference and mode 1 passes "verified". Any other mode throws a
 * NullPointerException on click.
 */
package unnamed;

import android.view.View;

import com.obvovik.lanling.feature.fate.activity.FatePreferenceActivity;

public final class FatePreferenceClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public FatePreferenceClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        if (mode == 0) {
            FatePreferenceActivity.selectPreference((FatePreferenceActivity) this.target, "all");
        } else if (mode == 1) {
            FatePreferenceActivity.selectPreference((FatePreferenceActivity) this.target, "verified");
        } else {
            throw null;
        }
    }
}
