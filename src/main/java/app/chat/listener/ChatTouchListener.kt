package app.chat.listener

import android.view.MotionEvent
import android.view.View
import com.obvovik.lanling.feature.chat.controller.ChatViewController

/** Touching the message list closes the open panel and the keyboard; the list still scrolls. */
class ChatTouchListener(private val controller: ChatViewController) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            controller.closePanels()
        }
        return false
    }
}
