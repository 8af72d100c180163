/*
 * Queries the cache DAO by a chat message's vendor key and returns whatever the lookup yields as
 * an untyped Object.
 */
package app.cache.task;

import com.obvovik.base.AppDatabase;

import app.im.model.ChatMessage;
import app.cache.db.DbQuery;
import app.cache.db.dao.CacheDaoImpl;

/**
 * 执行数据库查询的具体实现
 */
public final class EntityQueryTask implements DbQuery {

    private final ChatMessage repository;

    public EntityQueryTask(ChatMessage repository) {
        this.repository = repository;
    }

    @Override
    public final Object query(AppDatabase db) {
        // The key is read only when query runs, and the cast throws if the DAO isn't CacheDaoImpl.
        return ((CacheDaoImpl) db.cacheDao()).findByVendorKey(this.repository.vendorKey);
    }

}
