package app.moment.dialog

import android.app.Dialog
import android.os.Bundle
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment2
import unnamed.MomentReportClickListener

/**
 * Asks whether to report the moment "key_feed_id"; confirming sends the report (reason "other", the text
 * "key_report_reason" and the images "key_report_images" joined with commas). The answer is a MomentReportEvent.
 */
class MomentReportDialogFactory : BaseDialogFragment2() {

    /** Tag of the report request this dialog sends. */
    val requestTag = Any()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage("确定举报这条动态？")
            .setNegativeButton("取消", null)
            .setPositiveButton("举报", null)
            .create()
        // The buttons are MomentReportClickListener's: confirming sends the report (and closes), cancel closes
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { button ->
                MomentReportClickListener(0, this).onClick(button)
                dismissDialog()
            }
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(MomentReportClickListener(1, this))
        }
        return dialog
    }

    /** Shows the dialog under [tag], even after the host saved its state. */
    override fun showDialog(fragmentManager: FragmentManager, tag: String) {
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    companion object {
        /** The dialog for the moment [feedId], with the report text [reason] and [images]. */
        fun create(feedId: String, reason: String, images: ArrayList<String>): MomentReportDialogFactory {
            val dialog = MomentReportDialogFactory()
            dialog.arguments = Bundle().apply {
                putString("key_feed_id", feedId)
                putString("key_report_reason", reason)
                putStringArrayList("key_report_images", images)
            }
            return dialog
        }
    }
}
