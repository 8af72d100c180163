/*
 * Click handler for a MateFragment held in target that launches one of two entry screens with the
 * source tag "home". Mode 0 uses PrimaryEntryLauncher and mode 1 uses SecondaryEntryLauncher, and
 * each is given the fragment's eventLock. Any other mode throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.entry.primary.PrimaryEntryLauncher;
import app.entry.secondary.SecondaryEntryLauncher;
import app.match.MateFragment;

public final class HomeEntryClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public HomeEntryClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        if (mode == 0) {
            PrimaryEntryLauncher.launch(((MateFragment) this.target).eventLock, "home");
        } else if (mode == 1) {
            SecondaryEntryLauncher.launch(((MateFragment) this.target).eventLock, "home");
        } else {
            throw null;
        }
    }
}
