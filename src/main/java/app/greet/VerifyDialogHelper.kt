package app.greet

import androidx.appcompat.app.AlertDialog
import com.normevo.aiyu.R
import com.obvovik.base.app.App
import com.obvovik.lanling.router.Router

/**
 * Tells the user to pass the real-person check before greeting (the server refused a greeting for that); the
 * button opens the check (VerifyHumanActivity).
 */
object VerifyDialogHelper {

    /** Shows the dialog on the activity on top; nothing when there is none. */
    fun show() {
        val activity = App.getInstance().topActivity ?: return
        if (activity.isFinishing) {
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(R.string.greet_verify_message)
            .setNegativeButton(R.string.app_reject, null)
            .setPositiveButton(R.string.greet_verify_go) { _, _ ->
                Router.instance.openVerifyHuman(activity)
            }
            .show()
    }
}
