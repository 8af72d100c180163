/*
 * Moves a queue of gift animations forward one at a time. The controller's giftAnimating flag and
 * its pendingGifts queue are shared with playGiftAnimation, and this callback takes the next gift
 * whenever a play ends.
 */
package app.chat.listener

import android.view.View
import com.obvovik.lanling.R
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.feature.chat.controller.ChatViewController

/** A gift animation ended: its view hides and the next waiting gift plays. */
class SvgaAnimationCallback(private val controller: ChatViewController) : SVGACallback {
    /**
     * Pausing needs no action.
     */
    override fun onPause() {}

    override fun onFinished() {
        controller.activity.findViewById<SVGAImageView>(R.id.svga_animation_view)?.visibility = View.GONE
        // The flag is cleared before polling; an empty queue leaves the view hidden and the flag
        // false.
        controller.giftAnimating = false
        controller.pendingGifts.poll()?.let { controller.playGiftAnimation(it) }
    }

    /**
     * Per-frame progress is not used.
     */
    override fun onStep(frame: Int, percentage: Double) {}
}
