/*
 * Dialog button listener for leaving the publish screen: it tells the handler's presenter to
 * confirm (kind 1) or cancel (kind 0), then finishes the handler's activity either way. The
 * pressed button index is not read, and any other kind throws a NullPointerException.
 */
package unnamed;

import android.content.DialogInterface;

import app.core.main.feature.moment.publish.PublishExitHandler;

public final class ConfirmDialogClickListener
        implements DialogInterface.OnClickListener {
    // 0 cancels, 1 confirms; both close the screen afterwards.
    public final int kind;
    public final Object target;

    public ConfirmDialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            ((PublishExitHandler) this.target).presenter.confirm();
            ((PublishExitHandler) this.target).activity.finish();
        } else {
            ((PublishExitHandler) this.target).presenter.cancel();
            ((PublishExitHandler) this.target).activity.finish();
        }
    }
}
