package app.chatroom.listeners

import android.view.View
import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController
import com.obvovik.lanling.feature.gift.model.NormalGift

class GiftAnimationListener(private val controller: ChatRoomViewController) : d.y.a.b {
    /**
     * The busy flag is cleared before the next queued gift is polled and played; an empty queue
     * leaves the view hidden.
     */
    override fun a() {
        controller.viewBinding.svgaAnimationView.visibility = View.GONE
        controller.isGiftAnimating = false
        if (controller.giftAnimationQueue.isNotEmpty()) {
            val interesting = controller.giftAnimationQueue.poll() as NormalGift
            controller.playGiftAnimation(interesting)
        }
    }

    override fun b() {}
    override fun a(frame: Int, percentage: Double) { }
}
