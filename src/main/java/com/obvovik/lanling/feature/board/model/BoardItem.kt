/*
 * Builds one ranking-board row from its JSON. The init block reads the user, the voice-room flag
 * and the score text once. It also builds an avatar load parameter whose size and border depend on
 * the zero-based position.
 */
package com.obvovik.lanling.feature.board.model

import com.normevo.aiyu.R
import com.obvovik.base.model.User
import image.AvatarParam
import common.util.ViewUtils
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.views.list.ListPositionedItemBase

class BoardItem(pos: Int, val jsonData: JsonData, val type: String = "default") : ListPositionedItemBase<BoardItem>(pos) {
    /**
     * The zero-based pos becomes a one-based label, so pos 0 gives "1".
     */
    val rank: String = (pos + 1).toString()
    val user: User
    val voiceRoomOpen: Boolean
    val indexName: String
    val indexNum: String
    val index: String
    val loadParam: AvatarParam

    init {
        user = User.fromJson(jsonData)
        voiceRoomOpen = jsonData.optBoolean("voiceRoom")
        indexName = jsonData.optString("countName")
        indexNum = jsonData.optString("count")
        // The count is followed by its unit name, so "520" and "pts" give "520pts".
        index = indexNum + indexName
        loadParam = AvatarParam.AvatarParamBuilder().also {
            // First place requests size 94 and every other position 62; pos 0 to 2 then get a 3 dp
            // border, and the rest get 2 dp.
            it.setUser(User.fromJson(jsonData), if (pos == 0) 94 else 62)
            it.borderColor = borderColor(pos)
            it.borderWidth = (if (pos < 3) ViewUtils.dp(3) else ViewUtils.dp(2)).toInt()
        }.build()
    }

    /**
     * pos 0 is gold and pos 2 is bronze; every other position, pos 1 and all from 3 on, gets
     * silver.
     */
    private fun borderColor(pos: Int) = when (pos) {
        0 -> ViewUtils.getColor(R.color.board_gold_crown_border)
        2 -> ViewUtils.getColor(R.color.board_bronze_crown_border)
        else -> ViewUtils.getColor(R.color.board_silver_crown_border)
    }

    override fun getViewType() = 0
}
