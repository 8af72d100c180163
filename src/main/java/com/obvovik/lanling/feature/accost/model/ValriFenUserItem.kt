/*
 * Wraps a user parsed from JSON as a selectable list row of view type 0; selection starts on and
 * only toggle can flip it.
 */
package com.obvovik.lanling.feature.accost.model

import app.ui.list.ViewTyped
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData
import java.io.Serializable

class ValriFenUserItem(jsonData: JsonData) : ViewTyped, Serializable {
    val user: User = User.fromJson(jsonData)

    var selected = true
        private set

    fun toggle() {
        selected = !selected
    }

    override fun getViewType(): Int {
        return 0
    }
}
