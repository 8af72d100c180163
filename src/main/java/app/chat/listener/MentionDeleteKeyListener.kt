package app.chat.listener

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.controller.ChatViewController

/**
 * Delete right after an "@name " mention removes the whole mention, and the user from those to be
 * mentioned; any other delete is left to the input.
 */
class MentionDeleteKeyListener(private val controller: ChatViewController) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DEL || event?.action != KeyEvent.ACTION_DOWN) return false
        val editText = controller.activity.findViewById<EditText>(R.id.edit_text)
        val text = editText.text.toString()
        val cursor = editText.selectionStart
        if (text.isEmpty() || cursor <= 0) return false
        val before = text.substring(0, cursor)
        val start = before.lastIndexOf('@')
        if (start == -1) return false
        val mention = before.substring(start)
        if (mention.indexOf(' ') != mention.length - 1) return false
        editText.text.delete(start, start + mention.length)
        editText.setSelection(start)
        val name = mention.substring(1, mention.length - 1)
        val atUsers = controller.presenter.atUsers
        atUsers.firstOrNull { it.name == name }?.let { atUsers.remove(it) }
        return true
    }
}
