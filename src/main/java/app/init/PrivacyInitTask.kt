/*
 * Once the user has agreed to the user and privacy protocol, initializes SmAntiFraud and RPVerify
 * and logs each step's timing and the total to AppPerformanceLogClient.
 */
package app.init

import android.content.Context
import app.storage.defaultStorage
import app.util.AbTestManager
import app.util.log.LogEvent
import com.alibaba.security.realidentity.RPVerify
import com.ishumei.smantifraud.SmAntiFraud
import com.obvovik.base.AppConfig
import com.obvovik.base.log.AppPerformanceLogClient

class PrivacyInitTask(private val context: Context) : Runnable {
    override fun run() {
        // A missing flag counts as false, so nothing is initialized or logged until agreement is
        // stored.
        if (defaultStorage().getBoolean("key_user_and_privacy_protocol_agree", false).not()) {
            return
        }
        // 打印日志
        val logEvent = LogEvent("init-privacy-async").apply {
            start("total-time")
        }
        // 初始化数盟
        logEvent.start("init-sm-anti-fraud")
        SmAntiFraud.create(context, SmAntiFraud.SmOption().also {
            it.organization = AppConfig.shumeiOrganization()
            it.appId = ""
            // The anti-fraud channel is the user's A/B test group.
            it.channel = AbTestManager.getInstance().group
        })
        logEvent.end("init-sm-anti-fraud")

        // 初始化阿里实人
        logEvent.start("")
        RPVerify.init(context)
        logEvent.end("")

        // Ended after both steps, so the total covers both.
        logEvent.end("total-time")
        AppPerformanceLogClient.getInstance().log(logEvent)
    }
}
