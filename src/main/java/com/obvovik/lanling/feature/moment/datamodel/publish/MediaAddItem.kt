package com.obvovik.lanling.feature.moment.datamodel.publish

/** The "add" tile at [position], after the pictures. */
class MediaAddItem(position: Int) : MediaItem(position) {
    override fun getViewType(): Int = 1
}
