package app.cache.db;

import com.obvovik.base.AppDatabase;

/** A read to run against the local database; returns what it found. */
public interface DbQuery {
    Object query(AppDatabase db);
}
