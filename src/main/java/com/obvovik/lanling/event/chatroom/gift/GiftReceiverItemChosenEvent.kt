package com.obvovik.lanling.event.chatroom.gift

import com.obvovik.base.event.BaseEvent

/** A member row of the gift receiver chooser was ticked or unticked; the rows hold the choice. */
class GiftReceiverItemChosenEvent : BaseEvent()
