package unnamed;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing when clicked in mode 0 or 1. MODE_ZERO and MODE_ONE are
 * shared instances, so callers need not allocate one. A listener built with any other mode throws
 * a NullPointerException on click.
 */
public final class DialogNoopListener implements DialogInterface.OnClickListener {
    public static final DialogNoopListener MODE_ONE = new DialogNoopListener(1);
    public static final DialogNoopListener MODE_ZERO = new DialogNoopListener(0);
    public final int mode;

    public DialogNoopListener(int mode) {
        this.mode = mode;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        if (mode == 0) {
        } else if (mode != 1) {
            throw null;
        }
    }
}
