package app.time.format

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Times as the chat screens show them. */
object TimeFormatter {

    /**
     * The time of a chat's last message for its conversation row: the hour today ("14:05"), "昨天" yesterday, the
     * month and day this year ("03-21"), else the full date ("2023-03-21"). 0 (no time) gives "".
     */
    @JvmStatic
    fun formatChatTime(time: Long): String {
        if (time <= 0) {
            return ""
        }
        val then = Calendar.getInstance().apply { timeInMillis = time }
        val now = Calendar.getInstance()
        val sameYear = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
        val dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR)
        val pattern = when {
            sameYear && dayDiff == 0 -> "HH:mm"
            sameYear && dayDiff == 1 -> return "昨天"
            sameYear -> "MM-dd"
            else -> "yyyy-MM-dd"
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
    }
}
