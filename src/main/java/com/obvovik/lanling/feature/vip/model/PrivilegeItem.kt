/*
 * Reads a privilege's id, icon URL, name and description as strings from JSON at construction, and
 * reports list view type 0.
 */
package com.obvovik.lanling.feature.vip.model

import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData
import java.io.Serializable

class PrivilegeItem(jsonData: JsonData): ViewTyped, Serializable {

    override fun getViewType() = 0

    val id = jsonData.optString("id")
    val iconUrl = jsonData.optString("iconUrl")
    val name = jsonData.optString("name")
    val description = jsonData.optString("description")
}
