/*
 * Returns true for every touch, so the view's own touch handling never runs.
 */
package family.chat.handler

import android.view.MotionEvent
import android.view.View

/**
 * 消耗所有触摸事件
 */
object TouchConsumeListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return true
    }
}
