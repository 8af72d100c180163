/*
 * Jumps the message RecyclerView to its last position, itemCount - 1, without animation; for 10
 * messages that is position 9.
 */
package family.chat.handler

import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.controller.FamilyViewController

class FamilyScrollToBottomTask(private val controller: FamilyViewController) : Runnable {
    /**
     * 消息数大于 1 时滚动到最后一条
     */
    override fun run() {
        if (controller.messageAdapter.itemCount > 1) {
            controller.activity.findViewById<RecyclerView>(R.id.message_recyclerview).scrollToPosition(controller.messageAdapter.itemCount - 1)
        }
    }
}
