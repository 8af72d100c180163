/*
 * Keeps the memory trimmables that register through this registry and passes each trim level to
 * every one registered at the time trim runs.
 */
package common.memory;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The registry Fresco's caches join; {@link #trim} asks each of them to give memory back.
 */
public class AppMemoryTrimmableRegistry implements MemoryTrimmableRegistry {

    /**
     * The copy-on-write set lets a trimmable register or unregister during a trim without breaking
     * the loop, because the loop walks a snapshot; adding the same trimmable twice keeps one
     * entry.
     */
    private final CopyOnWriteArraySet<MemoryTrimmable> trimmables = new CopyOnWriteArraySet<>();

    @Override
    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
        trimmables.add(trimmable);
    }

    @Override
    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
        trimmables.remove(trimmable);
    }

    public void trim(MemoryTrimType trimType) {
        for (MemoryTrimmable trimmable : trimmables) {
            trimmable.trim(trimType);
        }
    }
}
