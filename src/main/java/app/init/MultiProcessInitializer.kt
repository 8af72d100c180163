/*
 * Initializes PerformanceMonitor and sends a LogEvent that times this step and the total to
 * AppPerformanceLogClient.
 */
package app.init

import android.content.Context
import lib.framework.core.component.api.ComponentCallback as Initializer
import app.util.log.LogEvent
import app.util.log.PerformanceMonitor
import com.obvovik.base.log.AppPerformanceLogClient

class MultiProcessInitializer(@JvmField val context: Context) : Initializer {
    override fun initialize(context: Context) {
        // 打印日志
        val logEvent = LogEvent("init-multi-process-async").apply {
            start("total-time")
        }

        // 初始化日志收集
        logEvent.start("init-log-servant")
        // Uses the constructor context, not the context passed to initialize.
        PerformanceMonitor.getInstance().init(this.context)
        logEvent.end("init-log-servant")

        // Total is ended after the step, so it covers it.
        logEvent.end("total-time")
        AppPerformanceLogClient.getInstance().log(logEvent)

    }
}
