package com.obvovik.lanling.feature.family.data

import app.config.ApiUrls
import com.obvovik.lanling.event.family.FamilyVoiceRoomHangupListEvent
import d.a.a.a.b.family.FamilyRoomItem

/**
 * Loads the voice rooms open in a family page by page (FAMILY_VOICE_ROOM_HANGUP_LIST with "familyId" and "type",
 * e.g. "member"); each page, or a failure, is announced with a FamilyVoiceRoomHangupListEvent carrying
 * [requestTag].
 */
class FamilyVoiceRoomHangupListData(requestTag: Any, val familyId: String, type: String) : FamilyPagedLoader<FamilyRoomItem>(
    requestTag, ApiUrls.FAMILY_VOICE_ROOM_HANGUP_LIST, { it.addQueryData("familyId", familyId); it.addQueryData("type", type) },
    { json, _ -> FamilyRoomItem(json) }, { FamilyVoiceRoomHangupListEvent(requestTag) })
