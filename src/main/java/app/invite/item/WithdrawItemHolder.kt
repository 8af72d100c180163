/*
 * Inflates one withdrawal row, keeps its amount view, then writes each item's amount into it
 * through a format string resource.
 */
package app.invite.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.list.ItemHolder
import com.normevo.aiyu.R

/** A row of the invite withdrawal amounts: the amount in yuan. */
class WithdrawItemHolder : ItemHolder<WithdrawItem>() {

    /**
     * Set only in createView, so showData must not run before the view exists.
     */
    private lateinit var amountView: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View =
        inflater.inflate(R.layout.invite_withdraw_item, parent, false).also {
            amountView = it.findViewById(R.id.amount)
        }

    override fun showData(position: Int, itemData: WithdrawItem) {
        amountView.text = amountView.context.getString(R.string.invite_withdraw_amount, itemData.amount)
    }
}
