/*
 * Parses the main family response: the user's own family is built from myFamily, and the listTypes
 * object is kept whole for later use, with its title read out.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.family.model.Family
import `in`.srain.cube.request.JsonData

class MainFamilyEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {

    val myFamily: Family
    val listMetaInfo: JsonData
    val title: String

    init {
        val familyJson = jsonData.optJson("myFamily")
        myFamily = Family(familyJson)
        listMetaInfo = jsonData.optJson("listTypes")
        title = listMetaInfo.optString("title")
    }
}
