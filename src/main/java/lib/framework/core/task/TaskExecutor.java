package lib.framework.core.task;

import in.srain.cube.concurrent.SimpleExecutor;

/**
 * Runs work off the main thread on the shared background pool.
 */
public class TaskExecutor {

    public static void execute(Runnable task) {
        SimpleExecutor.getInstance().execute(task);
    }
}
