/*
 * Sends the chosen receivers to subscribers as a list of User objects.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

class DalbeVikReceiversChosenEvent(val receivers: List<User>) : BaseEvent()
