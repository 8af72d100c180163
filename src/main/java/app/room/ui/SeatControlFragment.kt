/*
 * Seat-control room fragment that binds the shared default room handler plus an anonymous EventBus
 * handler. The handler maps room events to seat actions: voice changes and role changes call
 * updateSeats. Down-seat clicks and kicks from the room or the seat call leaveSeat. Role and
 * invite successes show a toast. Kick, role and invite events are filtered by the fragment's
 * requestTag, while voice and down-seat events are not.
 */
package app.room.ui

import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.room.OperateUserVoiceEvent
import com.obvovik.lanling.event.room.action.InviteSetSeatEvent
import com.obvovik.lanling.event.room.action.KickOutRoomEvent
import com.obvovik.lanling.event.room.action.KickOutSeatEvent
import com.obvovik.lanling.event.room.action.RoomDownSeatActionClickEvent
import com.obvovik.lanling.event.room.action.SetRoleEvent

import app.room.base.BaseRoomFragment

import app.toast.ToastHelper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SeatControlFragment : BaseRoomFragment() {
    override fun bindEvents() {
        // Both handlers are bound to this fragment as container, so each receives events only
        // while AppEventBus keeps that binding.
        AppEventBus.bindContainerAndHandler(this, BaseRoomFragment.DefaultEventHandler(this))
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            // There is no tag check, so a voice change reported for any request refreshes the
            // seats.
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: OperateUserVoiceEvent) {
                updateSeats()
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RoomDownSeatActionClickEvent) {
                leaveSeat()
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: KickOutRoomEvent) {
                // Kick-out events only act when they carry this fragment's requestTag; being
                // kicked from the room and kicked from the seat both end in leaveSeat.
                if (event.isNotFromThisRequestTag(requestTag)) return
                leaveSeat()
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: KickOutSeatEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) return
                leaveSeat()
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: SetRoleEvent) {
                // After a tagged role change succeeds, a toast is shown and the seats are reloaded
                // so the new role appears.
                if (event.isNotFromThisRequestTag(requestTag)) return
                ToastHelper.getInstance().show("设置成功", true)
                updateSeats()
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: InviteSetSeatEvent) {
                // A tagged invite success only shows a toast; the seat list is not refreshed here.
                if (event.isNotFromThisRequestTag(requestTag)) return
                ToastHelper.getInstance().show(R.string.family_room_user_bottom_dialog_invite_set_seat_success_toast)

            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
