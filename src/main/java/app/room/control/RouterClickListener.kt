/*
 * Opens the room list with the "all_channel" key from the controller's activity whenever the view
 * is clicked.
 */
package app.room.control

import android.view.View
import com.obvovik.lanling.feature.room.controller.RoomViewController
import com.obvovik.lanling.router.Router

class RouterClickListener(val controller: RoomViewController): View.OnClickListener {
    override fun onClick(view: View?) {
        Router.instance.openRoomList(controller.activity, "all_channel")
    }
}
