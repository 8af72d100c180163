package com.obvovik.lanling.event.pay

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server's order for a coin package: the [payWay] chosen and the [params] the pay service takes (Alipay: the
 * signed order string under "orderInfo"; WeChat Pay: appId, partnerId, prepayId, package, nonceStr, timeStamp,
 * sign).
 */
class PreparePayEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val payWay: String = jsonData.optString("payWay")
    val params: JsonData = jsonData.optJson("params")
}
