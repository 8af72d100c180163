package com.obvovik.lanling.event.newtip

import app.newtip.model.NewTipItem

/** The "like_notice" count changed. */
class MomentLikeNoticeEvent(item: NewTipItem) : NewTipBaseEvent(item)
