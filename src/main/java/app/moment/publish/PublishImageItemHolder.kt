/*
 * Shows one chosen picture in the publish media grid, with a delete badge on it. createView looks
 * up the image and delete views once. showData loads the image and tags both the tile and the
 * badge with the item, so the two shared listeners can tell which picture was tapped. Tapping the
 * tile posts a preview event carrying the whole item. Tapping the badge posts a delete event with
 * the item's position and path.
 */
package app.moment.publish

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.image.ImageLoader
import app.util.getViewTag
import app.util.setSafeClickListener
import app.util.setViewTag
import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.event.moment.publish.DeletePictureEvent
import com.obvovik.lanling.event.moment.publish.PreviewPictureClickEvent
import com.obvovik.lanling.feature.moment.datamodel.publish.MediaImageItem

class PublishImageItemHolder : PublishMediaItemHolder<MediaImageItem>() {
    private var imageView: SimpleDraweeView? = null
    private var deleteView: ImageView? = null
    private var itemView: View? = null
    /**
     * Both listeners are companion instances, so every holder shares the same two objects.
     */
    private val previewClickListener = PublishImageClickListener.PREVIEW
    private val deleteClickListener = PublishImageClickListener.DELETE
    override fun createView(layoutInflater: LayoutInflater,
                            parent: ViewGroup): View? {
        itemView = layoutInflater.inflate(R.layout.moment_publish_image_item, parent, false)
        imageView = itemView?.findViewById(R.id.drawee_view)
        deleteView = itemView?.findViewById(R.id.delete_view)
        itemView?.setSafeClickListener(previewClickListener)
        deleteView?.setSafeClickListener(deleteClickListener)
        return itemView
    }

    override fun showData(position: Int, item: MediaImageItem) {
        val data = item
        ImageLoader.load(imageView, data.imageLoadParam)
        itemView?.setViewTag(data)
        deleteView?.setViewTag(data)
    }

    /**
     * type selects the action: 1 previews and 0 deletes. Any other value makes a click do nothing.
     */
    private class PublishImageClickListener(private val type: Int) : View.OnClickListener {
        companion object {
            val PREVIEW = PublishImageClickListener(1)
            val DELETE = PublishImageClickListener(0)
        }

        override fun onClick(v: View) {
            when (type) {
                1 -> {
                    val data = v.getViewTag<MediaImageItem>() ?: return
                    PreviewPictureClickEvent(data).post()
                }
                0 -> {
                    val data = v.getViewTag<MediaImageItem>() ?: return
                    // The delete event carries only the item's position and path, not the item
                    // itself.
                    DeletePictureEvent(data.position, data.path).post()
                }
            }
        }

    }
}
