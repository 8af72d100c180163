/*
 * Bridges the event bus to the gift-receiver chooser screen: each time a
 * GiftReceiverItemChosenEvent is posted, the activity is told, on the main thread, to recompute
 * its confirm state.
 */
package app.chatroom.giftreceiver

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.chatroom.gift.GiftReceiverItemChosenEvent
import com.obvovik.lanling.feature.chatroom.activity.ChatroomGiftReceiverChooseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GiftReceiverChosenHandler(
    private val activity: ChatroomGiftReceiverChooseActivity
): SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftReceiverItemChosenEvent) {
        activity.refreshConfirmState()
    }
}
