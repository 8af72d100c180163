/*
 * Maps Conversation objects to and from rows of the "conversation" table, asking the helper passed
 * in for a readable or writable database on each call. insert writes all ten fields at once, and
 * loadAll and find both go through the private query, which builds a new Conversation from each
 * cursor row. delete removes rows by chatId.
 */
package app.cache.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.entity.Conversation;
import com.obvovik.base.AppDatabase;

/** Reads and writes the local conversation table. */
public class ConversationDao {

    /**
     * No database is kept here; each method fetches one from this helper when it runs.
     */
    private final AppDatabase db;

    public ConversationDao(AppDatabase db) {
        this.db = db;
    }

    /** Stores the conversation, replacing the row with the same chat id. */
    public void insert(Conversation c) {
        ContentValues values = new ContentValues();
        values.put("chatId", c.chatId);
        values.put("type", c.type);
        values.put("toUid", c.toUid);
        values.put("ext", c.ext);
        values.put("flag", c.flag);
        values.put("vendorKey", c.vendorKey);
        values.put("redPacketCount", c.redPacketCount);
        values.put("unreadCount", c.unreadCount);
        values.put("lastUpdateTime", c.lastUpdateTime);
        values.put("lastMessageId", c.lastMessageId);
        // CONFLICT_REPLACE deletes any row that clashes on a unique constraint and then inserts
        // this one, so storing the same key twice overwrites every column instead of failing.
        db.getWritableDatabase().insertWithOnConflict("conversation", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Every stored conversation, last changed first. */
    public List<Conversation> loadAll() {
        // The statement has no placeholders, so an empty argument array is passed.
        return query("SELECT * FROM conversation ORDER BY lastUpdateTime DESC", new String[0]);
    }

    /** The conversation of the chat, or null. */
    public Conversation find(String chatId) {
        List<Conversation> rows = query("SELECT * FROM conversation WHERE chatId = ?", new String[]{chatId});
        // If several rows matched, the first one the cursor returned is used; no match gives null.
        return rows.isEmpty() ? null : rows.get(0);
    }

    public void delete(String chatId) {
        // A chatId with no row deletes nothing and raises no error.
        db.getWritableDatabase().delete("conversation", "chatId = ?", new String[]{chatId});
    }

    private List<Conversation> query(String sql, String[] args) {
        List<Conversation> rows = new ArrayList<>();
        // Try-with-resources closes the cursor even when getColumnIndexOrThrow throws because a
        // column is missing.
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                Conversation e = new Conversation();
                e.chatId = c.getString(c.getColumnIndexOrThrow("chatId"));
                e.type = c.getString(c.getColumnIndexOrThrow("type"));
                e.toUid = c.getString(c.getColumnIndexOrThrow("toUid"));
                e.ext = c.getString(c.getColumnIndexOrThrow("ext"));
                e.flag = c.getInt(c.getColumnIndexOrThrow("flag"));
                e.vendorKey = c.getString(c.getColumnIndexOrThrow("vendorKey"));
                e.redPacketCount = c.getInt(c.getColumnIndexOrThrow("redPacketCount"));
                e.unreadCount = c.getInt(c.getColumnIndexOrThrow("unreadCount"));
                e.lastUpdateTime = c.getLong(c.getColumnIndexOrThrow("lastUpdateTime"));
                String lastMessageId = c.getString(c.getColumnIndexOrThrow("lastMessageId"));
                // A NULL column becomes "", so callers always get a non-null id;
                // MessageCache.getMessage returns null for an empty id.
                e.lastMessageId = lastMessageId == null ? "" : lastMessageId;
                rows.add(e);
            }
        }
        return rows;
    }
}
