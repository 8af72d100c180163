package app.common;

/**
 * The object AppInitializer hands to {@code ViewUtils.delegate} once the privacy agreement is stored; nothing reads
 * any member of it yet.
 */
public class ViewUtilsDelegate {
}
