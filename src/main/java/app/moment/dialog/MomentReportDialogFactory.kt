package app.moment.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment2
import app.config.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.moment.MomentReportEvent

/**
 * Asks whether to report the moment "key_feed_id"; confirming sends the report (reason "other", the text
 * "key_report_reason" and the images "key_report_images" joined with commas). The answer is a MomentReportEvent.
 */
class MomentReportDialogFactory : BaseDialogFragment2() {

    /** Tag of the report request this dialog sends. */
    val requestTag = Any()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage("确定举报这条动态？")
            .setNegativeButton("取消") { _, _ -> dismissDialog() }
            .setPositiveButton("举报") { _, _ -> report() }
            .create()
    }

    /** Sends the report of the moment in the arguments; without a feed id nothing is sent. */
    private fun report() {
        val fid = arguments?.getString("key_feed_id") ?: return
        val text = arguments?.getString("key_report_reason", "") ?: ""
        val images = arguments?.getStringArrayList("key_report_images") ?: ArrayList<String>()
        val request = JsonEventRequest(requestTag, MomentReportEvent::class.java)
        request.requestData.addPostData("objectId", fid)
        request.requestData.addPostData("objectType", "feed")
        request.requestData.addPostData("reason", "other")
        request.requestData.addPostData("text", text)
        request.requestData.addPostData("images", TextUtils.join(",", images))
        request.requestData.setRequestUrl(ApiUrls.REPORT)
        request.enqueue()
        dismissDialog()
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
