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

    private static final String[] TEXT_COLUMNS = {"id", "localId", "cid", "senderUid", "targetUid", "content",
            "mentionListString", "chatId", "text", "attributes"};

    /** Stores the message, replacing the row with the same local id. */
    public void insert(MessageEntity entity) {
        ContentValues values = new ContentValues();
        String[] texts = {entity.id, entity.localId, entity.cid, entity.senderUid, entity.targetUid, entity.content,
                entity.mentionListString, entity.chatId, entity.text, entity.attributes};
        for (int i = 0; i < TEXT_COLUMNS.length; i++) {
            values.put(TEXT_COLUMNS[i], texts[i]);
        }
        values.put("type", entity.type);
        values.put("time", entity.time);
        values.put("mentionAll", entity.mentionAll);
        values.put("mentioned", entity.mentioned);
        values.put("ioType", entity.ioType);
        values.put("status", entity.status);
        values.put("idType", entity.idType);
        values.put("syncPoint", entity.syncPoint);
        values.put("payloadVersion", entity.payloadVersion);
        values.put("displayTime", entity.displayTime);
        values.put("invisible", entity.invisible);
        values.put("invisibleLastContent", entity.invisibleLastContent);
        values.put("readReceipt", entity.readReceipt);
        db.getWritableDatabase().insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Removes the message with this local id. */
    public void deleteMessage(String localId) {
        db.getWritableDatabase().delete("message", "localId = ?", new String[]{localId});
    }

    /** The message with this vendor key (its server id), or null. */
    public MessageEntity findByVendorKey(String vendorKey) {
        List<MessageEntity> rows = query("SELECT * FROM message WHERE id = ? LIMIT 1", vendorKey);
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
        return query("SELECT * FROM message WHERE chatId = ? AND displayTime < ? ORDER BY displayTime DESC LIMIT ?",
                chatId, String.valueOf(time), String.valueOf(limit));
    }

    /** Up to {@code limit} of the chat's messages newer than {@code time}, oldest first. */
    public List<MessageEntity> findAfter(String chatId, long time, int limit) {
        return query("SELECT * FROM message WHERE chatId = ? AND displayTime > ? ORDER BY displayTime ASC LIMIT ?",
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
                e.cid = c.getString(c.getColumnIndexOrThrow("cid"));
                e.chatId = c.getString(c.getColumnIndexOrThrow("chatId"));
                e.senderUid = c.getString(c.getColumnIndexOrThrow("senderUid"));
                e.targetUid = c.getString(c.getColumnIndexOrThrow("targetUid"));
                e.type = c.getInt(c.getColumnIndexOrThrow("type"));
                e.time = c.getLong(c.getColumnIndexOrThrow("time"));
                e.content = c.getString(c.getColumnIndexOrThrow("content"));
                e.mentionAll = c.getInt(c.getColumnIndexOrThrow("mentionAll")) != 0;
                e.mentioned = c.getInt(c.getColumnIndexOrThrow("mentioned")) != 0;
                e.mentionListString = c.getString(c.getColumnIndexOrThrow("mentionListString"));
                e.ioType = c.getInt(c.getColumnIndexOrThrow("ioType"));
                e.status = c.getInt(c.getColumnIndexOrThrow("status"));
                e.idType = c.getInt(c.getColumnIndexOrThrow("idType"));
                e.syncPoint = c.getInt(c.getColumnIndexOrThrow("syncPoint"));
                e.payloadVersion = c.getInt(c.getColumnIndexOrThrow("payloadVersion"));
                e.displayTime = c.getLong(c.getColumnIndexOrThrow("displayTime"));
                e.invisible = c.getInt(c.getColumnIndexOrThrow("invisible")) != 0;
                e.invisibleLastContent = c.getInt(c.getColumnIndexOrThrow("invisibleLastContent")) != 0;
                e.readReceipt = c.getInt(c.getColumnIndexOrThrow("readReceipt"));
                e.text = c.getString(c.getColumnIndexOrThrow("text"));
                e.attributes = c.getString(c.getColumnIndexOrThrow("attributes"));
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

    /** The statement clearing one chat's mention flags (its chatId bound at 1); acquire, run, then release. */
    public final DeleteByChatIdStatement deleteByChatIdStatement = new DeleteByChatIdStatement();

    /** Hands out the compiled statement clearing a chat's mention flags (after a jump to them) and closes it when released. */
    public class DeleteByChatIdStatement {
        /** A compiled UPDATE clearing the mention flags of the chat bound at index 1. */
        public android.database.sqlite.SQLiteStatement acquire() {
            return db.getWritableDatabase().compileStatement("UPDATE message SET mentioned = 0 WHERE chatId = ?");
        }

        /** Closes a statement handed out by {@link #acquire()}. */
        public void release(android.database.sqlite.SQLiteStatement statement) {
            statement.close();
        }
    }
}
