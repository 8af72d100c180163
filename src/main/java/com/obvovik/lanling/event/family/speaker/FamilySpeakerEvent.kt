/*
 * Event that builds a FamilySpeakerModel from the given JSON when it is constructed, and carries
 * no request tag.
 */
package com.obvovik.lanling.event.family.speaker

import app.lanling.core.feature.family.speaker.model.FamilySpeakerModel
import com.obvovik.base.event.BaseEvent
import `in`.srain.cube.request.JsonData

class FamilySpeakerEvent(jsonData: JsonData) : BaseEvent() {
    val model: FamilySpeakerModel = FamilySpeakerModel(jsonData)
}
