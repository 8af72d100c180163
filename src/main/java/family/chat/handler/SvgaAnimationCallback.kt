package family.chat.handler

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.R.id
import com.obvovik.lanling.feature.family.controller.FamilyViewController

/**
 * 坐骑动画回调：播放结束后隐藏动画和提示布局，并播放队列中的下一个
 */
class SvgaAnimationCallback(
    val svgaView: SVGAImageView,
    val controller: FamilyViewController
) : d.y.a.b {
    override fun a(i: Int, v: Double) {}
    override fun a() {
        svgaView.visibility = View.GONE
        // The flag is cleared first, so it is already false when the next queued item is passed
        // on.
        controller.isRidingPlaying = false
        if (!controller.mRidingAnimQueue.isEmpty()) {
            // The isEmpty check keeps poll's null result for an empty queue out of
            // playRidingAnimation.
            val gift = controller.mRidingAnimQueue.poll()
            controller.playRidingAnimation(gift)
        }
        val tipsLayout = controller.activity.findViewById<ConstraintLayout>(id.tips_layout)
        tipsLayout.visibility = View.GONE
    }

    override fun b() {}
}
