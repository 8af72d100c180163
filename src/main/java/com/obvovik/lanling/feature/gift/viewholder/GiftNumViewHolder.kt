/*
 * Binds GiftNumItem entries to rows of the gift count picker. createView inflates the row once and
 * keeps its two text views, so it must run before showData refills them for each item. The row
 * never changes the selection itself; it leaves that to whoever handles the event it posts.
 */
package com.obvovik.lanling.feature.gift.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.list.ItemHolder
import com.normevo.aiyu.R
import com.obvovik.lanling.event.gift.GiftNumSelectEvent
import com.obvovik.lanling.feature.gift.model.GiftNumItem

/** One row of the gift count picker: the count and its caption, highlighted when picked; a tap posts [GiftNumSelectEvent]. */
class GiftNumViewHolder : ItemHolder<GiftNumItem>() {
    private lateinit var num: TextView
    private lateinit var text: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.gift_num_item, parent, false)
        num = view.findViewById(R.id.gift_num)
        text = view.findViewById(R.id.gift_num_text)
        // mItemData is read when the tap happens, so the event carries the item shown at that
        // moment; when it is null, the tap posts nothing.
        view.setOnClickListener { mItemData?.let { GiftNumSelectEvent(it).post() } }
        return view
    }

    override fun showData(position: Int, itemData: GiftNumItem) {
        // The "send all" entry shows no number, only its caption.
        num.text = if (itemData.isAll) "" else itemData.num.toString()
        text.text = itemData.text
        mCurrentView.isSelected = itemData.isSelected
    }
}
