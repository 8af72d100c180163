package com.obvovik.lanling.event.family.action

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.family.model.FamilySetting

/**
 * A family's settings changed: open settings pages apply [familySetting] to their switches.
 */
class SetFamilySettingEvent(val familySetting: FamilySetting) : BaseEvent()
