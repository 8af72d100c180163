package com.obvovik.lanling.event.newtip

import app.newtip.model.NewTipItem

/** The "notice_count" count changed. */
class MomentNoticeEvent(item: NewTipItem) : NewTipBaseEvent(item)
