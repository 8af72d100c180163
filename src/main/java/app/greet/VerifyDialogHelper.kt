package app.greet

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.normevo.aiyu.R
import com.obvovik.base.app.App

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
                activity.startActivity(Intent().setClassName(activity, "com.obvovik.lanling.feature.verify.activity.VerifyHumanActivity"))
            }
            .show()
    }
}
