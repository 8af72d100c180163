package app.lanling.core.feature.family.speaker.model

import com.obvovik.base.model.User
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.feature.vip.model.VipInfo
import `in`.srain.cube.request.JsonData

/**
 * One speaker (loudspeaker) message shown over the family chat: who sent it, the text, and how long it stays.
 * [type] is "worldSpeaker" or "familySpeaker"; a family speaker carries its [familyId].
 */
class FamilySpeakerModel(jsonData: JsonData) {
    val type: String = jsonData.optString("type")
    val familyId: String = jsonData.optString("familyId")
    val user: User = User.fromJson(jsonData.optJson("user"))
    val message: String = jsonData.optString("message")
    val generosityLevel: Int = jsonData.optInt("generosityLevel")
    val vip: VipInfo = VipInfo(jsonData.optJson("vipInfo"))
    val countdown: CountDown = CountDown.createFromJson(jsonData.optJson("countDown"))
}
