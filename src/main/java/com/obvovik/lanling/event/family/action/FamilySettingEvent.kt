package com.obvovik.lanling.event.family.action

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The reply to a change of a family's settings (guest access, message no-disturb). */
class FamilySettingEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
