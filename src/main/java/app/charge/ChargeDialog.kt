package app.charge

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import coin.withdraw.event.CoinRechargeDialogFragment

/** The coin recharge dialog opened when a paid call runs short of coins. */
object ChargeDialog {

    /** Shows the recharge dialog on [fm]; [from] names the page that opened it. */
    @JvmStatic
    fun show(fm: FragmentManager, from: String) {
        val dialog = CoinRechargeDialogFragment()
        dialog.arguments = Bundle().apply { putString("from", from) }
        dialog.show(fm, dialog.javaClass.simpleName)
    }
}
