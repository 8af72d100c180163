package com.obvovik.lanling.feature.family.data

import app.config.ApiUrls
import com.obvovik.lanling.event.family.prestige.FamilyPrestigeListEvent
import d.a.a.a.b.family.RankPeriod
import d.a.a.a.b.family.RankingItem

/**
 * Loads a family's prestige ranking for one [period] page by page (FAMILY_PRESTIGE_LIST with "familyId" and
 * "type": day, week or all); each page, or a failure, is announced with a FamilyPrestigeListEvent carrying
 * [requestTag]. Rows are numbered across pages.
 */
class FamilyPrestigeListData(requestTag: Any, val familyId: String, val period: RankPeriod) : FamilyPagedLoader<RankingItem>(
    requestTag, ApiUrls.FAMILY_PRESTIGE_LIST, { it.addQueryData("familyId", familyId); it.addQueryData("type", period.name) },
    { json, index -> RankingItem(index, json) }, { FamilyPrestigeListEvent(requestTag) })
