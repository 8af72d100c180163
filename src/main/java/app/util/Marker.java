/*
 * Declares an empty interface used as the declared type of AbTestManager's tracker.
 */
package app.util;

public interface Marker {
}
