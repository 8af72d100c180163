package app.cache.db.dao

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import com.obvovik.base.AppDatabase

/**
 * A read of the app's database with its arguments bound by position: [acquire] it, bind each "?", [query] it,
 * then [release] it.
 */
class MessageQuery private constructor(val sql: String, argCount: Int) {

    private val args = arrayOfNulls<String>(argCount)

    /** Binds SQL NULL at [index] (from 1). */
    fun bindNull(index: Int) {
        args[index - 1] = null
    }

    /** Binds [value] at [index] (from 1). */
    fun bindString(index: Int, value: String) {
        args[index - 1] = value
    }

    /** Nothing is held between reads. */
    fun release() {
    }

    companion object {
        @JvmStatic
        fun acquire(sql: String, argCount: Int): MessageQuery = MessageQuery(sql, argCount)

        /** Runs [query] on [db]'s readable database; the cursor is read directly whatever [copy] says. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun query(db: AppDatabase, query: MessageQuery, copy: Boolean, signal: Any?): Cursor {
            val factory = SQLiteDatabase.CursorFactory { _, driver, table, q ->
                query.args.forEachIndexed { i, arg -> if (arg == null) q.bindNull(i + 1) else q.bindString(i + 1, arg) }
                SQLiteCursor(driver, table, q)
            }
            return db.readableDatabase.rawQueryWithFactory(factory, query.sql, null, null)
        }
    }
}
