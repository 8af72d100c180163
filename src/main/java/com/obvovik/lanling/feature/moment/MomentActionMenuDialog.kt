package com.obvovik.lanling.feature.moment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import app.data.UserData
import com.obvovik.lanling.event.moment.DeleteMomentEvent
import com.obvovik.lanling.feature.moment.data.MomentActionDeleteMoment1

/**
 * The menu of the user's own moment on its detail screen: delete it, after a confirmation. The server's answer
 * comes back as a DeleteMomentEvent, which closes the detail screen and drops the moment from the feeds.
 */
class MomentActionMenuDialog : DialogFragment() {

    private val requestTag = Any()

    companion object {
        /** The menu for the moment [feedId]; [hasImages] tells whether it shows pictures. */
        fun create(feedId: String, hasImages: Boolean): MomentActionMenuDialog {
            val dialog = MomentActionMenuDialog()
            val arguments = Bundle()
            arguments.putString("key_feed_id", feedId)
            arguments.putBoolean("key_has_images", hasImages)
            dialog.arguments = arguments
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val feedId = requireArguments().getString("key_feed_id").orEmpty()
        return AlertDialog.Builder(requireContext())
            .setItems(arrayOf("删除")) { _, _ -> confirmDelete(feedId) }
            .create()
    }

    private fun confirmDelete(feedId: String) {
        val context = activity ?: return
        AlertDialog.Builder(context)
            .setMessage("确定删除这条动态？")
            .setNegativeButton("取消", null)
            .setPositiveButton("删除") { _, _ ->
                val builder = RequestBuilder.create(DeleteMomentEvent::class.java)
                builder.requestData.setRequestUrl(ApiUrls.DELETE_MOMENT)
                builder.requestData.addQueryData("fid", feedId)
                builder.request.setRequestHandler(MomentActionDeleteMoment1(requestTag, UserData.instance.uid, feedId))
                builder.request.enqueue()
            }
            .show()
    }
}
