package com.obvovik.lanling.event.newtip

import app.newtip.model.NewTipItem
import com.obvovik.base.event.BaseEvent

/**
 * A red-dot count changed (NewTipManager); posted sticky, one subclass per tip type.
 */
open class NewTipBaseEvent(val item: NewTipItem) : BaseEvent() {
    /** The count when the event was made. */
    val num: Int = item.count.get()
}
