/*
 * Converts one ChatMessage to its entity and inserts it through the cache DAO. Any failure,
 * including the DAO cast, is printed and reported to the crash reporter.
 */
package app.chat.paging

import app.cache.db.dao.CacheDaoImpl
import app.im.model.ChatMessage
import com.tencent.bugly.crashreport.CrashReport
import com.obvovik.base.AppDatabase

class SaveMessageTask(val message: ChatMessage) : Runnable {
    override fun run() {
        try {
            val cacheDao = AppDatabase.getInstance().cacheDao()
            val entity = message.toEntity()
            (cacheDao as CacheDaoImpl).insert(entity)
        } catch(e: Throwable) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
    }
}
