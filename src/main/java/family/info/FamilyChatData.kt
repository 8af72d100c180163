/*
 * Parses one family chat JSON into read-only fields filled once at construction: room, user, VIP,
 * family, activity banner, admin flag and a countdown. Nested objects are pulled once with
 * optJson, and child fields then read from them. Because properties initialise in declaration
 * order, userJson, activity and activityInfo must stay above the fields that read them.
 */
package family.info

import com.obvovik.base.model.User
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.feature.chatroom.model.ChatroomFamily
import com.obvovik.lanling.feature.vip.model.VipInfo
import common.util.ViewUtils
import `in`.srain.cube.request.JsonData

class FamilyChatData(json: JsonData) {
    /**
     * Keeps the whole source JSON alongside the parsed fields.
     */
    val rawData = json

    /**
     * 聊天室信息
     */
    val chatroomInfo: ChatroomInfo = ChatroomInfo(json.optJson("chatroom"))
    /**
     * 用户信息
     */
    val userJson = json.optJson("user")
    val user: User = User.fromJson(userJson)
    /**
     * 城市
     */
    val city: String = userJson.optString("city")

    /**
     * user的vip信息
     */
    val vipInfo: VipInfo = VipInfo(json.optJson("vipInfo"))


    /**
     * 家族信息
     */
    val family: ChatroomFamily = ChatroomFamily(json.optJson("family"))

    val payload: JsonData = json.optJson("payload")

    /**
     * 活动信息
     */
    val activity: JsonData = json.optJson("activity")

    /**
     * 展示开工大吉的活动
     */
    val showOpenLuckBanner = activity.optBoolean("showOpenLuckBanner")
    val activityInfo = activity.optJson("activityInfo")
    /**
     * 活动的 url
     */
    val activityUrl = activityInfo.optString("activityUrl")

    /**
     * 活动 Icon
     */
    val activityIcon = activityInfo.optString("activityIcon")

    /**
     * 活动是否展示
     */
    val activityIsShow = activityInfo.optBoolean("activityIsShow")

    /**
     * 活动 SVGA Key
     */
    val activitySvgaKey = activityInfo.optString("activitySvgaKey")

    val activityName = activityInfo.optString("activityName")
    val activitySex = activityInfo.optString("sex")

    /**
     * The permission array is turned into a list by ViewUtils.asList and cast unchecked to
     * List<String>.
     */
    val permissionLabel = ViewUtils.asList(activityInfo.optJson("permission")) as List<String>;

    val adminStatus = json.optBoolean("adminStatus")


    /**
     * Fixed to true; it is not read from the JSON.
     */
    val enabled = true

    val countDown: CountDown = CountDown.createFromJson(json.optJson("countDown"))
}
