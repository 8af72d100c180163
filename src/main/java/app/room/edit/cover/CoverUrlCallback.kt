/*
 * Passes the URL of a successful upload to the owning edit screen's loadCover, and handles no
 * other upload outcome here.
 */
package app.room.edit.cover

import app.upload.UploadCallback
import com.obvovik.lanling.feature.room.activity.RoomProfileEditActivity

class CoverUrlCallback(val owner: RoomProfileEditActivity) : UploadCallback() {
    override fun onSuccess(url: String) {
        owner.loadCover(url)
    }
}
