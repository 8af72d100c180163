package app.family.model

import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

/**
 * One button of a user panel's action grid, as the panel answer lists it: the [action] key a click asks the panel's
 * action factory for, its [name] and [icon]. [requestTag] is the panel's, carried to the click event.
 */
class UserItem(val requestTag: Any, jsonData: JsonData) : ViewTyped {

    val action: String = jsonData.optString("action")
    val name: String = jsonData.optString("name")
    val icon: String = jsonData.optString("icon")

    override fun getViewType(): Int = 0
}
