package app.voicematch

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.user.profile.view.action.ReportUserAction

/**
 * Reports the other user of a voice match call: asks for the reason in the user's own words and sends it
 * (object the user "uid", reason "other", "from" names the page).
 */
class ReportDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val uid = requireArguments().getString("uid").orEmpty()
        val from = requireArguments().getString("from").orEmpty()
        val input = EditText(requireContext())
        input.hint = "举报原因"
        return AlertDialog.Builder(requireContext())
            .setTitle("举报")
            .setView(input)
            .setNegativeButton("取消", null)
            .setPositiveButton("提交") { _, _ -> ReportUserAction.send(uid, from, input.text.toString()) }
            .create()
    }

    companion object {
        /** Shows the report dialog for [uid] on [fm]; [from] names the page. */
        @JvmStatic
        fun show(fm: FragmentManager, uid: String, from: String) {
            val dialog = ReportDialog()
            dialog.arguments = Bundle().apply {
                putString("uid", uid)
                putString("from", from)
            }
            dialog.show(fm, "ReportDialog")
        }
    }
}
