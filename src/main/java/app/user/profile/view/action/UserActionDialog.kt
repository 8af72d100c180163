package app.user.profile.view.action

import android.app.Activity
import android.content.Context
import app.data.BlockManager
import app.dialog.ActionDialogs
import com.obvovik.base.app.App
import com.obvovik.base.model.User

/**
 * The actions on [user] from a user panel's "more" button: block (or unblock) and report; [from] names the page
 * for the report.
 */
class UserActionDialog(private val context: Context, private val user: User, private val from: String) {

    /** Lists the actions over [context] (or the top activity when it is not an activity). */
    fun show() {
        val activity = context as? Activity ?: App.getInstance().topActivity ?: return
        val actions = listOf(
            BlockUserAction(activity, Any(), user.uid, BlockManager.instance.isBlocked(user.uid)),
            ReportUserAction(activity, user, from)
        )
        ActionDialogs.show(actions, null)
    }
}
