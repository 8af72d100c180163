/*
 * Event carrying the list position and URL of a feedback picture to delete.
 */
package com.obvovik.lanling.event.feedback.submit

import com.obvovik.base.event.BaseEvent

class FeedbackDeletePictureEvent(val position: Int, val url: String) : BaseEvent()
