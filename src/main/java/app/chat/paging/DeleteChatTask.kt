/*
 * Deletes every cached row for one chat id as a Runnable, using the DAO's shared prepared delete
 * statement and binding the id or SQL NULL. The delete runs in its own transaction, and any
 * exception is printed and reported to the crash reporter instead of escaping.
 */
package app.chat.paging

import app.cache.db.dao.CacheDaoImpl
import com.tencent.bugly.crashreport.CrashReport
import com.obvovik.base.AppDatabase

class DeleteChatTask(val chatId: String?) : Runnable {
    override fun run() {
        try {
            val cacheDao = AppDatabase.getInstance().cacheDao() as CacheDaoImpl
            cacheDao.db.assertNotSuspendingTransaction()
            val statement = cacheDao.deleteByChatIdStatement.acquire()
            if (chatId == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, chatId)
            }
            // Deletes the chat's rows inside a transaction and hands the statement back afterwards
            cacheDao.db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                cacheDao.db.setTransactionSuccessful()
            } finally {
                cacheDao.db.endTransaction()
                cacheDao.deleteByChatIdStatement.release(statement)
            }
        } catch(e: Throwable) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
    }
}
