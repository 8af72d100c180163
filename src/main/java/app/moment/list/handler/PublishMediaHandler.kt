/*
 * Handles bus events from the moment publish screen on the main thread by acting on the owning
 * activity. It opens the image picker with a capped count, refreshes the media preview, removes
 * media, opens photo preview, accepts picker results and topic picks, and closes the screen after
 * a successful publish. It keeps no state of its own. All state lives in the owner's publisher and
 * mediaAdapter.
 */
package app.moment.list.handler

import android.net.Uri
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.event.moment.publish.AddMediaEvent
import com.obvovik.lanling.event.moment.publish.DeletePictureEvent
import com.obvovik.lanling.event.moment.publish.PreviewListEvent
import com.obvovik.lanling.event.moment.publish.PreviewPictureClickEvent
import com.obvovik.lanling.event.moment.publish.ResultEvent
import com.obvovik.lanling.event.topic.TopicSearchItemClickEvent
import com.obvovik.lanling.media.selector.MediaSelector
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.feature.moment.activity.PublishActivity as PublishMomentActivity
import common.util.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PublishMediaHandler(private val owner: PublishMomentActivity): SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: AddMediaEvent) {
         owner.run {
             // at most 9 images per moment
             if (publisher.hasImages()) {
                 // This is the number of remaining slots. With 3 images already chosen the picker
                 // allows 6 more. At 9 the limit is 0 and no picker opens.
                 val limit = 9 - publisher.imageUris.size
                 if (limit > 0) {
                     MediaSelector.instance.startImagePicker(limit, true, 8, true)
                 }
             } else {
                 // No images are chosen yet, so the full 9 may be picked.
                 MediaSelector.instance.startImagePicker(9, true, 8, true)
             }
         }
    }

    /**
     * Sticky, so a preview list posted before this handler registered is still delivered once it
     * registers.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    fun onEvent(e: PreviewListEvent) {
        owner.run {
            mediaAdapter.setItems(e.list)
            mediaAdapter.notifyDataSetChanged()
            val mediaRecyclerView: RecyclerView = activity.findViewById(R.id.media_recycler_view)
            // Scrolls to the last entry so the most recently added media comes into view.
            mediaRecyclerView.smoothScrollToPosition(mediaAdapter.dataCount - 1)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: ResultEvent) {
        owner.run {
            // 重置草稿
            resetDraft()

            // resetDraft runs before this check, so the draft is cleared on failure too. Only a
            // successful result closes the screen.
            if (e.isFailed) {
                return
            }

            activity.finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: PreviewPictureClickEvent) {
        owner.run {
            // A negative position skips photo preview. An empty image list also skips it and falls
            // through to the video lines below.
            if (e.item.position >= 0) {
                // The router takes string paths, so each image Uri is turned into a string and
                // copied into an ArrayList.
                val imageUris = ViewUtils.map(publisher.imageUris) { obj: Uri -> obj.toString() }
                if (imageUris.isNotEmpty()) {
                    Router.instance.openPhoto(activity, e.item.path, ArrayList(imageUris))
                    return
                }
            }
            val videoUri = publisher.videoUri
            var videoPath = videoUri?.path ?: ""
            if (TextUtils.isEmpty(videoPath)) return
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: DeletePictureEvent) {
        owner.run {
            publisher.run {
                val uri = Uri.parse(e.url)
                // An attached video is dropped whatever the event's url is. Otherwise the parsed
                // url is removed from the images, and a url not in the list changes nothing.
                if (videoUri != null) {
                    videoUri = null
                } else {
                    imageUris.remove(uri)
                }
                refreshPreview()
            }
            // Invalidates the menu so it is rebuilt for the media that is left.
            activity.invalidateOptionsMenu()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: MediaSelectorResultEvent){
        // Only results with fromType 8 are handled, the value this handler passes as the picker's
        // third argument. Of those, only non-empty image results reach addImages.
        if (e.fromType != 8) return
        if (e.mediaPathList.isEmpty()) return
        when(e.type) {
            "image" -> owner.addImages(e.imagePathList, false,e.original)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: TopicSearchItemClickEvent) {
        owner.run {
            onTopicSelected(e.topicSearchItem)
        }
    }
}
