/*
 * Receives the gift sheet's bus events on the main thread and applies each one to the dialog it
 * was built with: gift choice, count choice, receivers, backpack banners and the two give-gift
 * answers. It writes straight into the dialog's views (send button, count label) and into fields
 * such as sendGiftNum. The null-safe calls skip a view that is not there.
 */
package app.shared.main.feature.gift

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.chatroom.gift.GiftReceiversChosenEvent
import com.obvovik.lanling.event.gift.AvroomGiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.BackpackGiftListEvent
import com.obvovik.lanling.event.gift.ChatroomGiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.GiftNumSelectEvent
import com.obvovik.lanling.event.gift.GiftSelectEvent
import app.toolkit.view.ext.setTagValue
import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialog
import com.obvovik.lanling.feature.gift.model.Gift
import kotlinx.android.synthetic.main.chatroom_gift_dialog.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The chat room gift sheet's events: a picked gift, count or receivers update the sheet; the backpack answer
 * brings the banners; a give-gift answer re-enables the send button.
 */
class ChatroomGiftEventHandler(private val dialog: ChatroomGiftBottomSheetDialog) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftSelectEvent) {
        // The picked gift is what the send button sends (tag 16); an empty tab leaves nothing to send.
        dialog.send_button?.setTagValue(16, if (event.item === Gift.EMPTY) null else event.item)
        dialog.onGiftSelected(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftNumSelectEvent) {
        // With no count list yet, the event is ignored entirely and sendGiftNum keeps its old
        // value.
        val items = dialog.choiceGiftNumAdapter.items ?: return
        for (item in items) {
            // Each item is compared with == to the event's item, so choosing 10 from 1, 10 and 99
            // leaves only 10 selected.
            item.isSelected = item == event.item
        }
        dialog.sendGiftNum = event.item.num
        dialog.tv_send_gift_num?.text = event.item.num.toString()
        dialog.choiceGiftNumAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftReceiversChosenEvent) {
        dialog.showReceivers(event.users)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BackpackGiftListEvent) {
        // A failed backpack request leaves the current banners as they are.
        if (!event.isFailed) {
            dialog.updateBanners(event.banners)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: ChatroomGiveGiftAndSendMessageEvent) {
        // Either give-gift answer re-enables sending, whether it succeeded or not; the event's
        // content is not read.
        dialog.send_button?.isEnabled = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: AvroomGiveGiftAndSendMessageEvent) {
        dialog.send_button?.isEnabled = true
    }
}
