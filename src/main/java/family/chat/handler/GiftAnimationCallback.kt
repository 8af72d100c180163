package family.chat.handler

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.R.id
import com.obvovik.lanling.feature.family.controller.FamilyViewController

/**
 * 礼物动画回调：播放结束后隐藏动画，并播放队列中的下一个
 */
class GiftAnimationCallback(val controller: FamilyViewController) :
    d.y.a.b {

    override fun a(i: Int, v: Double) {

    }

    override fun a() {
        // The view is fetched from the activity on each call.
        val svgaView = controller.activity.findViewById<SVGAImageView>(id.svga_animation_view)
        svgaView.visibility = View.GONE
        // The flag is cleared before the next queued gift is passed to playGiftAnimation.
        controller.isGiftPlaying = false
        // The isEmpty check keeps poll's null result out of playGiftAnimation.
        if (!controller.mAnimationQueue.isEmpty()) {
            val gift = controller.mAnimationQueue.poll()
            val gift2 = gift
            controller.playGiftAnimation(gift2)
        }
    }

    override fun b() {

    }
}
