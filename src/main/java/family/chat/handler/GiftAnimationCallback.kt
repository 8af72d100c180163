/*
 * When a gift animation ends, hides the animation view, clears the playing flag and starts the
 * next queued gift, if there is one.
 */
package family.chat.handler

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.normevo.aiyu.R.id
import com.opensource.svgaplayer.SVGACallback
import com.obvovik.lanling.feature.family.controller.FamilyViewController

/**
 * 礼物动画回调：播放结束后隐藏动画，并播放队列中的下一个
 */
class GiftAnimationCallback(val controller: FamilyViewController) :
    SVGACallback {

    override fun onStep(i: Int, v: Double) {

    }

    override fun onFinished() {
        val svgaView = controller.activity.findViewById<SVGAImageView>(id.svga_animation_view)
        svgaView.visibility = View.GONE
        // Cleared before the next gift is started, so the flag is false after the animation ends
        // even when the queue is empty.
        controller.isGiftPlaying = false
        if (!controller.giftQueue.isEmpty()) {
            val gift = controller.giftQueue.poll()
            controller.playGiftAnimation(gift)
        }
    }

    override fun onPause() {

    }
}
