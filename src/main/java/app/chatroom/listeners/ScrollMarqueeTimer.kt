/*
 * Count-down timer that scrolls a horizontal scroll view in step with elapsed time, moving from
 * the left edge towards the text view's full width as the count runs down.
 */
package app.chatroom.listeners

import android.os.CountDownTimer
import app.ui.binding.HorizontalScrollBinding

/**
 * 进行跑马灯滚动的计时器
 */
class ScrollMarqueeTimer(
        private val marqueeBinding: HorizontalScrollBinding,
        private val duration: Long,
        millisInFuture: Long,
        countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {

    }

    /**
     * The x target is width minus the remaining share of duration times width: with width 300,
     * duration 3000 and 1500 ms left it scrolls to 150, and it reaches 300 at 0 ms.
     */
    override fun onTick(millisUntilFinished: Long) {
        marqueeBinding.scrollView.smoothScrollTo(
                (marqueeBinding.textView.width - millisUntilFinished / (duration + 0f) * marqueeBinding.textView.width).toInt(), 0)
    }
}
