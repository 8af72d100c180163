/*
 * Handles bus events for the red packet send dialog it is built with. It fills the dialog's input
 * hints from the prompt event. After a send or error event it re-enables the send button, then
 * either dismisses the dialog on success or, for code 5, opens the balance dialog. Each subscriber
 * first checks the event against the fragment's lock and returns early when they don't match, so
 * replies to other requests leave this dialog alone. EventBus runs all three on the main thread,
 * where views may be changed.
 */
package app.family.redpacket.dialog

import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R.id as ViewIds
import com.obvovik.lanling.event.family.redpacket.RedPacketBasicPromptEvent
import com.obvovik.lanling.event.family.redpacket.SendRedPacketEvent

import app.family.redpacket.dialog.RedPacketCoinNotEnoughDialog as RedPacketBalanceDialogFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class RedPacketEventHandler(val fragment: RedPacketSendDialogFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RedPacketBasicPromptEvent) {
        if (event.isNotFromThisRequestTag(fragment.lock)) {
            return
        }
        // The three hints come from the prompt event: amountDesc goes to the coin amount field,
        // numDesc to the count field and title to the title field.
        fragment.requireView().findViewById<EditText>(ViewIds.coin_amount_edit_text).hint = event.amountDesc
        fragment.requireView().findViewById<EditText>(ViewIds.amount_edit_text).hint = event.numDesc
        fragment.requireView().findViewById<EditText>(ViewIds.title_edit_text).hint = event.title
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SendRedPacketEvent) {
        if (event.isNotFromThisRequestTag(fragment.lock)) {
            return
        }
        // The button is re-enabled before branching, so it is restored for every outcome; a code
        // other than success or 5 does nothing further.
        fragment.requireView().findViewById<Button>(ViewIds.send_button).isEnabled = true
        when {
            event.model.isSuccess -> {
                fragment.dismiss()
            }
            event.model.code == 5 -> {
                // Not enough balance: show the balance dialog
                val bundle = Bundle()
                // Passing the balance as a Serializable argument keeps it across fragment
                // recreation along with the balance dialog.
                bundle.putSerializable("key_family_red_packet_balance", event.model.balance)
                val balanceDialog = RedPacketBalanceDialogFragment()
                balanceDialog.arguments = bundle
                balanceDialog.show(fragment.childFragmentManager, RedPacketBalanceDialogFragment.TAG)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ErrorMessageEvent) {
        if (event.isNotFromThisRequestTag(fragment.lock)) {
            return
        }
        // An error reply only restores the button and leaves the dialog open.
        fragment.requireView().findViewById<Button>(ViewIds.send_button).isEnabled = true
    }
}
