package app.cache.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.cache.db.entity.MessageEntity;
import com.obvovik.base.AppDatabase;

/** Reads and writes the local message table. */
public class CacheDaoImpl {

    private final AppDatabase db;

    public CacheDaoImpl(AppDatabase db) {
        this.db = db;
    }

    /** Stores the message, replacing the row with the same local id. */
    public void insert(MessageEntity entity) {
        ContentValues values = new ContentValues();
        values.put("id", entity.id);
        values.put("localId", entity.localId);
        values.put("chatId", entity.chatId);
        values.put("senderUid", entity.senderUid);
        values.put("targetUid", entity.targetUid);
        values.put("type", entity.type);
        values.put("time", entity.time);
        values.put("content", entity.content);
        values.put("status", entity.status);
        values.put("vendorKey", entity.vendorKey);
        db.getWritableDatabase().insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The message with this vendor key, or null. */
    public MessageEntity findByVendorKey(String vendorKey) {
        List<MessageEntity> rows = query("SELECT * FROM message WHERE vendorKey = ? LIMIT 1", vendorKey);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The chat's message with this server or local id, or null. */
    public MessageEntity findById(String chatId, String messageId) {
        List<MessageEntity> rows = query("SELECT * FROM message WHERE chatId = ? AND (id = ? OR localId = ?) LIMIT 1",
                chatId, messageId, messageId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Up to {@code limit} of the chat's messages older than {@code time}, newest first. */
    public List<MessageEntity> findBefore(String chatId, long time, int limit) {
        return query("SELECT * FROM message WHERE chatId = ? AND time < ? ORDER BY time DESC LIMIT ?",
                chatId, String.valueOf(time), String.valueOf(limit));
    }

    /** Up to {@code limit} of the chat's messages newer than {@code time}, oldest first. */
    public List<MessageEntity> findAfter(String chatId, long time, int limit) {
        return query("SELECT * FROM message WHERE chatId = ? AND time > ? ORDER BY time ASC LIMIT ?",
                chatId, String.valueOf(time), String.valueOf(limit));
    }

    private List<MessageEntity> query(String sql, String... args) {
        List<MessageEntity> rows = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                args[i] = "";
            }
        }
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                MessageEntity e = new MessageEntity();
                e.id = c.getString(c.getColumnIndexOrThrow("id"));
                e.localId = c.getString(c.getColumnIndexOrThrow("localId"));
                e.chatId = c.getString(c.getColumnIndexOrThrow("chatId"));
                e.senderUid = c.getString(c.getColumnIndexOrThrow("senderUid"));
                e.targetUid = c.getString(c.getColumnIndexOrThrow("targetUid"));
                e.type = c.getInt(c.getColumnIndexOrThrow("type"));
                e.time = c.getLong(c.getColumnIndexOrThrow("time"));
                e.content = c.getString(c.getColumnIndexOrThrow("content"));
                e.status = c.getInt(c.getColumnIndexOrThrow("status"));
                e.vendorKey = c.getString(c.getColumnIndexOrThrow("vendorKey"));
                rows.add(e);
            }
        }
        return rows;
    }

    /** The message with this server or local id in any chat, or null. */
    public MessageEntity findByMessageId(String messageId) {
        List<MessageEntity> rows = query("SELECT * FROM message WHERE id = ? OR localId = ? LIMIT 1", messageId, messageId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The database this DAO works on. */
    public AppDatabase getDb() {
        return db;
    }

    /** The statement deleting one chat's messages (its chatId bound at 1); acquire, run, then release. */
    public final DeleteByChatIdStatement deleteByChatIdStatement = new DeleteByChatIdStatement();

    /** Hands out the compiled "delete a chat's messages" statement and closes it when released. */
    public class DeleteByChatIdStatement {
        /** A compiled DELETE of the messages of the chat bound at index 1. */
        public android.database.sqlite.SQLiteStatement acquire() {
            return db.getWritableDatabase().compileStatement("DELETE FROM message WHERE chatId = ?");
        }

        /** Closes a statement handed out by {@link #acquire()}. */
        public void release(android.database.sqlite.SQLiteStatement statement) {
            statement.close();
        }
    }
}
