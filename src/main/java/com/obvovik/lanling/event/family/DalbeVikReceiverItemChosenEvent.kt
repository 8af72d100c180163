package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent

/** A member row of the family gift receiver chooser was ticked or unticked; the rows hold the choice. */
class DalbeVikReceiverItemChosenEvent : BaseEvent()
