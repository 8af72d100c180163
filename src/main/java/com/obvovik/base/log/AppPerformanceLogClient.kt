/*
 * Routes logs to the "app-performance" topic through one eagerly created shared instance; topic is
 * a getter returning a constant, so the base constructor already reads it.
 */
package com.obvovik.base.log

class AppPerformanceLogClient : BaseLogClient() {
    override val topic: String
        get() {
            return "app-performance"
        }

    companion object {
        @JvmField val INSTANCE: AppPerformanceLogClient = AppPerformanceLogClient()
        @JvmStatic fun getInstance(): AppPerformanceLogClient = INSTANCE
    }
}
