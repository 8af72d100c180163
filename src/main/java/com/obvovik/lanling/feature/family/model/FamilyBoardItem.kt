package com.obvovik.lanling.feature.family.model

import app.image.ImageLoadParam
import app.ui.list.ViewTyped
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData
import image.AvatarParam

/**
 * One row of a family board (the girls' or boys' ranking): its place [index] (-1 for the top-1 entry), the
 * ranked [user], the count text [desc] and the board it belongs to ([boardType] "girl" or "boy").
 */
class FamilyBoardItem(val index: Int, jsonData: JsonData, val boardType: String) : ViewTyped {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val desc: String = jsonData.optString("desc")

    /** The user's round avatar, 54 dp. */
    val loadParam: ImageLoadParam = AvatarParam.AvatarParamBuilder().run {
        setUser(user, 54)
        circle = true
        build()
    }

    override fun getViewType(): Int = 0
}
