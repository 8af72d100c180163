package com.obvovik.lanling.feature.room.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.room.data.RoomData
import common.util.ViewUtils

/** The mic queue of a voice room (argument "key_room_id"): the user asks for a seat and waits for a free one. */
class RoomMicQueueDialog : BaseDialogFragment() {

    companion object {
        val TAG: String = RoomMicQueueDialog::class.java.simpleName

        fun show(fragmentManager: FragmentManager, roomId: String) {
            val dialog = RoomMicQueueDialog()
            dialog.arguments = Bundle().apply { putString("key_room_id", roomId) }
            dialog.showDialog(fragmentManager, TAG)
        }
    }

    val requestTag = Any()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = ViewUtils.dp(16).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(padding, padding, padding, padding)
        val title = TextView(context)
        title.gravity = Gravity.CENTER
        title.textSize = 16f
        title.setText(R.string.room_mic_queue_dialog_title)
        root.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val apply = TextView(context)
        apply.gravity = Gravity.CENTER
        apply.textSize = 15f
        apply.setPadding(padding, padding, padding, padding)
        apply.setText(R.string.room_mic_queue_dialog_apply)
        apply.setOnClickListener {
            val roomId = arguments?.getString("key_room_id") ?: return@setOnClickListener
            RoomData.setSeat(requestTag, roomId, null)
            dismissDialog()
        }
        root.addView(apply, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }
}
