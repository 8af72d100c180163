package app.cache.db;

import com.obvovik.base.AppDatabase;

/** A write to run against the local database. */
public interface ConversationLoader {
    void execute(AppDatabase db);
}
