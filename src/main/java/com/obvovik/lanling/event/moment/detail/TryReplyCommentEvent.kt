package com.obvovik.lanling.event.moment.detail

import app.moment.feed.card.UserCommentItem
import com.obvovik.base.event.BaseEvent

/**
 * A comment row was tapped: the detail screen makes that comment the reply target.
 */
class TryReplyCommentEvent(val comment: UserCommentItem) : BaseEvent()
