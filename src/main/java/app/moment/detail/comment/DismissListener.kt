/*
 * Clears the holder's pending comment whenever its delete confirmation dialog closes.
 */
package app.moment.detail.comment

import android.content.DialogInterface

class DismissListener(val owner: CommentViewHolder): DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        owner.selectedComment = null
    }
}
