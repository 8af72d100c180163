/*
 * Turns one URL string into a PhotoItem; PhotoUploadCallback maps upload results through it.
 */
package app.profileedit

import app.user.profile.view.photo.PhotoItem
import io.reactivex.functions.Function

object UrlToPhotoMapper : Function<String, PhotoItem> {
    override fun apply(url: String): PhotoItem {
        return PhotoItem(url)
    }
}
