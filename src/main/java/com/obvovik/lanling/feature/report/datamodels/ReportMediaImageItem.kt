/*
 * Image entry in the report media list: at construction it builds a 72 by 72 load parameter with 8
 * dp rounded corners from the item's path.
 */
package com.obvovik.lanling.feature.report.datamodels

import app.image.ImageLoadParam

class ReportMediaImageItem(position:Int,
                           path:String) :ReportMediaCommonItem(position,path){


    val imageLoadParam:ImageLoadParam

    init {
        val builder = ImageLoadParam.ImageLoadParamBuilder()
        builder.setUrl(path)
        builder.setWidth(72)
        builder.setHeight(72)
        builder.setCornersRadiusInDP(8.0.toFloat())
        imageLoadParam=builder.build()
    }

    override fun getViewType(): Int {
        // Images use view type 0 in the media list.
        return 0
    }

}
