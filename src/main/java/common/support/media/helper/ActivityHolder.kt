package common.support.media.helper

import com.obvovik.media.matisse.SelectionCreator
import com.obvovik.media.matisse.internal.entity.CaptureStrategy

/**
 * Matisse picker helpers for MediaMatisseActivity.
 */
object ActivityHolder {

    /**
     * Camera pictures go through the FileProvider [authority], into public storage when [isPublic], in the
     * sub-folder [directory]; bit 4 of [defaultsMask] leaves the folder at its default (none).
     */
    @JvmStatic
    fun applyCaptureStrategy(isPublic: Boolean, authority: String, directory: String?, defaultsMask: Int, creator: SelectionCreator) {
        creator.captureStrategy(CaptureStrategy(isPublic, authority, if (defaultsMask and 4 != 0) null else directory))
    }

    /** Opens the picker with thumbnails at [thumbnailScale] of a cell, answering [requestCode]. */
    @JvmStatic
    fun startForResult(creator: SelectionCreator, thumbnailScale: Float, requestCode: Int) {
        creator.thumbnailScale(thumbnailScale).forResult(requestCode)
    }
}
