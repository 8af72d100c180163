package com.obvovik.lanling.event

/** The server's reply envelope as read by fastjson: the result code, its message and the "data" part. */
class BaseResponse {
    var code: Int = 0
    var message: String? = null
    var data: Any? = null
}
