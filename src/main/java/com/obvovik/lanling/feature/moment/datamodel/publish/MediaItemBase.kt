package com.obvovik.lanling.feature.moment.datamodel.publish

import app.ui.list.ViewTyped

/** A tile of the publish form's media row, at [position] in the row. */
abstract class MediaItemBase(val position: Int) : ViewTyped
