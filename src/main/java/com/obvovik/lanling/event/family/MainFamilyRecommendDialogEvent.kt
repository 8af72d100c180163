/*
 * Parses a family recommendation dialog response into plain string fields for the chat, the person
 * and the family.
 */
package com.obvovik.lanling.event.family

import com.normevo.aiyu.R
import com.obvovik.base.event.BaseJsonEvent
import app.image.ImageLoadParam
import common.util.ViewUtils
import `in`.srain.cube.request.JsonData

class MainFamilyRecommendDialogEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData){
    val chatId: String = jsonData.optString("chatId")
    val name: String = jsonData.optString("name")
    val avatar: String = jsonData.optString("avatar")
    val title: String = jsonData.optString("title")
    val desc: String = jsonData.optString("desc")
    val familyName: String = jsonData.optString("familyName")
    val familyId: String = jsonData.optString("familyId")

    /**
     * A getter with no backing field, so every access builds a new ImageLoadParam from the current
     * avatar: a 72 by 72 circle with a ViewUtils.dp(2) border truncated to Int and a resource
     * border color.
     */
    val avatarLoadParam: ImageLoadParam
        get(){
            val builder = ImageLoadParam.ImageLoadParamBuilder()
            builder.setWidth(72)
            builder.setHeight(72)
            builder.circle = true
            // 边框 2dp
            builder.borderWidth = ViewUtils.dp(2).toInt()
            builder.borderColor = ViewUtils.getColor(R.color.user_info_avatar_border)
            builder.setUrl(avatar)
            return  builder.build()
        }
}
