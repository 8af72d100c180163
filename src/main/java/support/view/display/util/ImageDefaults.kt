package support.view.display.util

/**
 * Defaults for image load sizes.
 */
object ImageDefaults {
    /** A size left open: the image is not resized on that side. */
    const val PLACEHOLDER = 0
}
