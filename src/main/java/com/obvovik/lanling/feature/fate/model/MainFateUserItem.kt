package com.obvovik.lanling.feature.fate.model

import app.fate.recommend.model.OnlineInfo
import app.ui.list.ViewTyped
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.vip.model.VipInfo
import `in`.srain.cube.request.JsonData

/** A user the fate tab recommends, as the server sends it; [selected] marks the greet button as used. */
class MainFateUserItem(jsonData: JsonData) : ViewTyped {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val vipInfo = VipInfo(jsonData.optJson("vipInfo"))
    val verify: Boolean = jsonData.optBoolean("verify")
    val tag: String = jsonData.optString("tag")
    val soliloquy: String = jsonData.optString("soliloquy")
    var selected: Boolean = jsonData.optBoolean("selected")
    val onlineInfo = OnlineInfo(jsonData.optJson("onlineInfo"))

    override fun getViewType(): Int = 0
}
