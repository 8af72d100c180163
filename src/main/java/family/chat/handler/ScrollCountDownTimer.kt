/*
 * Scrolls a horizontal scroll view across the text view's width as the countdown elapses. Nothing
 * happens when it finishes, or when either view is null.
 */
package family.chat.handler

import android.os.CountDownTimer
import android.widget.HorizontalScrollView
import android.widget.TextView

/**
 * 倒计时期间按剩余时间比例滚动 HorizontalScrollView
 */
class ScrollCountDownTimer(
    val view: TextView?,
    val scrollView: HorizontalScrollView?,
    val totalMills: Long,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * 滚动距离 = TextView 宽度 × 已过时间占总时间的比例
     */
    override fun onTick(millisUntilFinished: Long) {
        view ?: return
        if (scrollView != null) {
            // Example: width 300, totalMills 10000 and 2500 ms left give 300 - 0.25 × 300 = 225.
            // Adding 0f forces float division.
            val scrollX = (view.width - millisUntilFinished / (totalMills + 0f) * view.width).toInt()
            scrollView.smoothScrollTo(scrollX, 0)
        }
    }

    override fun onFinish() {

    }
}
