package com.obvovik.lanling.share

import com.obvovik.base.event.BaseEvent

/** A share went out (the share sheet was used). */
class ShareSuccessEvent : BaseEvent()
