package com.obvovik.lanling.feature.moment.datamodel.publish

import app.image.ImageLoadParam

/** A picked picture at [position], [path] being its Uri string; shown 72 dp square with rounded corners. */
class MediaImageItem(position: Int, val path: String) : MediaItem(position) {
    val imageLoadParam: ImageLoadParam = ImageLoadParam.ImageLoadParamBuilder()
        .setUrl(path)
        .setWidth(72)
        .setHeight(72)
        .setCornersRadiusInDP(8.0f)
        .build()

    override fun getViewType(): Int = 0
}
