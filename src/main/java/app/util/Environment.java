/*
 * Holds global environment flags; isTestEnv is true for env "dev", the default, or "sandbox".
 */
package app.util;

public class Environment {

    public static String env = "dev";

    public static boolean isTestEnv() {
        return "dev".equals(env) || "sandbox".equals(env);
    }

    public static boolean debugEnabled = false;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

}
