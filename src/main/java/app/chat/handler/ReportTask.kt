/*
 * A Runnable that shows CoinRechargeDialogFragment under its tag.
 */
package app.chat.handler

import coin.withdraw.event.CoinRechargeDialogFragment

class ReportTask(private val tag: String) : Runnable {

    override fun run() {
        CoinRechargeDialogFragment.show(tag)
    }
}
