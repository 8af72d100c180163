/*
 * Handles a choice from one of two room option lists, where which is the index of the chosen item.
 * In list 0, item 0 finishes the room activity and removes its task, item 1 reopens the room by
 * its id, and item 2 returns to the main screen; list 1 has only the finish and return items, at 0
 * and 1. Other indexes are ignored, and any other kind throws a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.obvovik.lanling.feature.room.activity.RoomActivity;
import com.obvovik.lanling.feature.room.controller.RoomViewController;
import com.obvovik.lanling.router.Router;

public final class RoomDialogClickListener
        implements DialogInterface.OnClickListener {
    // Selects which option list the chosen item index refers to.
    public final int kind;
    public final Object target;

    public RoomDialogClickListener(int kind, Object target) {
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
            if (which != 0) {
                if (which == 1) {
                    ((RoomViewController) this.target).returnToMain();
                }
            } else {
                ((RoomViewController) this.target).getActivity().finishAndRemoveTask();
            }
        } else if (which != 0) {
            if (which != 1) {
                if (which == 2) {
                    ((RoomViewController) this.target).returnToMain();
                }
            } else {
                Router router = Router.Companion.getInstance();
                RoomActivity roomActivity = ((RoomViewController) this.target).getActivity();
                String roomId = ((RoomViewController) this.target).getRoomId();
                // The room activity is the launching context for reopening the same room id.
                router.openRoom((Context) roomActivity, roomId);
            }
        } else {
            ((RoomViewController) this.target).getActivity().finishAndRemoveTask();
        }
    }
}
