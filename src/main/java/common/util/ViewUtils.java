package common.util;

/**
 * The app's static helper bag for views, resources, preferences and Rx plumbing. The code imports it under many
 * package names; they all point here.
 */
public final class ViewUtils {

    private ViewUtils() {
    }
}
