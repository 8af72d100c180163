package com.obvovik.lanling.event.privacy

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The signed-in user's privacy settings, as the server keeps them.
 */
class UsetPrivacySettingEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
