package app.moment.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment2
import unnamed.MomentDeleteClickListener

/**
 * Asks whether to delete the moment "key_feed_id" of the user "key_user_id"; confirming sends the delete, whose
 * answer comes back as a DeleteMomentEvent (the feeds drop the row).
 */
class DeleteMomentDialog : BaseDialogFragment2() {

    /** Tag of the delete request this dialog sends. */
    val requestTag = Any()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage("确定删除这条动态？")
            .setNegativeButton("取消", null)
            .setPositiveButton("删除", null)
            .create()
        // The buttons are MomentDeleteClickListener's: confirming sends the delete, both close the dialog
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(MomentDeleteClickListener(0, this))
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(MomentDeleteClickListener(1, this))
        }
        return dialog
    }

    /** Shows the dialog under [tag], even after the host saved its state. */
    override fun showDialog(fragmentManager: FragmentManager, tag: String) {
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    companion object {
        /** The dialog for the moment [feedId] of the user [uid]. */
        fun create(uid: String, feedId: String): DeleteMomentDialog {
            val dialog = DeleteMomentDialog()
            dialog.arguments = Bundle().apply {
                putString("key_user_id", uid)
                putString("key_feed_id", feedId)
            }
            return dialog
        }
    }
}
