package com.obvovik.lanling.feature.moment.datamodel.publish

/** A tile the media row's preview list carries: a picture or the "add" tile. */
abstract class MediaItem(position: Int) : MediaItemBase(position)
