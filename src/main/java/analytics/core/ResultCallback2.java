/*
 * Generic interface with two type parameters and no methods.
 */
package analytics.core;

public interface ResultCallback2<T, RESULT> {
}
