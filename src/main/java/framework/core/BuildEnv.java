package framework.core;

import app.util.Environment;

/**
 * Facts about the build the app runs as.
 */
public class BuildEnv {

    /** Whether this is a debug build: the environment's debug switch. */
    public static boolean isDebug() {
        return Environment.isDebugEnabled();
    }
}
