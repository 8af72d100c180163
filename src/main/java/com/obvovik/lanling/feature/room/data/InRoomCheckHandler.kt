/*
 * Acts on the answer to an enter-room check. The response's "data" object becomes a
 * GetInRoomCheckEvent. If that event grants permission, the current top activity opens
 * RoomActivity with the room id, channel id and token from the event plus the origin given at
 * construction. Otherwise the event's toast text is shown. A failed request only posts a failing
 * ErrorMessageEvent.
 */
package com.obvovik.lanling.feature.room.data

import android.content.Intent
import app.toast.ToastHelper
import com.obvovik.base.app.App
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.lanling.event.room.GetInRoomCheckEvent
import com.obvovik.lanling.feature.room.activity.RoomActivity
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

class InRoomCheckHandler(val requestTag: Any, val from: String?) : RequestDefaultHandler<GetInRoomCheckEvent>() {
    override fun onRequestFail(failData: FailData?) {
        ErrorMessageEvent(requestTag, "").fail().post()
    }

    override fun onRequestFinish(event: GetInRoomCheckEvent) {
        val activity = App.getInstance().topActivity
        if (event.permitted){
            // When no activity is on top, nothing opens and no message is shown, even though
            // permission was granted.
            activity?.let {
                val intent = Intent(activity, RoomActivity::class.java)
                intent.putExtra("key_room_id", event.roomId)
                intent.putExtra("key_room_channelId", event.channelId)
                intent.putExtra("key_room_token", event.agoraToken)
                intent.putExtra("from", from)
                activity.startActivity(intent)
            }
        } else {
            ToastHelper.getInstance().show(event.toast, true)
        }
    }

    override fun processOriginData(originData: JsonData): GetInRoomCheckEvent {
        var dataJ = originData.optJson("data");
        return GetInRoomCheckEvent(requestTag , dataJ)
    }
}
