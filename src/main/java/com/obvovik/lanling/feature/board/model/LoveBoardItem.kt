/*
 * Builds one couple row of a love ranking board from JSON that holds nested femaleUser and
 * maleUser objects. The init block reads both users and their voice-room flags and builds a
 * two-line couple label. It also gives each partner an avatar parameter sized and bordered by the
 * zero-based position, following the same rules as BoardItem.
 */
package com.obvovik.lanling.feature.board.model

import com.normevo.aiyu.R
import com.obvovik.base.model.User
import image.AvatarParam
import common.util.ViewUtils
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.views.list.ListPositionedItemBase

class LoveBoardItem(pos: Int, val jsonData: JsonData, val type: String = "default") : ListPositionedItemBase<LoveBoardItem>(pos) {
    val rank: String = (pos + 1).toString()
    val index: String
    val femaleUser: User
    val femaleVoiceRoomOpen: Boolean
    val maleUser: User
    val maleVoiceRoomOpen: Boolean
    val loverDisplayName: String
    val femaleLoadParam: AvatarParam
    val maleLoadParam: AvatarParam

    init {
        // Unlike BoardItem, the score text is a single preformatted loveDesc string.
        index = jsonData.optString("loveDesc")
        femaleUser = User.fromJson(jsonData.optJson("femaleUser"))
        femaleVoiceRoomOpen = jsonData.optJson("femaleUser").optBoolean("voiceRoom")
        maleUser = User.fromJson(jsonData.optJson("maleUser"))
        maleVoiceRoomOpen = jsonData.optJson("maleUser").optBoolean("voiceRoom")
        // The male name goes on the first line and the female name on the second. A name longer
        // than 6 characters is cut to its first 4, so "Alexander" becomes "Alex", while a name of
        // exactly 6 stays whole.
        loverDisplayName = (if (maleUser.name.length > 6) maleUser.name.substring(0, 4) else maleUser.name.substring(0, maleUser.name.length)) +
                "\n" +
                if (femaleUser.name.length > 6) femaleUser.name.substring(0, 4) else femaleUser.name.substring(0, femaleUser.name.length)

        // Size is 94 for pos 0 and 62 otherwise, and the border is 3 dp for the top three and 2 dp
        // below, the same as maleLoadParam.
        femaleLoadParam = AvatarParam.AvatarParamBuilder().also {
            it.borderColor = borderColor(pos)
            it.borderWidth = (if (pos < 3) ViewUtils.dp(3) else ViewUtils.dp(2)).toInt()
            it.setUser(femaleUser, if (pos == 0) 94 else 62)
        }.build()

        maleLoadParam = AvatarParam.AvatarParamBuilder().also {
            it.borderColor = borderColor(pos)
            it.borderWidth = (if (pos < 3) ViewUtils.dp(3) else ViewUtils.dp(2)).toInt()
            it.setUser(maleUser, if (pos == 0) 94 else 62)
            it.borderColor = borderColor(pos)
        }.build()
    }

    /**
     * Gold for pos 0, bronze for pos 2, and silver for pos 1 and every position from 3 on.
     */
    private fun borderColor(pos: Int) = when (pos) {
        0 -> ViewUtils.getColor(R.color.board_gold_crown_border)
        2 -> ViewUtils.getColor(R.color.board_bronze_crown_border)
        else -> ViewUtils.getColor(R.color.board_silver_crown_border)
    }

    override fun getViewType() = 0
}
