/*
 * Process-wide holder for an IWXAPI instance. It is null until some code assigns it.
 */
package app.wechat

import com.tencent.mm.opensdk.openapi.IWXAPI

object WechatApiHolder {
    var api: IWXAPI? = null
}
