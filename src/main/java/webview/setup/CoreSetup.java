/*
 * Base for setup builders that records every constructed instance in a shared list and runs setup
 * through one lazily created, process-wide setup thread. startSetup copies the priority and
 * thread-creation options into static fields before asking for the shared thread, so only the call
 * that first creates it decides those values. Later calls and other instances reuse the same
 * thread. runAll executes each registered instance in registration order while holding the list
 * lock.
 */
package webview.setup;

import com.uc.webview.export.internal.utility.k;

import java.util.ArrayList;
import java.util.List;

import webview.bridge.stat.StartupTrace;

/**
 * UC Core Setup API base class
 */
public abstract class CoreSetup<RETURN_TYPE extends CoreSetup<RETURN_TYPE, CALLBACK_TYPE>,
        CALLBACK_TYPE extends CoreSetup<RETURN_TYPE, CALLBACK_TYPE>> extends OptionsBuilder<RETURN_TYPE, CALLBACK_TYPE> {

    public static CoreInstance coreInstance;
    /**
     * Every CoreSetup adds itself here from its constructor; access is synchronized on the list
     * itself.
     */
    public static final List<CoreSetup> instances = new ArrayList<CoreSetup>(2);

    public static SetupThreadBase setupThread;

    /**
     * Read by obtainSetupThread only at the moment it first creates the thread.
     */
    public static int setupPriority;
    public static boolean setupCreateThread = true;
    public static boolean setupDebugFlag = false;
    public String coreDirName;
    public CoreInstance core2;

    public CoreSetup() {
        synchronized (instances) {
            instances.add(this);
        }
    }

    /**
     * Does nothing when coreDirName is null. Otherwise it deletes the flag and lock files in
     * separate try blocks, so a failure on the flag file does not stop the lock file deletion. A
     * null resolve result throws NullPointerException.
     */
    public void deleteCoreFiles() {
        if (coreDirName != null) {
            CoreDirs files = CoreDirs.Resolver.resolve(this, getContext(), coreDirName);
            if (files == null) {
                throw new NullPointerException();
            }
            try {
                files.flagFile.delete();
            } catch (Throwable ignored) {
            }
            try {
                files.lockFile.delete();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Static and synchronized, so concurrent callers all receive the same thread. The "start"
     * callback sets the startup flags, and a default callback is registered under the empty key.
     */
    public synchronized static SetupThreadBase obtainSetupThread() {
        if (setupThread == null) {
            SetupThreadBase thread = new PrioritizedThread(setupPriority, setupCreateThread);
            thread.putCallback("start", new SyncFlagCallback());
            thread.putCallback("", new DefaultEventCallback());
            setupThread = thread;
        }
        return setupThread;
    }

    public static void runAll() {
        synchronized (instances) {
            for (int i = 0; i < instances.size(); i++) {
                instances.get(i).execute();
            }
        }
    }

    @Override
    public synchronized RETURN_TYPE startSetup() {
        // A null runner means this instance is not yet bound to the shared thread. The first call
        // binds it and starts both this config and the thread; later calls only repeat
        // super.startSetup().
        if (runner == null) {
            StartupTrace.mark(328);
            // Absent options leave the static defaults unchanged.
            Integer setupPriority = (Integer) this.params.get("setup_priority");
            if (setupPriority != null) {
                CoreSetup.setupPriority = setupPriority;
            }
            Boolean createThread = (Boolean) this.params.get("setup_create_thread");
            if (!k.a((String) this.params.get(""))) {
                createThread = true;
            }
            if (createThread != null) {
                CoreSetup.setupCreateThread = createThread;
            }
            StartupTrace.mark(329);
            SetupThreadBase setupThread = obtainSetupThread();
            this.runner = setupThread;
            StartupTrace.mark(330);
            super.startSetup();
            setupThread.startSetup();
            return (RETURN_TYPE) this;
        }
        super.startSetup();
        return (RETURN_TYPE) this;
    }
}
