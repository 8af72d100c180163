/*
 * Holds the reward shown after a successful check-in, read from JSON, and builds a fixed-size
 * image load request for its picture.
 */
package com.obvovik.lanling.feature.checkin.datamodel

import app.image.ImageLoadParam
import `in`.srain.cube.request.JsonData
import java.io.Serializable

class CheckInSuccessModel(jsonData: JsonData) : Serializable {
    val amount = jsonData.optString("amount")
    val type = jsonData.optString("type")
    val desc = jsonData.optString("desc")
    val imageUrl = jsonData.optString("imageUrl")
    val continuousSignInDays: Int = jsonData.optInt("continuousSignInDays")

    /**
     * Each call builds a new request from imageUrl at 176 by 128, whatever the image's own size.
     */
    fun getImageLoadParam(): ImageLoadParam {
        val imageLoadParamBuilder = ImageLoadParam.ImageLoadParamBuilder()
        imageLoadParamBuilder.setUrl(imageUrl)
        imageLoadParamBuilder.setWidth(176)
        imageLoadParamBuilder.setHeight(128)
        return imageLoadParamBuilder.build()
    }
}
