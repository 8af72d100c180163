/*
 * Reads every cached message of the presenter's current chat whose mentioned flag is set, using a
 * raw query straight against the database, and maps each row to a MessageEntity by column name.
 * When at least one row comes back, it asks MessageCache to load around the oldest of those
 * messages and then dispatches a DeleteChatTask for the chat. Any failure in the query or the
 * mapping is printed, reported to CrashReport and treated as no rows, so the task then ends
 * without further work.
 */
package app.chat.launch

import app.chat.paging.DeleteChatTask
import app.chat.paging.MessageCache
import com.tencent.bugly.crashreport.CrashReport
import com.obvovik.base.AppDatabase
import app.cache.db.dao.CacheDaoImpl
import app.cache.db.entity.MessageEntity
import app.cache.db.dao.MessageQuery as DBUtil
import app.cache.db.dao.MessageQuery as RoomSQLiteQuery
import android.database.Cursor

internal class LoadMentionMessagesTask(private val presenter: FamilyRoomPresenter) : Runnable {
    override fun run() {
        // Without a chat intent there is no chat id to query, so the task does nothing.
        val chatIntent = presenter.chatIntent ?: return
        var entities: List<MessageEntity>? = null
        try {
            // If the database or its dao is null, no query runs and entities stays null until it
            // is replaced by an empty list below.
            val db = AppDatabase.getInstance()
            val dao = db?.cacheDao()
            if (dao != null) {
                val _tmpChatId: String? = chatIntent.chatToken.chatId
                // The cast is needed to reach the implementation's db handle. Any other CacheDao
                // implementation throws ClassCastException, which the outer catch turns into an
                // empty result.
                val daoImpl = dao as CacheDaoImpl
                // Messages of this chat that mention the user, newest first
                val statement = RoomSQLiteQuery.acquire(
                    "SELECT * FROM message WHERE chatId = ? AND mentioned ORDER BY displayTime DESC, id DESC",
                    1
                )
                // Index 1 is the query's single placeholder. A null chat id is bound as SQL NULL,
                // and because chatId = NULL is never true in SQL, that query returns no rows.
                if (_tmpChatId == null) statement.bindNull(1)
                else statement.bindString(1, _tmpChatId)
                // If this check throws, the outer catch handles it like any other failure, so the
                // task ends with no rows.
                daoImpl.db.assertNotSuspendingTransaction()
                val c: Cursor = DBUtil.query(daoImpl.db, statement, false, null)
                try {
                    // Column indexes are looked up once, before the loop. A missing column makes
                    // getColumnIndexOrThrow throw, which also ends up as an empty result through
                    // the outer catch.
                    val _cursorIndexOfId = c.getColumnIndexOrThrow("id")
                    val _cursorIndexOfLocalId = c.getColumnIndexOrThrow("localId")
                    val _cursorIndexOfCid = c.getColumnIndexOrThrow("cid")
                    val _cursorIndexOfSenderUid = c.getColumnIndexOrThrow("senderUid")
                    val _cursorIndexOfTargetUid = c.getColumnIndexOrThrow("targetUid")
                    val _cursorIndexOfType = c.getColumnIndexOrThrow("type")
                    val _cursorIndexOfTime = c.getColumnIndexOrThrow("time")
                    val _cursorIndexOfContent = c.getColumnIndexOrThrow("content")
                    val _cursorIndexOfMentionAll = c.getColumnIndexOrThrow("mentionAll")
                    val _cursorIndexOfMentioned = c.getColumnIndexOrThrow("mentioned")
                    val _cursorIndexOfMentionListString = c.getColumnIndexOrThrow("mentionListString")
                    val _cursorIndexOfIoType = c.getColumnIndexOrThrow("ioType")
                    val _cursorIndexOfStatus = c.getColumnIndexOrThrow("status")
                    val _cursorIndexOfIdType = c.getColumnIndexOrThrow("idType")
                    val _cursorIndexOfChatId = c.getColumnIndexOrThrow("chatId")
                    val _cursorIndexOfSyncPoint = c.getColumnIndexOrThrow("syncPoint")
                    val _cursorIndexOfPayloadVersion = c.getColumnIndexOrThrow("payloadVersion")
                    val _cursorIndexOfDisplayTime = c.getColumnIndexOrThrow("displayTime")
                    val _cursorIndexOfInvisible = c.getColumnIndexOrThrow("invisible")
                    val _cursorIndexOfInvisibleLastContent = c.getColumnIndexOrThrow("invisibleLastContent")
                    val _cursorIndexOfReadReceipt = c.getColumnIndexOrThrow("readReceipt")
                    val _cursorIndexOfText = c.getColumnIndexOrThrow("text")
                    val _cursorIndexOfAttributes = c.getColumnIndexOrThrow("attributes")
                    // The list is presized to the cursor's row count.
                    val _result = ArrayList<MessageEntity>(c.getCount())
                    // Rows arrive in query order, newest displayTime first with id breaking ties,
                    // and the list keeps that order.
                    while (c.moveToNext()) {
                        val _item = MessageEntity()
                        val _tmp: String?
                        _tmp = c.getString(_cursorIndexOfId)
                        _item.id = _tmp
                        val _tmp_1: String?
                        _tmp_1 = c.getString(_cursorIndexOfLocalId)
                        _item.localId = _tmp_1
                        val _tmp_2: String?
                        _tmp_2 = c.getString(_cursorIndexOfCid)
                        _item.cid = _tmp_2
                        val _tmp_3: String?
                        _tmp_3 = c.getString(_cursorIndexOfSenderUid)
                        _item.senderUid = _tmp_3
                        val _tmp_4: String?
                        _tmp_4 = c.getString(_cursorIndexOfTargetUid)
                        _item.targetUid = _tmp_4
                        val _tmp_5: Int
                        _tmp_5 = c.getInt(_cursorIndexOfType)
                        _item.type = _tmp_5
                        val _tmp_6: Long
                        _tmp_6 = c.getLong(_cursorIndexOfTime)
                        _item.time = _tmp_6
                        val _tmp_7: String?
                        _tmp_7 = c.getString(_cursorIndexOfContent)
                        _item.content = _tmp_7
                        val _tmp_8: Boolean
                        val _tmp_9: Int
                        // Boolean columns are stored as integers, so any nonzero value reads as
                        // true. For example, 1 and 2 both give true and 0 gives false; the same
                        // rule applies to mentioned, invisible and invisibleLastContent.
                        _tmp_9 = c.getInt(_cursorIndexOfMentionAll)
                        _tmp_8 = _tmp_9 != 0
                        _item.mentionAll = _tmp_8
                        val _tmp_10: Boolean
                        val _tmp_11: Int
                        _tmp_11 = c.getInt(_cursorIndexOfMentioned)
                        _tmp_10 = _tmp_11 != 0
                        _item.mentioned = _tmp_10
                        val _tmp_12: String?
                        _tmp_12 = c.getString(_cursorIndexOfMentionListString)
                        _item.mentionListString = _tmp_12
                        val _tmp_13: Int
                        _tmp_13 = c.getInt(_cursorIndexOfIoType)
                        _item.ioType = _tmp_13
                        val _tmp_14: Int
                        _tmp_14 = c.getInt(_cursorIndexOfStatus)
                        _item.status = _tmp_14
                        val _tmp_15: Int
                        _tmp_15 = c.getInt(_cursorIndexOfIdType)
                        _item.idType = _tmp_15
                        val _tmp_16: String?
                        _tmp_16 = c.getString(_cursorIndexOfChatId)
                        _item.chatId = _tmp_16
                        val _tmp_17: Int
                        _tmp_17 = c.getInt(_cursorIndexOfSyncPoint)
                        _item.syncPoint = _tmp_17
                        val _tmp_18: Int
                        _tmp_18 = c.getInt(_cursorIndexOfPayloadVersion)
                        _item.payloadVersion = _tmp_18
                        val _tmp_19: Long
                        _tmp_19 = c.getLong(_cursorIndexOfDisplayTime)
                        _item.displayTime = _tmp_19
                        val _tmp_20: Boolean
                        val _tmp_21: Int
                        _tmp_21 = c.getInt(_cursorIndexOfInvisible)
                        _tmp_20 = _tmp_21 != 0
                        _item.invisible = _tmp_20
                        val _tmp_22: Boolean
                        val _tmp_23: Int
                        _tmp_23 = c.getInt(_cursorIndexOfInvisibleLastContent)
                        _tmp_22 = _tmp_23 != 0
                        _item.invisibleLastContent = _tmp_22
                        val _tmp_24: Int
                        _tmp_24 = c.getInt(_cursorIndexOfReadReceipt)
                        _item.readReceipt = _tmp_24
                        val _tmp_25: String?
                        _tmp_25 = c.getString(_cursorIndexOfText)
                        _item.text = _tmp_25
                        val _tmp_26: String?
                        _tmp_26 = c.getString(_cursorIndexOfAttributes)
                        _item.attributes = _tmp_26
                        _result.add(_item)
                    }
                    // Assigned only after every row is mapped, so a failure partway through never
                    // leaves a partial list in entities.
                    entities = _result
                } finally {
                    // Runs even when mapping throws, so the cursor is closed and the statement
                    // released before the outer catch sees the error.
                    c.close()
                    statement.release()
                }
            }
        } catch (exception: Throwable) {
            exception.printStackTrace()
            CrashReport.postCatchedException(exception)
            entities = emptyList()
        }
        // Covers the path where the dao was null and no query ran.
        entities = entities ?: emptyList()
        // With no mentioned message, neither the cache load nor the delete task runs.
        if (entities.isEmpty()) {
            return
        }
        val chatToken = chatIntent.chatToken
        // Because of the descending order, the last entity is the oldest mentioned message. For
        // example, display times 30, 20 and 10 make the row with time 10 the anchor for
        // loadAroundMessageId.
        MessageCache.instance.loadAroundMessageId(chatToken.chatId, entities.last().id)
        // Handed to Dispatcher.execute only after loadAroundMessageId has been called, using the
        // same chat id.
        platform.core.kit.thread.Dispatcher.execute(DeleteChatTask(chatIntent.chatToken.chatId))
    }
}
