/*
 * Shows one album photo from an inflated layout with an image and a delete button. showData loads
 * the photo's URL with 4 dp rounded corners. It sets a new delete listener on each bind, so a
 * recycled row posts a UserDeletePhotoEvent for the item it shows now.
 */
package app.user.profile.view.photo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image.ImageLoadParam.ImageLoadParamBuilder
import app.image.ImageLoader
import app.ui.list.ItemHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.lanling.event.user.UserDeletePhotoEvent

/** One photo of the profile album: the picture, and a delete button that asks the profile screen to drop it. */
class PhotoViewHolder : ItemHolder<PhotoItem>() {

    private lateinit var image: SimpleDraweeView
    private lateinit var delete: View

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = inflater.inflate(R.layout.user_profile_photo_item, parent, false)
        image = view.findViewById(R.id.image)
        delete = view.findViewById(R.id.photo_delete)
        return view
    }

    override fun showData(position: Int, itemData: PhotoItem) {
        ImageLoader.load(image, ImageLoadParamBuilder().setUrl(itemData.key).setCornersRadiusInDP(4f).build())
        delete.setOnClickListener { UserDeletePhotoEvent(itemData).post() }
    }
}
