/*
 * Builds one red packet record row. The user comes from the user object, while creation time,
 * grabbed amount and tag come from the nested redPacketDetail object.
 */
package d.a.a.a.b.family.redpacket

import com.obvovik.base.model.User
import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

class RedPacketItem(jsonData: JsonData) : ViewTyped {
    val user = User.fromJson(jsonData.optJson("user"))
    val redPacketDetail = jsonData.optJson("redPacketDetail")
    val createTime = redPacketDetail.optString("createTime")
    val grabbedAmount = redPacketDetail.optString("grabbedAmount")
    val tag = redPacketDetail.optString("tag")

    override fun getViewType() = 0
}
