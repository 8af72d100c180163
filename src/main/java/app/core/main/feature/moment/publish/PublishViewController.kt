package app.core.main.feature.moment.publish

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.EditText
import app.moment.publish2.MomentPublisher
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.moment.controller.PublishViewControllerInitBind1
import com.obvovik.lanling.feature.moment.controller.PublishViewControllerInitBind2
import com.obvovik.lanling.feature.topic.model.TopicSearchItem

/**
 * The views of the publish form of [activity] around [publisher]: the media row's pictures ([mediaHolder]), the
 * text and the chosen topics ([editHolder]); its "#topic" button opens the topic search and its "clear" button
 * empties the form ([resetForm]).
 */
class PublishViewController(
    val activity: Activity,
    private val publisher: MomentPublisher,
    topics: MutableList<TopicSearchItem>,
    private val onTopicsChanged: Runnable
) {

    /** The media row: its pictures are the publisher's. */
    class MediaHolder(val mediaList: MutableList<Uri>)

    /** The text field, emptied by [reset]. */
    class InputView(private val editText: EditText) {
        fun reset() {
            editText.setText("")
        }
    }

    /** The text and the chosen topics. */
    class EditHolder(val inputView: InputView, val topicList: MutableList<TopicSearchItem>)

    val mediaHolder = MediaHolder(publisher.imageUris)
    val editHolder = EditHolder(InputView(activity.findViewById(R.id.input)), topics)

    init {
        activity.findViewById<View>(R.id.publish_topic).setOnClickListener(PublishViewControllerInitBind1(this))
        activity.findViewById<View>(R.id.publish_clear).setOnClickListener(PublishViewControllerInitBind2(this))
    }

    /** Keeps what was written as the draft (leaving the form). */
    fun confirm() {
        publisher.saveDraft()
    }

    /** Drops the draft (leaving the form). */
    fun cancel() {
        publisher.clearDraft()
    }

    /** After the form was emptied: no video, no topics sent, no draft, and the media row shows only the "add" tile. */
    fun resetForm() {
        publisher.videoUri = null
        publisher.audioUri = null
        publisher.topicIds.clear()
        publisher.text = null
        publisher.clearDraft()
        publisher.refreshPreview()
        onTopicsChanged.run()
    }
}
