package app.moment.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment2
import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import com.obvovik.lanling.event.moment.DeleteMomentEvent
import com.obvovik.lanling.feature.moment.data.MomentActionDeleteMoment1

/**
 * Asks whether to delete the moment "key_feed_id" of the user "key_user_id"; confirming sends the delete, whose
 * answer comes back as a DeleteMomentEvent (the feeds drop the row).
 */
class DeleteMomentDialog : BaseDialogFragment2() {

    /** Tag of the delete request this dialog sends. */
    val requestTag = Any()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage("确定删除这条动态？")
            .setNegativeButton("取消") { _, _ -> dismissDialog() }
            .setPositiveButton("删除") { _, _ -> delete() }
            .create()
    }

    /** Sends the delete of the moment in the arguments; without both ids nothing is sent. */
    private fun delete() {
        val uid = arguments?.getString("key_user_id") ?: return
        val fid = arguments?.getString("key_feed_id") ?: return
        val builder = RequestBuilder.create(DeleteMomentEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.DELETE_MOMENT)
        builder.requestData.addQueryData("fid", fid)
        builder.request.setRequestHandler(MomentActionDeleteMoment1(requestTag, uid, fid))
        builder.request.enqueue()
        dismissDialog()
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
