package app.init

import android.content.Context
import app.startup.core.init.Initializer
import app.util.log.LogEvent
import app.util.log.PerformanceMonitor
import com.obvovik.base.log.AppPerformanceLogClient

class MultiProcessInitializer(private val appContext: Context) : Initializer {
    override fun initialize(context: Context) {
        // 打印日志
        val logEvent = LogEvent("init-multi-process-async").apply {
            start("total-time")
        }

        // 初始化日志收集
        logEvent.start("init-log-servant")
        PerformanceMonitor.getInstance().init(appContext)
        logEvent.end("init-log-servant")

        logEvent.end("total-time")
        AppPerformanceLogClient.getInstance().record(logEvent)

    }
}
