package unnamed;

import android.view.View;

import core.app.main.feature.room.controller.RoomController;

/**
 * Both kinds close the RoomController. Any other kind throws a NullPointerException.
 */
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
            ((RoomController) this.target).close();
            // Returning here keeps kind 1 from calling close a second time.
            return;
        }
        ((RoomController) this.target).close();
    }
}
