/*
 * Called when an SVGA gift animation ends: it hides the animation view, clears giftPlaying and
 * starts the next queued gift, if any, so queued gifts play one after another.
 */
package app.videocall2

import android.view.View
import android.widget.ImageView
import com.obvovik.lanling.R
import com.opensource.svgaplayer.SVGACallback

internal class GiftAnimationListener(private val controller: VideoCallViewController) : SVGACallback {
    override fun onPause() {
    }

    override fun onStep(currentFrame: Int, percentage: Double) {
    }

    override fun onFinished() {
        controller.fragmentActivity.findViewById<ImageView>(R.id.svga_animation_view).visibility = View.GONE
        controller.giftPlaying = false
        if (!controller.giftQueue.isEmpty()) {
            controller.showGiftAnimation(controller.giftQueue.poll())
        }
    }
}
