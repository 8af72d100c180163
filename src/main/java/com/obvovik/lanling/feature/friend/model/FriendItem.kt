package com.obvovik.lanling.feature.friend.model

import app.ui.list.ViewTyped
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/**
 * One row of the friend, fans or subscribe list: the user, at its position in the list. All rows
 * share view type 0.
 */
class FriendItem(val position: Int, val user: User) : ViewTyped {

    /** A row from one entry of the list response: the entry's "user" object, or the entry itself. */
    constructor(position: Int, jsonData: JsonData) :
        this(position, User.fromJson(if (jsonData.has("user")) jsonData.optJson("user") else jsonData))

    override fun getViewType(): Int = 0
}
