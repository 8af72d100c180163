/*
 * Reacts to the end of an SVGA gift animation by hiding the view, clearing giftAnimating and
 * starting the next queued gift, if there is one.
 */
package app.room.control

import android.view.View
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.obvovik.lanling.feature.room.controller.RoomViewController
import com.opensource.svgaplayer.SVGACallback

class RoomAnimationListener(val controller: RoomViewController) : SVGACallback {
    override fun onPause() {
    }

    override fun onFinished() {
        controller.binding.svgaAnimationView.visibility = View.GONE
        controller.giftAnimating = false
        if (controller.pendingGifts.any()) {
            // play the next queued gift
            val gift = controller.pendingGifts.poll() as NormalGift
            controller.showGiftAnimation(gift)
        }
    }

    override fun onStep(progress: Int, progressPercent: Double) {
    }

}
