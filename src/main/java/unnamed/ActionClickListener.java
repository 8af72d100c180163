/*
 * Click listener that forwards a tap to the room view controller's close handler; kinds 0 and 1
 * both take this same path, and any other kind throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.obvovik.lanling.feature.room.controller.RoomViewController;

public final class ActionClickListener
        implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            ((RoomViewController) this.target).onCloseClick(view);
            return;
        }
        ((RoomViewController) this.target).onCloseClick(view);
    }
}
