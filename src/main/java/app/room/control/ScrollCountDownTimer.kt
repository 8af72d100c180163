/*
 * Drives a horizontal scroll view from a countdown timer, so the text advances steadily as the
 * remaining time runs down.
 */
package app.room.control

import android.os.CountDownTimer
import android.widget.HorizontalScrollView
import android.widget.TextView

class ScrollCountDownTimer(
    val textView: TextView?,
    val scrollView: HorizontalScrollView?,
    val duration: Long,
    millisInFuture: Long, countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {

    }

    // scrolls the text from its start to its end over the whole duration
    override fun onTick(millisUntilFinished: Long) {
        if (textView == null) {
            return
        }
        // duration is kept apart from millisInFuture. With both equal, as RoomEventHandler passes
        // them, 15000 ms left of 60000 gives a ratio of 0.25 and a scrollX of 0.75 × the text
        // width.
        val ratio: Float = millisUntilFinished / (duration + 0.0f)
        val scrollX: Int = (textView.width - ratio * textView.width).toInt()
        scrollView?.smoothScrollTo(scrollX, 0)
    }
}
