package app.videomatch.room

import android.app.AlertDialog
import app.toast.ToastHelper
import com.obvovik.base.app.App

/**
 * Shows the server's message about the match entry (e.g. why matching is closed) as a dialog over the top screen,
 * or as a toast when no screen is showing.
 */
object RoomController {

    fun showDialogMessage(message: String) {
        val activity = App.getInstance()?.topActivity
        if (activity == null || activity.isFinishing) {
            ToastHelper.getInstance().show(message, false)
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
