/*
 * Parses a VIP tier from one JSON object: VipInfo reads the top-level fields, while productList
 * and privilegeList become item lists. Every ProductItem receives this same VipInfo instance, so
 * all products refer back to this tier.
 */
package com.obvovik.lanling.feature.vip.model

import app.image.ImageLoadParam
import app.image.ImageLoadParam.ImageLoadParamBuilder
import app.extension.kotlin.json.mapList
import `in`.srain.cube.request.JsonData
import io.reactivex.functions.Function
import java.io.Serializable

class VipProduct(
        jsonData: JsonData
) : Serializable {

    val vipInfo: VipInfo = VipInfo(jsonData)

    val products: List<ProductItem> = jsonData.optJson("productList")
            .mapList { ProductItem(it, vipInfo) }
    val privileges: List<PrivilegeItem> = jsonData.optJson("privilegeList")
            .mapList(PrivilegeItemMapper)

    object PrivilegeItemMapper : Function<JsonData, PrivilegeItem> {
        override fun apply(t: JsonData): PrivilegeItem = PrivilegeItem(t)
    }

    /**
     * Built anew on each read; unlike VipInfo's params these set no circle flag, using a 132 dp
     * square for the icon and 40 by 20 dp for the tip.
     */
    val iconImageLoadParam: ImageLoadParam
        get() = ImageLoadParamBuilder().apply {
            url = vipInfo.icon
            widthInDP = 132
            heightInDP = 132
        }.build()

    val tipImageLoadParam: ImageLoadParam
        get() = ImageLoadParamBuilder().apply {
            url = vipInfo.tipIcon
            widthInDP = 40
            heightInDP = 20
        }.build()
}
