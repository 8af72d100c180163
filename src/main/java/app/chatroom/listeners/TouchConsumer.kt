/*
 * Shared touch listener that claims every touch event by returning true, so the view's own touch
 * handling does not receive them.
 */
package app.chatroom.listeners

import android.view.MotionEvent
import android.view.View

/**
 * 消耗触摸事件的 Listener
 */
object TouchConsumer : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
