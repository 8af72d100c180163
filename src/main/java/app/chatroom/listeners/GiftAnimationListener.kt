/*
 * SVGA playback callback that drives the gift animation queue: when one animation finishes it
 * hides the SVGA view, clears isGiftAnimating and starts the next queued gift, so queued gifts
 * play one after another.
 */
package app.chatroom.listeners

import android.view.View
import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.opensource.svgaplayer.SVGACallback

class GiftAnimationListener(private val controller: ChatRoomViewController) : SVGACallback {
    override fun onFinished() {
        controller.viewBinding.svgaAnimationView.visibility = View.GONE
        controller.isGiftAnimating = false
        if (controller.giftAnimationQueue.isNotEmpty()) {
            // Queue entries must be NormalGift instances, since the polled entry is cast to that
            // type.
            val interesting = controller.giftAnimationQueue.poll() as NormalGift
            controller.playGiftAnimation(interesting)
        }
    }

    /**
     * Pause and per-frame progress are ignored.
     */
    override fun onPause() {}
    override fun onStep(frame: Int, percentage: Double) { }
}
