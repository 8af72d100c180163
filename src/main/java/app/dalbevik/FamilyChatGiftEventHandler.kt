/*
 * Gift sheet events arrive here on the main thread and are applied to the dialog's views and
 * state. Each view is looked up again through dialog.view, so a step does nothing while the sheet
 * has no view. A count pick also stores the count in the dialog, where the gift picker only
 * forwards the event after tagging the send button.
 */
package app.dalbevik

import android.widget.Button
import android.widget.TextView
import app.toolkit.view.ext.setTagValue
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.family.DalbeVikReceiversChosenEvent
import com.obvovik.lanling.event.gift.FamilyGiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.GiftNumSelectEvent
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.feature.gift.FamilyChatGiftBottomSheetDialog
import com.obvovik.lanling.feature.gift.model.Gift
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The family gift sheet's events: a picked gift, count or receivers update the sheet; a give-gift answer
 * re-enables the send button.
 */
class FamilyChatGiftEventHandler(private val dialog: FamilyChatGiftBottomSheetDialog) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftSelectEvent) {
        // The picked gift is what the send button sends (tag 16); an empty tab leaves nothing to send.
        dialog.view?.findViewById<Button>(R.id.send_button)?.setTagValue(16, if (event.item === Gift.EMPTY) null else event.item)
        dialog.onGiftSelected(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftNumSelectEvent) {
        // With no count items loaded, the event is ignored and sendGiftNum keeps its old value.
        val items = dialog.getChoiceGiftNumAdapter().items ?: return
        for (item in items) {
            // Only items equal to the picked one stay selected: picking 10 from 1, 10 and 99
            // clears the old mark on 1.
            item.isSelected = item == event.item
        }
        dialog.sendGiftNum = event.item.num
        dialog.view?.findViewById<TextView>(R.id.tv_send_gift_num)?.text = event.item.num.toString()
        // Redraws every row so the cleared and new marks both show.
        dialog.getChoiceGiftNumAdapter().notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DalbeVikReceiversChosenEvent) {
        dialog.showReceivers(event.receivers)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: FamilyGiveGiftAndSendMessageEvent) {
        dialog.view?.findViewById<Button>(R.id.send_button)?.isEnabled = true
    }
}
