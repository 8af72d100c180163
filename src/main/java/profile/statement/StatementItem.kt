/*
 * Reads a statement's id and text from JSON into a list item that always reports view type 0.
 */
package profile.statement

import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

class StatementItem(json: JsonData) : ViewTyped {
    val id = json.optString("id")
    val statement = json.optString("statement")

    init {
        json.optInt("frequency")
    }

    override fun getViewType(): Int {
        return 0
    }
}
