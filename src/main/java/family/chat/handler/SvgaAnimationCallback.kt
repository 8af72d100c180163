/*
 * When a mount animation ends, hides the given SVGA view, clears the riding flag and starts the
 * next queued riding animation, if there is one. It then hides the tips layout.
 */
package family.chat.handler

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.opensource.svgaplayer.SVGAImageView
import com.normevo.aiyu.R.id
import com.opensource.svgaplayer.SVGACallback
import com.obvovik.lanling.feature.family.controller.FamilyViewController

/**
 * 坐骑动画回调：播放结束后隐藏动画和提示布局，并播放队列中的下一个
 */
class SvgaAnimationCallback(
    val svgaView: SVGAImageView,
    val controller: FamilyViewController
) : SVGACallback {
    override fun onStep(i: Int, v: Double) {}
    override fun onFinished() {
        svgaView.visibility = View.GONE
        controller.isRidingPlaying = false
        if (!controller.ridingQueue.isEmpty()) {
            val gift = controller.ridingQueue.poll()
            controller.playRidingAnimation(gift)
        }
        // Hidden after the next animation is started, so the layout ends this callback GONE even
        // when another animation follows.
        val tipsLayout = controller.activity.findViewById<ConstraintLayout>(id.tips_layout)
        tipsLayout.visibility = View.GONE
    }

    override fun onPause() {}
}
