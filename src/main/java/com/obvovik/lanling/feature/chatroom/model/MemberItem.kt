/*
 * Models one row of a chatroom member list, built from a JSON entry. The entry's nested "user"
 * object supplies the profile fields, and the entry itself supplies online, mute and countdown
 * data. All read-only fields are fixed in init, while selected and isManaging are mutable row
 * state. isSameItem matches rows by user. isSameItemContent also compares age, verified and online
 * info, so changes to mute state, prestige or generosity level are not seen as content changes.
 */
package com.obvovik.lanling.feature.chatroom.model

import image.AvatarParam
import app.fate.recommend.model.OnlineInfo
import common.util.ViewUtils
import com.obvovik.base.model.User
import com.obvovik.base.utils.time.CountDown
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.views.list.ListPositionedItemBase

open class MemberItem(position: Int, jsonData: JsonData, chatroomId: String) :
    ListPositionedItemBase<MemberItem>(position) {
    /**
     * 用户
     */
    val user: User

    /**
     * 年龄
     */
    val age: String
    /**
     * 是否认证
     */
    val verified: Boolean
    /**
     * 是不是房主
     */
    val isOwner: Boolean
    /**
     * 在线信息
     */
    val onlineInfo: OnlineInfo

    /**
     * 声望
     */
    val prestige: Int

    /**
     * 土豪等级
     */
    val generosityLevel: Int

    /**
     * 用户信息
     */
    val userJsonData: JsonData

    val avatarLoadParam: AvatarParam

    /**
     * 是否被选中
     */
    var selected: Boolean = false

    /**
     * 是否被禁言
     */
    val isMuted: Boolean

    /**
     * 禁言剩余时间
     */
    val mutedCountDown: CountDown

    val chatroomId: String

    /**
     * 是否处于管理状态
     */
    var isManaging: Boolean = false

    init {
        this.userJsonData = jsonData.optJson("user")
        this.user = User.fromJson(this.userJsonData)
        this.age = this.userJsonData.optString("age")
        this.verified = this.userJsonData.optBoolean("verified")
        this.isOwner = this.userJsonData.optBoolean("owner")
        this.onlineInfo = OnlineInfo(jsonData.optJson("onlineInfo"))
        // Prestige and generosity level fall back to 0 when the user JSON lacks them.
        this.prestige = this.userJsonData.optInt("prestige", 0)
        this.generosityLevel = this.userJsonData.optInt("generosityLevel", 0)
        val builder = AvatarParam.AvatarParamBuilder()
        builder.setUser(this.user, 54)
        // The border width is converted from 8 dp and truncated to whole pixels for the avatar
        // parameters built once per item.
        builder.borderWidth = ViewUtils.dp(8).toInt()
        this.avatarLoadParam = builder.build()
        this.isMuted = jsonData.optBoolean("muted")
        this.mutedCountDown = CountDown.createFromJson(jsonData.optJson("mutedCountDown"))
        this.chatroomId = chatroomId
    }

    override fun isSameItem(other: MemberItem?): Boolean {
        if (this === other) {
            return true
        }
        // When other is null, the user is compared with null, so a non-null user gives false.
        return this.user == other?.user
    }

    override fun isSameItemContent(other: MemberItem?): Boolean {
        // A null other fails here unless this user is also null.
        if (this.user != other?.user) {
            return false
        }

        if (this.age != other?.age) {
            return false
        }

        if (this.verified != other?.verified) {
            return false
        }

        return if (this.onlineInfo != other?.onlineInfo) {
            false
        } else true
    }

    /**
     * Every member row uses view type 0.
     */
    override fun getViewType(): Int {
        return 0
    }
}
