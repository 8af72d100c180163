/*
 * Callable that runs CoreSetupUtil.prepare with the global SetupGlobals context and always returns
 * null.
 */
package webview.setup;

import java.util.concurrent.Callable;

public final class SetupTask implements Callable<Object> {
    public final SetupHostTask setupHost;

    public SetupTask(SetupHostTask setupHost) {
        this.setupHost = setupHost;
    }

    @Override
    public final Object call() throws Exception {
        CoreSetupUtil.prepare(SetupGlobals.context);
        return null;
    }
}
