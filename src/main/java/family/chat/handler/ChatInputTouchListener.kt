/*
 * Handles touches on the chat input area without consuming them, so the view still processes each
 * touch itself.
 */
package family.chat.handler

import android.view.MotionEvent
import android.view.View
import com.obvovik.lanling.feature.family.controller.FamilyViewController

/**
 * 输入区触摸：抬起时隐藏表情面板，并更新输入状态；不消耗触摸事件
 */
class ChatInputTouchListener(val controller: FamilyViewController) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            controller.hideEmojiPanel()
        }
        // Runs for every touch action, not only ACTION_UP, with an empty keyword and a false flag.
        controller.showStickers("", null, false)
        return false
    }
}
