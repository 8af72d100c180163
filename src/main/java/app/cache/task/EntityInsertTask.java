/*
 * Wraps one chat message as a loader task; each execute call converts the message to an entity and
 * inserts it through the cache DAO.
 */
package app.cache.task;

import com.obvovik.base.AppDatabase;

import app.im.model.ChatMessage;
import app.cache.db.ConversationLoader;
import app.cache.db.dao.CacheDaoImpl;

/**
 * 执行数据库插入的具体实现
 */
public final class EntityInsertTask implements ConversationLoader {

    /**
     * 外部传进来的实体
     */
    private final ChatMessage repository;

    /**
     * 外部初始化该类的时候传进去
     */
    public EntityInsertTask(ChatMessage repository) {
        this.repository = repository;
    }

    /**
     * The conversion runs here, not in the constructor; the cast fails for any other DAO
     * implementation.
     */
    @Override
    public final void execute(AppDatabase db) {
        ((CacheDaoImpl) db.cacheDao()).insert(this.repository.toEntity());
    }

}
