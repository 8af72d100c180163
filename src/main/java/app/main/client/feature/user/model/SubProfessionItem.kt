package app.main.client.feature.user.model

import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

/** A sub-profession of the profession list; its name is what the profile saves as the profession. */
class SubProfessionItem(jsonData: JsonData) : ViewTyped {
    val name: String = jsonData.optString("name")

    override fun getViewType() = 0
}
