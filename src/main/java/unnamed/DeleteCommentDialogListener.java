/*
 * Button handler for a comment action dialog, acting on a CommentViewHolder. Kind 0 clears the
 * holder's selected comment and closes the dialog; kind 1 posts a delete request for the selected
 * comment. The selection must be set on the holder before the dialog is shown, or delete does
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;

import app.moment.detail.comment.CommentViewHolder;
import app.moment.feed.card.UserCommentItem;
import com.obvovik.lanling.event.moment.detail.TryDeleteCommentEvent;
import in.srain.cube.request.JsonData;

public final class DeleteCommentDialogListener implements DialogInterface.OnClickListener {
    // 0: cancel, 1: delete the selected comment
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                ((CommentViewHolder) this.target).setSelectedComment(null);
                dialog.dismiss();
                return;
            case 1:
                UserCommentItem userCommentItem = ((CommentViewHolder) this.target).getSelectedComment();
                // With no selected comment, the dialog stays open and nothing is posted.
                if (userCommentItem != null) {
                    Object obj = new Object();
                    JsonData newMap = JsonData.newMap();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(newMap, "JsonData.newMap()");
                    // A fresh Object is the tag and an empty JSON map the payload, so only the
                    // comment id says what to delete. Unlike cancel, this path leaves the
                    // selection set.
                    new TryDeleteCommentEvent(obj, newMap, userCommentItem.getComment().getId()).post();
                    dialog.dismiss();
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public DeleteCommentDialogListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
