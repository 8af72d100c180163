/*
 * Touch listener for the chat room: lifting a finger hides the bottom panel, and every touch event
 * clears the sticker search result.
 */
package app.chatroom.listeners

import android.view.MotionEvent
import android.view.View
import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

class ChatRoomTouchListener(private val controller: ChatRoomViewController) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            controller.hideBottomPanel()
        }
        controller.showStickerSearchResult("", null, false)
        // Returning false leaves the event to the touched view's own handling.
        return false
    }
}
