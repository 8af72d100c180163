package com.obvovik.lanling.feature.user.model

import app.main.client.feature.user.model.SubProfessionItem
import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

/** A profession of the profession list ("name") with its sub-professions ("subList"); [selected] marks the shown one. */
class UserProfessionItem(jsonData: JsonData) : ViewTyped {
    val name: String = jsonData.optString("name")
    val subProfessionLList: List<SubProfessionItem> =
        jsonData.optJson("subList").toArrayList().map { SubProfessionItem(it) }
    var selected = false

    override fun getViewType() = 0
}
