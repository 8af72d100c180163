/*
 * Parses a family profile response into ready-to-use fields when the event is constructed:
 * prestige texts, the family model, extra member info, the caller's role and the family settings.
 * Two image load parameters are then built from the same family icon, one as a small circular
 * bordered avatar and one as a tall masked background. ExtraInfo is an inner class, so each
 * instance holds a reference to its enclosing event.
 */
package com.obvovik.lanling.event.family

import android.graphics.Color
import com.normevo.aiyu.R
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.feature.family.model.Family
import com.obvovik.lanling.feature.family.model.FamilySetting
import d.a.a.a.b.family.MemberRoleItem
import app.image.ImageLoadParam
import common.util.ViewUtils
import support.view.display.util.ImageDefaults
import `in`.srain.cube.request.JsonData

class FamilyProfileEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val prestigeJson: JsonData
    val prestigeDesc: String
    val prestigeDistributionDesc: String
    val family: Family
    val familyExtra: ExtraInfo
    val role: FamilyRole
    val familySetting: FamilySetting
    val familyAvatarParam: ImageLoadParam
    val familyAvatarBackgroundParam: ImageLoadParam

    init {
        prestigeJson = jsonData.optJson("familyPrestigeInfo")
        prestigeDesc = prestigeJson.optString("prestigeDesc")
        prestigeDistributionDesc = prestigeJson.optString("distributionDesc")
        val familyJson = jsonData.optJson("family")
        // Must be assigned before the image builders below, since both of them read family.icon.
        family = Family(familyJson)
        val extraJson = jsonData.optJson("familyExtraInfo")
        familyExtra = ExtraInfo(extraJson)
        val roleName = jsonData.optString("role")
        // A role name that FamilyRole.from does not match falls back to NONE, so role is never
        // null.
        role = FamilyRole.from(roleName) ?: FamilyRole.NONE
        val settingJson = jsonData.optJson("familySetting")
        familySetting = FamilySetting.parse(settingJson)

        val builder = ImageLoadParam.ImageLoadParamBuilder()
        builder.setUrl(family.icon)
        builder.setWidth(72)
        builder.setHeight(72)
        builder.borderWidth = 10
        builder.borderColor = Color.parseColor("#f5f5f5")
        builder.circle = true
        familyAvatarParam = builder.build()

        val backgroundBuilder = ImageLoadParam.ImageLoadParamBuilder()
        backgroundBuilder.setUrl(family.icon)
        backgroundBuilder.setWidth(ImageDefaults.PLACEHOLDER)
        backgroundBuilder.setHeight(360)
        // maskColor is given a color resource id here, whereas borderColor above gets a parsed
        // color value.
        backgroundBuilder.maskColor = R.color.colorBlackSixtyOpacity
        familyAvatarBackgroundParam = backgroundBuilder.build()
    }

    inner class ExtraInfo(jsonData: JsonData) {

        val checked: Boolean = jsonData.optBoolean("checked")
        val onlineMemberCount: Int = jsonData.optInt("onlineMemberCount")
        val totalMemberCount: Int = jsonData.optInt("totalMemberCount")
        val familyJoinTipCount: Int = jsonData.optInt("familyJoinTipCount")
        /**
         * Each element of the members JSON becomes a MemberRoleItem through
         * ViewUtils.convertToList.
         */
        val memberList: List<MemberRoleItem> = ViewUtils.convertToList(jsonData.optJson("members")) {
            return@convertToList MemberRoleItem(it)
        }

    }

}
