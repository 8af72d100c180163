package app.core.main.feature.moment.publish

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import unnamed.ConfirmDialogClickListener

/**
 * Leaving the publish form of [activity] with something written: asks whether to keep it as a draft; either answer
 * ([presenter]'s confirm or cancel) closes the form.
 */
class PublishExitHandler(@JvmField val activity: Activity, @JvmField val presenter: PublishViewController) {

    fun show() {
        AlertDialog.Builder(activity)
            .setMessage("保留这次编辑的内容吗？")
            .setPositiveButton("保留", ConfirmDialogClickListener(1, this))
            .setNegativeButton("不保留", ConfirmDialogClickListener(0, this))
            .show()
    }
}
