package com.obvovik.lanling.feature.feedback.datamodels.submit

/**
 * One cell of the feedback form's picture preview row, at position [index].
 */
abstract class FeedbackMediaItemBase(val index: Int)
