package com.obvovik.lanling.event.login

import com.obvovik.base.event.BaseEvent

/** WeChat's answer to an authorisation request (posted by WXEntryActivity): success, the auth code, WeChat's error code. */
class WeChatAuthEvent(success: Boolean, val code: String?, errorCode: Int) : BaseEvent() {
    val isSuccess: Boolean = success
    val errCode: Int = errorCode
}
