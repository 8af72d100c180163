/*
 * Empty marker interface with a nested default implementation adding nothing.
 */
package analytics.core;

public interface Marker {
    public static class DefaultMarker implements Marker {
    }
}
