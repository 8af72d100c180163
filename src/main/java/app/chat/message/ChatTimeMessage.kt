package app.chat.message

import android.graphics.Color
import app.im.model.ChatMessage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The time row shown above a message that starts a new time group. */
class ChatTimeMessage(message: ChatMessage) : ChatMessageItem(message) {

    override fun getViewType(): Int = 10

    /** The message's time: "HH:mm" today, "MM-dd HH:mm" this year, else with the year. */
    val timeText: String = formatTime(message.timestamp)

    val textColor: Int = Color.WHITE

    val backgroundColor: Int = 0x33000000

    private fun formatTime(time: Long): String {
        val then = Calendar.getInstance().apply { timeInMillis = time }
        val now = Calendar.getInstance()
        val pattern = when {
            then.get(Calendar.YEAR) != now.get(Calendar.YEAR) -> "yyyy-MM-dd HH:mm"
            then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR) -> "MM-dd HH:mm"
            else -> "HH:mm"
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
    }
}
