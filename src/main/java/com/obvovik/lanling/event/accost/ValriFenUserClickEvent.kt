package com.obvovik.lanling.event.accost

import android.view.View
import com.obvovik.base.event.BaseEvent

/** A user card of the quick-accost dialog was tapped: [clickView] carries the user, [checkView] shows the choice. */
class ValriFenUserClickEvent(val clickView: View, val checkView: View) : BaseEvent()
