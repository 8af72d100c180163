/*
 * Receives EventBus events on the main thread during a video call. Gifts sent or received in the
 * call are played through the controller, or queued while giftPlaying is set. A failed
 * order-status check for this call's request hangs up.
 */
package app.videocall2

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.coin.CheckOrderStatusEvent
import com.obvovik.lanling.event.gift.GiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.ReceiveGiftEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class CallEventHandler(private val controller: VideoCallViewController) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiveGiftAndSendMessageEvent) {
        // Events from other screens are ignored; each gift in the batch checks giftPlaying afresh,
        // so that flag decides which are played and which are queued.
        if (event.from != "video_call") return
        for (gift in event.gifts) {
            if (controller.giftPlaying) {
                controller.giftQueue.offer(gift)
            } else {
                controller.showGiftAnimation(gift)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReceiveGiftEvent) {
        // Only gifts from the current peer in this call are handled.
        if (event.from != "video_call" || event.senderUid != controller.peerUid) return
        val gift = event.gift
        if (controller.giftPlaying) {
            controller.giftQueue.offer(gift)
        } else {
            controller.showGiftAnimation(gift)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckOrderStatusEvent) {
        // Events answering another request are skipped by checking the controller's lock tag; only
        // a false result hangs up.
        if (event.isNotFromThisRequestTag(controller.lock)) return
        if (!event.result) {
            controller.hangupWithReason("check_order_status", false)
        }
    }
}
