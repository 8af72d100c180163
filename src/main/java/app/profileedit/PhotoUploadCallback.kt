/*
 * After a photo upload, wraps each returned URL as a PhotoItem, appends the items to the
 * activity's adapter, refreshes the list and calls uploadPhotos; on error it closes the progress
 * dialog.
 */
package app.profileedit

import app.callback.ResultCallback2
import com.obvovik.lanling.feature.profile.activity.UserProfileActivity
import common.util.ViewUtils

class PhotoUploadCallback(private val profileListener: UserProfileActivity.PhotoSelectListener) : ResultCallback2<MutableList<String>> {

    override fun onSuccess(result: MutableList<String>) {
        profileListener.activity.apply {
            // Items are added before notifyDataSetChanged, so the refresh sees them.
            ViewUtils.mapList(result as List<String>, UrlToPhotoMapper).run { adapter.items.addAll(this) }
            adapter.notifyDataSetChanged()
            uploadPhotos()
        }
    }

    override fun onError(e: Throwable) {
        profileListener.activity.dismissProgressDialog()
        e.printStackTrace()
    }
}
