package com.obvovik.lanling.feature.family.data

import app.config.ApiUrls
import com.obvovik.lanling.event.family.MainFamilyListEvent
import d.a.a.a.b.family.FamilyListItem

/**
 * Loads the families to discover page by page (FAMILY_LIST with "type": day or week for a ranking, all for every
 * family; set [type] and refresh to switch); each page, or a failure, is announced with a MainFamilyListEvent
 * carrying [requestTag].
 */
class FamilyListData(requestTag: Any, private val types: Array<String>) : FamilyPagedLoader<FamilyListItem>(
    requestTag, ApiUrls.FAMILY_LIST, { it.addQueryData("type", types[0]) },
    { json, _ -> FamilyListItem(json, types[0]) }, { MainFamilyListEvent(requestTag) }) {

    constructor(requestTag: Any, type: String) : this(requestTag, arrayOf(type))

    var type: String
        get() = types[0]
        set(value) {
            types[0] = value
        }
}
