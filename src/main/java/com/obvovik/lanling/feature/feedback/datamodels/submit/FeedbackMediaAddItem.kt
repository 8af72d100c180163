package com.obvovik.lanling.feature.feedback.datamodels.submit

/** The "add a picture" tile at [index] of the feedback form's picture row (shown while fewer than 3 are picked). */
class FeedbackMediaAddItem(index: Int) : FeedbackMediaItemBase(index)
