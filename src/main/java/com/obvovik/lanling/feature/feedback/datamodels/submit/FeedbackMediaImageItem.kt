package com.obvovik.lanling.feature.feedback.datamodels.submit

/**
 * A picked picture in the feedback preview row; [uri] is the picture's content or file uri as a string.
 */
class FeedbackMediaImageItem(index: Int, val uri: String) : FeedbackMediaItemBase(index)
