/*
 * Fills the online-users dialog when a tagged RoomDownSetUsersEvent arrives: the title gets the
 * user count, and the adapter gets the list and is refreshed.
 */
package app.room.ui

import com.normevo.aiyu.R
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.room.RoomDownSetUsersEvent
import com.obvovik.lanling.feature.room.fragment.RoomOnlineUsersDialog

import common.util.ViewUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OnlineUsersEventHandler(val dialog: RoomOnlineUsersDialog) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomDownSetUsersEvent) {
        if (event.isNotFromThisRequestTag(dialog.requestTag)) return

        dialog.viewBinding.run {
            // The title string is formatted with the list size, so an empty list shows a count of
            // 0.
            title.text =
                ViewUtils.getString(R.string.room_online_users_dialog_title, event.list.size)
        }
        // The data is set before loader.refresh() so that the refresh works on the new list.
        dialog.adapter.setData(event.list)
        dialog.adapter.loader.refresh()
    }
}
