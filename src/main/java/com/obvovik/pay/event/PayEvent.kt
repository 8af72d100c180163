package com.obvovik.pay.event

import com.obvovik.base.event.BaseEvent

/**
 * A payment came back from the pay service: [payWay] ("ALI_PAY" or "WECHAT_PAY"), whether it was paid
 * ([success]) and the service's own result code ([errCode]).
 */
class PayEvent(val payWay: String, val success: Boolean, val errCode: String) : BaseEvent()
