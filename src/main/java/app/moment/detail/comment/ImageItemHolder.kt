/*
 * Shows one image from a moment's payload at the pixel size carried by its ImageItem, and opens
 * the photo viewer when it is tapped. showData sizes and loads the view, then tags it with the
 * item. The single shared click listener uses that tag to pick the image, its list and the feed.
 */
package app.moment.detail.comment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.moment.feed.card.ImageItem
import app.ui.list.ItemHolder
import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.base.app.App
import app.image.ImageLoader
import common.util.ViewUtils
import com.obvovik.lanling.router.Router

class ImageItemHolder : ItemHolder<Any>() {
    companion object {
        /**
         * One stateless object serves every holder, because each click finds its item through the
         * view tag.
         */
        val imageClickListener: View.OnClickListener = ImageClickListener
    }

    lateinit var draweeView: SimpleDraweeView

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.moment_detail_payload_image_item, parent, false)
        draweeView = view.findViewById(R.id.drawee_view)
        draweeView.setOnClickListener(imageClickListener)
        return view
    }

    override fun showData(position: Int, data: Any?) {
        val item = data as ImageItem
        // The new width and height are written into the existing layout params and applied by
        // requestLayout, so a recycled view takes each item's own size.
        draweeView.layoutParams.width = item.width
        draweeView.layoutParams.height = item.height
        draweeView.requestLayout()
        ImageLoader.load(draweeView, item.loadParam)
        ViewUtils.setTag(draweeView, item)
    }

    object ImageClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val item = ViewUtils.getTag(view) as ImageItem? ?: return
            val act = App.getInstance().topActivity ?: return
            Router.instance.openMomentPhoto(act, item.imageUrl, item.imageUrlList, item.feedId)
        }

    }
}
