/*
 * Implements AppDataSource with start and stop methods that do nothing.
 */
package app.wechat

import android.content.Context
import app.data.AppDataSource

class EmptyAppInitializer : AppDataSource {
    override fun start(context: Context) {
        // 空的app数据入口
    }

    override fun stop(context: Context) {
    }
}
