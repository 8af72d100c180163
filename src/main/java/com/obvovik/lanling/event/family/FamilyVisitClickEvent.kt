/*
 * Click event asking to visit a family; from defaults to "default".
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent

class FamilyVisitClickEvent(val familyId: String,
                            val from: String = "default") : BaseEvent()
