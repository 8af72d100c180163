/*
 * Sends a text-only WeChat message. Each call creates a WXAPI and registers it with the app's
 * WeChat id, then sends one SendMessageToWX request with the text as both body and description.
 */
package app.share

import com.obvovik.base.AppConfig
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import common.util.ViewUtils

/** Shares text to WeChat through its SDK: to a friend, or to Moments when [timeline]. */
object WechatShareHelper {

    fun share(text: String, timeline: Boolean) {
        val api = WXAPIFactory.createWXAPI(ViewUtils.getContext(), AppConfig.wechatAppId(), true)
        api.registerApp(AppConfig.wechatAppId())
        val message = WXMediaMessage(WXTextObject(text)).apply { description = text }
        api.sendReq(SendMessageToWX.Req().apply {
            // The time in milliseconds keeps transaction ids apart between calls.
            transaction = "text" + System.currentTimeMillis()
            this.message = message
            scene = if (timeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        })
    }
}
