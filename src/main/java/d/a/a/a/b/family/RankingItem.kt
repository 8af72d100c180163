/*
 * Turns one ranking entry into a row: a one-based position label, the user, the count text, and an
 * avatar whose border marks the top three.
 */
package d.a.a.a.b.family

import com.normevo.aiyu.R
import com.obvovik.base.model.User
import image.AvatarParam
import common.util.ViewUtils.dp
import common.util.ViewUtils.getColor
import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

class RankingItem(i: Int, jsonData: JsonData) : ViewTyped {
    /**
     * i is zero-based, so i = 0 gives the label "1".
     */
    val index = (i + 1).toString()
    val user = User.fromJson(jsonData)
    val count = jsonData.optString("count")
    val countName = jsonData.optString("countName")
    /**
     * Puts the count above its name on two lines, so count 120 with countName points shows 120
     * over points.
     */
    val countLabel = jsonData.optString("count") + "\n" + jsonData.optString("countName")

    val avatarParams: AvatarParam = AvatarParam.AvatarParamBuilder().run {
        // Positions 0, 1 and 2 get gold, silver and bronze borders; later positions reuse the
        // silver color.
        borderColor = when(i) {
            0 -> getColor(R.color.board_gold_crown_border)
            1 -> getColor(R.color.board_silver_crown_border)
            2 -> getColor(R.color.board_bronze_crown_border)
            else -> getColor(R.color.board_silver_crown_border)
        }
        // The top three get a 3dp border; the others get 2, passed without dp conversion.
        borderWidth = if (i < 3) {
            dp(3).toInt()
        } else {
            2
        }
        // First place gets size 80 and everyone else 62; the user is parsed again from the same
        // JSON.
        setUser(User.fromJson(jsonData), if(i == 0) { 80 } else { 62 })
        build()
    }

    override fun getViewType() = 0
}
