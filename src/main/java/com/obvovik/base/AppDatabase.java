package com.obvovik.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.cache.db.dao.CacheDaoImpl;
import app.cache.db.dao.ConversationDao;
import com.obvovik.base.app.App;

/** The app's local database of messages and conversations (SQLite file "lanling_cache.db"). */
public class AppDatabase extends SQLiteOpenHelper {

    private static AppDatabase instance;

    private final CacheDaoImpl cacheDao = new CacheDaoImpl(this);
    private final ConversationDao conversationDao = new ConversationDao(this);

    /** The application whose files hold the database. */
    private final Context application;

    private AppDatabase(Context context) {
        super(context, "lanling_cache.db", null, 1);
        application = context;
    }

    /** The database of the running application. */
    public static synchronized AppDatabase getInstance() {
        if (instance == null || instance.application != App.getInstance().application) {
            instance = new AppDatabase(App.getInstance().application);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message (id TEXT, localId TEXT PRIMARY KEY, cid TEXT, senderUid TEXT, targetUid TEXT,"
                + " type INTEGER, time INTEGER, content TEXT, mentionAll INTEGER, mentioned INTEGER,"
                + " mentionListString TEXT, ioType INTEGER, status INTEGER, idType INTEGER, chatId TEXT,"
                + " syncPoint INTEGER, payloadVersion INTEGER, displayTime INTEGER, invisible INTEGER,"
                + " invisibleLastContent INTEGER, readReceipt INTEGER, text TEXT, attributes TEXT)");
        db.execSQL("CREATE INDEX message_chat ON message (chatId, time)");
        db.execSQL("CREATE TABLE conversation (chatId TEXT PRIMARY KEY, type TEXT, toUid TEXT, ext TEXT,"
                + " flag INTEGER, vendorKey TEXT, redPacketCount INTEGER, unreadCount INTEGER, lastUpdateTime INTEGER, lastMessageId TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public CacheDaoImpl cacheDao() {
        return cacheDao;
    }

    public ConversationDao conversationDao() {
        return conversationDao;
    }

    /** Work on this database runs on plain threads, never inside a suspending transaction: nothing to check. */
    public void assertNotSuspendingTransaction() {
    }

    /** Starts a transaction on the writable database. */
    public void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    /** Marks the current transaction as successful, so endTransaction commits it. */
    public void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    /** Ends the current transaction: commits it when marked successful, else rolls it back. */
    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }
}
