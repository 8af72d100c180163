/*
 * Builds the queue dialog's views in code and fills them from a MicQueue. onCreateView makes a
 * title, an empty row list and an apply button. onViewReady calls load, which binds
 * MicQueueEventHandler and requests the queue under requestTag. The static updateQueue redraws the
 * rows and rewires the button from each model it is given. Manager actions are posted as
 * MicQueueItemClickEvent with "agree" or "remove". The viewer's own button goes through RoomData
 * with the dialog's requestTag, so those answers come back on the same tag.
 */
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
import app.config.ApiUrls
import app.room.ui.MicQueueEventHandler
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.queue.MicQueueItemClickEvent
import com.obvovik.lanling.event.room.queue.WaitRoomQueueEvent
import com.obvovik.lanling.feature.room.data.RoomData
import com.obvovik.lanling.feature.room.model.MicQueue
import common.util.ViewUtils

/**
 * The mic queue of a voice room (argument "key_room_id"): the users waiting for a seat; a manager puts one on a
 * seat or out of the queue, the user asks for a seat or leaves the queue. MicQueueEventHandler keeps it current.
 */
open class RoomMicQueueDialog : BaseDialogFragment() {

    companion object {
        /**
         * Used as the fragment tag in show.
         */
        val TAG: String = RoomMicQueueDialog::class.java.simpleName

        fun show(fragmentManager: FragmentManager, roomId: String) {
            val dialog = RoomMicQueueDialog()
            dialog.arguments = Bundle().apply { putString("key_room_id", roomId) }
            dialog.showDialog(fragmentManager, TAG)
        }

        /**
         * Gives an empty string when the argument is missing.
         */
        fun getRoomId(dialog: RoomMicQueueDialog): String = dialog.arguments?.getString("key_room_id") ?: ""

        /** Shows [model]: one row per waiting user, and the user's own apply or leave button. */
        fun updateQueue(dialog: RoomMicQueueDialog, model: MicQueue) {
            // The views are null before onCreateView; returning then leaves both the rows and the
            // button untouched.
            val list = dialog.list ?: return
            // Each call rebuilds every row from scratch: a queue of 3 users gives exactly 3 rows.
            list.removeAllViews()
            for (user in model.users) {
                val row = LinearLayout(list.context)
                row.gravity = Gravity.CENTER_VERTICAL
                val name = TextView(list.context)
                name.text = user.name
                // Zero width with weight 1 lets the name take the space the buttons leave in this
                // horizontal row.
                row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                // Without manage rights, rows show names only.
                if (model.manageable) {
                    // Each lambda captures its own row's user, so a click reports that user.
                    row.addView(dialog.button(R.string.room_mic_queue_agree) { MicQueueItemClickEvent("agree", user).post() })
                    row.addView(dialog.button(R.string.room_mic_queue_remove) { MicQueueItemClickEvent("remove", user).post() })
                }
                list.addView(row)
            }
            val apply = dialog.apply ?: return
            // If the viewer waits, the button offers to cancel; otherwise it offers to apply. This
            // holds even when the list is empty.
            apply.setText(if (model.inQueue) R.string.room_mic_queue_dialog_cancel else R.string.room_mic_queue_dialog_apply)
            // Each call replaces the listener, so a click acts on the model of the latest call
            // that reached this line.
            apply.setOnClickListener {
                // Applying calls setSeat with no seat number, which in a queue-mode room joins the
                // queue.
                if (model.inQueue) RoomData.cancelSetSeatQueue(dialog.requestTag, getRoomId(dialog))
                else RoomData.setSeat(dialog.requestTag, getRoomId(dialog), null)
            }
        }
    }

    /**
     * Tags the queue request and the seat or cancel requests sent from this dialog.
     */
    val requestTag = Any()
    /**
     * Set in onCreateView and read by updateQueue.
     */
    private var list: LinearLayout? = null
    private var apply: TextView? = null

    /**
     * requireContext throws if the dialog is detached, so this runs only while updateQueue has
     * live views.
     */
    private fun button(text: Int, onClick: () -> Unit): TextView {
        val button = TextView(requireContext())
        // Converts 8dp into whole pixels for an even padding.
        val padding = ViewUtils.dp(8).toInt()
        button.setPadding(padding, padding, padding, padding)
        button.setText(text)
        button.setOnClickListener { onClick() }
        return button
    }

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
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        this.list = list
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val apply = TextView(context)
        apply.gravity = Gravity.CENTER
        apply.textSize = 15f
        apply.setPadding(padding, padding, padding, padding)
        apply.setText(R.string.room_mic_queue_dialog_apply)
        this.apply = apply
        root.addView(apply, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    /**
     * load runs only once the views exist, so updateQueue finds list and apply set when the answer
     * arrives.
     */
    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        super.onViewReady(view, savedInstanceState)
        load()
    }

    /** Binds the handler that keeps the queue current and asks for the queue. */
    open fun load() {
        // The handler is bound before the request is sent, so the WaitRoomQueueEvent answer has a
        // receiver.
        AppEventBus.bindContainerAndHandler(this, MicQueueEventHandler(this))
        val request = JsonEventRequest(requestTag, WaitRoomQueueEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.queueWaitUrl)
        // An empty id is sent if the argument is missing.
        request.requestData.addQueryData("roomId", getRoomId(this))
        request.enqueue()
    }
}
