package app.concurrent;

import java.util.concurrent.Executor;

import lib.framework.core.task.TaskExecutor;

/**
 * The executor for work that must not run on the main thread, such as disk writes: the shared background pool.
 */
public class BackgroundExecutor {

    public static final Executor executor = TaskExecutor::execute;
}
