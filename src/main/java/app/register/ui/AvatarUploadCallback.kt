/*
 * On upload success, shows the path as a circular 88 by 88 avatar, records it on RegisterFragment
 * as the chosen avatar, attaches it to the next button with 14 and then refreshes that button.
 */
package app.register.ui

import android.widget.Button
import app.image.ImageLoadParam
import app.image.ImageLoader
import app.upload.UploadCallback
import common.util.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R

class AvatarUploadCallback(val holder: AvatarPathConsumer<*>) : UploadCallback() {
    override fun onSuccess(path: String) {
        val builder = ImageLoadParam.ImageLoadParamBuilder()
        builder.circle = true
        builder.setUrl(path)
        builder.setWidth(88)
        builder.setHeight(88)
        val param = builder.build()

        // The avatar view is looked up through the activity, while the next button is looked up in
        // the fragment's own view.
        val activity = holder.reference.activity

        ImageLoader.load(activity?.findViewById<SimpleDraweeView>(R.id.avatar), param)

        val flag = holder.reference
        flag.avatarUrl = path
        flag.avatarSelected = true

        val nextButton = flag.view?.findViewById<Button>(R.id.next)
        ViewUtils.setTag(nextButton, 14, path)
        holder.reference.refreshNextButton()

    }

}
