package app.videocall2

import android.view.View
import android.widget.ImageView
import com.obvovik.lanling.R

internal class GiftAnimationListener(private val controller: VideoCallViewController) : d.y.a.b {
    override fun b() {
    }

    override fun a(currentFrame: Int, percentage: Double) {
    }

    /**
     * When an animation ends, the view is hidden, the flag is cleared and the next queued gift
     * starts, so gifts play one at a time.
     */
    override fun a() {
        controller.fragmentActivity.findViewById<ImageView>(R.id.svga_animation_view).visibility = View.GONE
        controller.giftPlaying = false
        if (!controller.giftQueue.isEmpty()) {
            controller.showGiftAnimation(controller.giftQueue.poll())
        }
    }
}
