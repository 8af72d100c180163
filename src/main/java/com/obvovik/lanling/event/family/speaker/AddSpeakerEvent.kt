/*
 * Wraps an add-speaker response with its request tag and exposes the JSON success flag as success.
 */
package com.obvovik.lanling.event.family.speaker

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class AddSpeakerEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val success: Boolean = jsonData.optBoolean("success")
}
