/*
 * Declares a single check that returns a boolean result.
 */
package app.ui;

public interface Checkable {

    boolean check();
}
