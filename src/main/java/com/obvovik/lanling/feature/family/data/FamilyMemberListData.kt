package com.obvovik.lanling.feature.family.data

import app.config.ApiUrls
import com.obvovik.lanling.event.family.FamilyMemberListEvent
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import d.a.a.a.b.family.FamilyMemberItem

/**
 * Loads a family's members page by page (FAMILY_MEMBER_LIST with "familyId"); each page, or a failure, is
 * announced with a FamilyMemberListEvent carrying [requestTag]. [myRole] is the viewer's role, kept on each row.
 */
class FamilyMemberListData(requestTag: Any, val familyId: String, myRole: FamilyRole) : FamilyPagedLoader<FamilyMemberItem>(
    requestTag, ApiUrls.FAMILY_MEMBER_LIST, { it.addQueryData("familyId", familyId) },
    { json, _ -> FamilyMemberItem(json, familyId, myRole) }, { FamilyMemberListEvent(requestTag) })
