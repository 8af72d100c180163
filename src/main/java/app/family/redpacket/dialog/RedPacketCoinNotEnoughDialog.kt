/*
 * Shows a full-screen dimmed dialog with the coin balance the caller put in the arguments, plus a
 * close button and a charge button. The style is set in onCreate, before the dialog is built. The
 * views are filled in onViewCreatedSafely, where each button gets one of the two InitBind
 * handlers, both given this dialog.
 */
package app.family.redpacket.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.dialog.BaseDialogFragment2
import com.normevo.aiyu.R as AppR
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.fragment.redpacket.RedPacketCoinNotEnoughDialogInitBind1
import com.obvovik.lanling.feature.family.fragment.redpacket.RedPacketCoinNotEnoughDialogInitBind2
import common.view.onClick

/**
 * Says the coins are too few for the red packet; the coin balance comes in the "key_family_red_packet_balance"
 * argument. The close button closes it.
 */
class RedPacketCoinNotEnoughDialog : BaseDialogFragment2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, ahead of onCreateDialog, so the no-title dim style is in place when the
        // dialog window is made.
        setStyle(STYLE_NO_TITLE, AppR.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(AppR.layout.family_red_packet_coin_not_enough_dialog, container, false)

    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        // Read as any Serializable and shown by its toString: a balance of 120 fills the format
        // string with "120", and a missing argument shows "0".
        val balance = arguments?.getSerializable("key_family_red_packet_balance")
        view.findViewById<TextView>(R.id.balance).text = getString(AppR.string.family_red_packet_balance, balance?.toString() ?: "0")
        view.findViewById<View>(R.id.close).onClick(RedPacketCoinNotEnoughDialogInitBind1(this))
        view.findViewById<View>(R.id.charge).onClick(RedPacketCoinNotEnoughDialogInitBind2(this))
    }

    companion object {
        val TAG: String = RedPacketCoinNotEnoughDialog::class.java.simpleName
    }
}
