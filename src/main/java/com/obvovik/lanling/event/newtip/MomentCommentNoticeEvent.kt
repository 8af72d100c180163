package com.obvovik.lanling.event.newtip

import app.newtip.model.NewTipItem

/** The "comment_notice" count changed. */
class MomentCommentNoticeEvent(item: NewTipItem) : NewTipBaseEvent(item)
