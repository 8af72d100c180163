/*
 * Parses a family member entry: the user object, the generosity level read from that same nested
 * user JSON, VIP data and a description string.
 */
package family.info

import com.obvovik.base.model.User
import com.obvovik.lanling.feature.vip.model.VipInfo
import `in`.srain.cube.request.JsonData

class FamilyUserInfo(json: JsonData) {
    /**
     * 用户信息
     */
    val userJson = json.optJson("user")
    val user: User = User.fromJson(userJson)

    /**
     * 慷慨等级
     */
    val generosityLevel = userJson.optInt("generosityLevel")

    /**
     * VIP
     */ 
    val vipInfo: VipInfo = VipInfo(json.optJson("vipInfo"))

    /**
     * 一些描述
     */
    val desc = json.optString("desc")
}
