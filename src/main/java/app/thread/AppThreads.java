package app.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Thread pools of the app. */
public final class AppThreads {

    private AppThreads() {
    }

    /**
     * A pool whose threads are named {@code namePrefix + n}; it keeps {@code core} threads, runs at most
     * {@code max} (at least one) and queues the rest in order.
     */
    public static ThreadPoolExecutor createThreadPool(String namePrefix, int core, int max) {
        AtomicInteger count = new AtomicInteger();
        int maxThreads = Math.max(1, max);
        ThreadPoolExecutor pool = new ThreadPoolExecutor(maxThreads, maxThreads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), r -> {
                    Thread t = new Thread(r, namePrefix + count.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                });
        pool.allowCoreThreadTimeOut(core < maxThreads);
        return pool;
    }
}
