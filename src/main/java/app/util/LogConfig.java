/*
 * Holds the global log level that Logger compares against.
 */
package app.util;

public class LogConfig {

    public static int level;
}
