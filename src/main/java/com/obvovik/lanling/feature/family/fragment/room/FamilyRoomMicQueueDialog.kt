package com.obvovik.lanling.feature.family.fragment.room

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.config.ApiUrls
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.queue.CancelRoomQueueEvent
import com.obvovik.lanling.event.room.queue.WaitRoomQueueEvent
import com.obvovik.lanling.feature.room.fragment.RoomMicQueueDialog
import family.room.dialog.MicQueueEventHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The mic queue of a family's voice room (argument "key_room_id", the room the user is in): shown like a room's
 * queue, but asked for by the family ([familyId]), whose managers manage it too; family.room.dialog's
 * MicQueueEventHandler keeps it current.
 */
class FamilyRoomMicQueueDialog : RoomMicQueueDialog() {

    companion object {
        val TAG: String = FamilyRoomMicQueueDialog::class.java.simpleName

        /** The family of the open queue. */
        var familyId: String = ""

        fun show(fragmentManager: FragmentManager, familyId: String, roomId: String) {
            this.familyId = familyId
            val dialog = FamilyRoomMicQueueDialog()
            dialog.arguments = Bundle().apply { putString("key_room_id", roomId) }
            dialog.showDialog(fragmentManager, TAG)
        }

        fun showQueue(dialog: FamilyRoomMicQueueDialog, event: WaitRoomQueueEvent) {
            updateQueue(dialog, event.model)
        }
    }

    override fun load() {
        AppEventBus.bindContainerAndHandler(this, MicQueueEventHandler(this))
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            /** Leaving the queue answers the room's view of it; the family's is asked for again. */
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: CancelRoomQueueEvent) {
                if (!event.isNotFromThisRequestTag(requestTag)) requestQueue()
            }
        })
        requestQueue()
    }

    private fun requestQueue() {
        val request = JsonEventRequest(requestTag, WaitRoomQueueEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.FAMILY_ROOM_WAIT_QUEUE)
        request.requestData.addQueryData("familyId", familyId)
        request.enqueue()
    }
}
