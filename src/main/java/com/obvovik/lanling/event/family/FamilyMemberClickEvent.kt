/*
 * Sends subscribers the User whose family member entry was clicked.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

class FamilyMemberClickEvent(val user: User) : BaseEvent()
