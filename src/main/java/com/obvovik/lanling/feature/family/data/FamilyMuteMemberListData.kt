package com.obvovik.lanling.feature.family.data

import app.config.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.FamilyBanUserEvent
import com.obvovik.lanling.event.family.FamilyMuteMemberListEvent
import d.a.a.a.b.family.mute.MuteItem

/**
 * Loads the members muted in family [familyId] page by page (FAMILY_MUTE_MEMBER_LIST); each page, or a failure, is
 * announced with a FamilyMuteMemberListEvent carrying [requestTag].
 */
class FamilyMuteMemberListData(requestTag: Any, val familyId: String) : FamilyPagedLoader<MuteItem>(
    requestTag, ApiUrls.FAMILY_MUTE_MEMBER_LIST, { it.addQueryData("familyId", familyId) },
    { json, _ -> MuteItem(familyId, json) }, { FamilyMuteMemberListEvent(requestTag) }) {

    companion object {
        /** Mutes ([ban] true) or unmutes [uid] in [familyId]; the reply is posted as a FamilyBanUserEvent. */
        @JvmStatic
        fun banUser(requestTag: Any, familyId: String, uid: String, ban: Boolean) {
            val request = JsonEventRequest(requestTag, FamilyBanUserEvent::class.java)
            request.requestData.setRequestUrl(ApiUrls.FAMILY_BAN_USER)
            request.requestData.addQueryData("familyId", familyId)
            request.requestData.addQueryData("uid", uid)
            request.requestData.addQueryData("ban", ban)
            request.enqueue()
        }
    }
}
