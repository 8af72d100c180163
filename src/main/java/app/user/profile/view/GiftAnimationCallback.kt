/*
 * Chains gift animations. When one SVGA animation finishes, it hides the animation view, clears
 * the activity's giftPlaying flag and, if giftQueue still holds gifts, takes the next one and
 * starts its animation.
 */
package app.user.profile.view

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.user.UserActivity
import com.opensource.svgaplayer.SVGACallback as AnimationCallback

class GiftAnimationCallback(private val activity: UserActivity) : AnimationCallback {

    override fun onPause() {

    }

    override fun onFinished() {
        activity.findViewById<SVGAImageView>(R.id.svga_animation_view)?.visibility = View.GONE
        activity.giftPlaying = false
        // With an empty queue the chain stops here, and giftPlaying stays false.
        if (activity.giftQueue.isNotEmpty()) {
            val gift = activity.giftQueue.poll()
            activity.showGiftAnimation(gift)
        }
    }

    override fun onStep(progress: Int, percentage: Double) {

    }
}
