/*
 * Deletes a whole @mention with one backspace in the chat input and drops that member from the
 * chat controller's members. On key down of delete, it looks back from the cursor to the last @.
 * If the text from there to the cursor contains one space, as its last character, that span is
 * removed, the cursor is moved to where the span began, and true consumes the key. In every other
 * case false lets the normal one-character delete run.
 */
package family.chat.handler

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.controller.FamilyViewController

class FamilyMentionDeleteListener(private val controller: FamilyViewController) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // 如果按下了删除键
        if (keyCode == KeyEvent.KEYCODE_DEL && event!!.action == KeyEvent.ACTION_DOWN) {
            val text = controller.activity.findViewById<EditText>(R.id.edit_text).text.toString()
            // 如果原文本内容是空的，不执行删除 @ 功能
            if (text.isEmpty()) {
                return false
            }
            val cursorPosition = controller.activity.findViewById<EditText>(R.id.edit_text).selectionStart
            // 如果是最前面，不执行删除 @ 功能
            if (cursorPosition <= 0) {
                return false
            }
            // 提取当前光标之前的所有字符
            val textBeforeCursor = text.substring(0, cursorPosition)
            // 从最后一个 @ 开始截取到光标处
            val lastStart = textBeforeCursor.lastIndexOf('@')
            // 如果找不到 @ 字符，不执行删除 @ 功能
            if (lastStart == -1) {
                return false
            }
            // For "hi @Ann " with the cursor at 8, lastStart is 3 and possibleMention is "@Ann ",
            // whose first space is its last character, so it counts as a mention. "@Ann x" fails
            // because its space is not last.
            val possibleMention = textBeforeCursor.substring(lastStart)
            // 形如 "@名字 " 的才作为整体删除
            if (possibleMention.indexOf('@') == 0 && possibleMention.indexOf(' ') == possibleMention.length - 1) {
                // 是要删除的部分
                controller.activity.findViewById<EditText>(R.id.edit_text).setText(
                        controller.activity.findViewById<EditText>(R.id.edit_text).text.delete(lastStart, lastStart + possibleMention.length))
                // delete changes the Editable and returns it, and setText then applies it again,
                // so the cursor has to be placed afterwards.
                controller.activity.findViewById<EditText>(R.id.edit_text).setSelection(lastStart)
                var idx = 0
                for (member in controller.chatController.members) {
                    // The compared name is the mention without its leading @ and trailing space,
                    // so "@Ann " matches a member named "Ann". Only the first such member is
                    // removed, and breaking at once ends the loop over the changed list.
                    if (member.name == possibleMention.substring(1, possibleMention.length - 1)) {
                        controller.chatController.members.removeAt(idx)
                        break
                    }
                    idx++
                }
                return true
            }
        }
        return false
    }
}
