/*
 * After an upload succeeds, shows the returned path in the avatar view as a 96 by 96 image with
 * corners rounded by 8 dp, and attaches the path to the next button via ViewUtils.setTag with 14.
 */
package app.register.ui

import android.widget.Button
import app.image.ImageLoadParam
import app.image.ImageLoader
import app.upload.UploadCallback
import common.util.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R

class AvatarSelectUploadCallback(val holder: RegisterEventHandler) : UploadCallback() {

    override fun onSuccess(path: String) {
        val paramBuilder = ImageLoadParam.ImageLoadParamBuilder()
        paramBuilder.setUrl(path)
        paramBuilder.setWidth(96)
        paramBuilder.setHeight(96)
        paramBuilder.cornerRadius = ViewUtils.dp(8)
        val param = paramBuilder.build()

        // Both views come from the handler's host view; when that host has no view, null is passed
        // on to the loader and to setTag.
        val avatar = holder.host.view?.findViewById<SimpleDraweeView>(R.id.avatar)
        ImageLoader.load(avatar, param)
        val nextButton = holder.host.view?.findViewById<Button>(R.id.next)
        ViewUtils.setTag(nextButton, 14, path)
    }
}
