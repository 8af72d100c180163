/*
 * Makes backspace remove a whole mention at once: on a delete key-down it looks back from the
 * cursor to the nearest @ and, when that span is a finished mention, deletes it in one step and
 * consumes the key; otherwise the key falls through to normal editing.
 */
package app.chatroom.listeners

import android.view.KeyEvent
import android.view.View
import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

class MentionDeleteKeyListener(private val controller: ChatRoomViewController) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key-down of the delete key is examined, so the key-up that follows is never
        // acted on.
        if (keyCode == KeyEvent.KEYCODE_DEL && event?.action == KeyEvent.ACTION_DOWN) {
            val originText = controller.viewBinding.editText.text.toString()
            // An empty field is left to the default delete behaviour.
            if (originText.isEmpty()) {
                return false
            }
            val index = controller.viewBinding.editText.selectionStart
            var selectionEnd = controller.viewBinding.editText.selectionEnd
            // With the cursor at position 0 there is nothing before it to inspect.
            if (index > 0) {
                // 先找最近的 @ 符号
                val lastIndexAt = originText.substring(0, index).lastIndexOf('@')
                if (lastIndexAt != -1) {
                    val mentionText = originText.substring(lastIndexAt, index)
                    // The first space must be the span's last character: in "hi @Tom " with the
                    // cursor at 8, the @ is at 3 and the span "@Tom " has its first space at 4, so
                    // positions 3 to 8 are deleted and the cursor moves to 3; with the cursor at 6
                    // the span "@To" has no space and a normal delete happens.
                    if (mentionText.indexOf('@') == 0 && mentionText.indexOf(' ') == mentionText.length - 1) {
                        // 如果确实是以 @ 开始, 并且第一个空格就在末尾的话
                        // 就把起始位置到光标位置的文字删除
                        controller.viewBinding.editText.setText(controller.viewBinding.editText.text!!.delete(lastIndexAt, lastIndexAt+mentionText.length))
                        // 然后把光标设置到原本 @ 的位置
                        controller.viewBinding.editText.setSelection(lastIndexAt)
                        // consume 掉本次按键事件
                        return true
                    }
                }
            }
        }
        // Returning false lets the EditText delete a single character as usual.
        return false
    }
}
