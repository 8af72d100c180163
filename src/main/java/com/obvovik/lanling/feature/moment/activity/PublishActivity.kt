package com.obvovik.lanling.feature.moment.activity

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.callback.ResultCallback2
import app.core.main.feature.moment.publish.PublishExitHandler
import app.core.main.feature.moment.publish.PublishViewController
import app.moment.list.handler.PathToUriMapper
import app.moment.list.handler.PublishMediaHandler
import app.moment.publish.PublishAddItemHolder
import app.moment.publish.PublishImageItemHolder
import app.moment.publish.PublishTopicItemHolder
import app.moment.publish2.MomentPublisher
import app.moment.publish2.TextPublishTask
import app.moment.publish2.UploadResultCallback
import app.ui.list.MultiTypeAdapter
import app.ui.list.ViewTypeAdapter
import app.upload.UploadParam
import app.util.UriUtils
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.moment.datamodel.publish.MediaItem
import com.obvovik.lanling.feature.topic.model.TopicSearchItem
import com.obvovik.lanling.util.upload.UploadCategory
import common.util.ViewUtils
import java.io.File

/**
 * Composes a moment, opened by Router.openPublish with the extras "key_moment_media_url_list" (images already
 * picked), "type", "key_photo_original" and "key_topic_item": the text, the chosen topics and up to 9 pictures
 * (the media row's "add" tile picks more through MediaSelector, event id 8; PublishMediaHandler handles the row's
 * events); "#" searches a topic, "clear" empties the form (PublishViewController). "Send" uploads the local pictures and publishes; on success the screen closes. Leaving with something
 * written asks whether to keep it as a draft (PublishExitHandler).
 */
class PublishActivity : BaseActivity() {

    /** The post being composed. */
    val publisher = MomentPublisher()

    /** The media row: the pictures, then the "add" tile while fewer than 9 are picked. */
    val mediaAdapter = ViewTypeAdapter<MediaItem>()

    /** The chosen topics. */
    private val topics = ArrayList<TopicSearchItem>()
    private val topicAdapter = object : MultiTypeAdapter<TopicSearchItem>() {
        override fun getDataViewType(index: Int): Int = 0
    }

    private lateinit var viewController: PublishViewController

    /** This screen, for the media handler. */
    val activity: Activity
        get() = this

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_publish)
        findViewById<ImageButton>(R.id.toolbar_back).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.publish_send).setOnClickListener { publish() }

        mediaAdapter.addHolderCreator(0, null, PublishImageItemHolder::class.java, 0)
        mediaAdapter.addHolderCreator(1, null, PublishAddItemHolder::class.java, 0)
        findViewById<RecyclerView>(R.id.media_recycler_view).adapter = mediaAdapter
        topicAdapter.addHolderCreator(0, null, PublishTopicItemHolder::class.java, 0)
        topicAdapter.setItems(topics)
        findViewById<RecyclerView>(R.id.topic_recycler_view).adapter = topicAdapter

        viewController = PublishViewController(this, publisher, topics, Runnable { topicAdapter.notifyDataSetChanged() })
        AppEventBus.bindContainerAndHandler(this, PublishMediaHandler(this))
        (intent.getSerializableExtra("key_topic_item") as? TopicSearchItem)?.let { onTopicSelected(it) }
        val images = intent.getStringArrayListExtra("key_moment_media_url_list")
        if (images.isNullOrEmpty()) {
            publisher.refreshPreview()
        } else {
            addImages(images, false, intent.getBooleanExtra("key_photo_original", false))
        }
    }

    /** Adds the pictures at [paths] (after the ones picked, or instead of them when [replace]), sent in full size when [original]. */
    fun addImages(paths: List<String>, replace: Boolean, original: Boolean) {
        if (replace) {
            publisher.imageUris.clear()
        }
        val uris = ViewUtils.map(paths) { path: String -> if (path.startsWith("/")) PathToUriMapper.apply(path) else Uri.parse(path) }
        publisher.addImages(uris, original)
    }

    /** Adds [topic] to the moment's topics (once). */
    fun onTopicSelected(topic: TopicSearchItem) {
        if (publisher.topicIds.contains(topic.id)) return
        publisher.topicIds.add(topic.id)
        topics.add(topic)
        topicAdapter.notifyDataSetChanged()
    }

    /** Drops the kept draft. */
    fun resetDraft() {
        publisher.clearDraft()
    }

    /** Sends the moment: text only at once; with pictures after uploading the local ones. */
    private fun publish() {
        val text = findViewById<EditText>(R.id.input).text.toString().trim()
        publisher.text = text
        if (publisher.isEmpty()) return
        val privacy = publisher.privacyType
        if (publisher.hasImages()) {
            val urls = ArrayList<String>()
            val localPaths = ArrayList<String>()
            for (uri in publisher.imageUris) {
                if (UriUtils.isNetwork(uri)) urls.add(uri.toString()) else localPaths.add(File(uri.path ?: "").absolutePath)
            }
            @Suppress("UNCHECKED_CAST")
            val callback = UploadResultCallback(publisher, urls, text, publisher.audioUri, privacy) as ResultCallback2<MutableList<String>>
            UploadParam.uploadBatch(localPaths, UploadCategory.FEED, "image", "", if (publisher.original) 1 else 0, callback)
        } else {
            val postData = HashMap<String, Any?>()
            val postParams = MomentPublisher.PostParams()
            postParams.params["text"] = text
            MomentPublisher.uploadAudio(publisher.audioUri, postData, postParams, TextPublishTask(publisher, postData, privacy))
        }
    }

    override fun onBackPressed() {
        publisher.text = findViewById<EditText>(R.id.input).text.toString()
        if (publisher.isEmpty()) {
            super.onBackPressed()
        } else {
            PublishExitHandler(this, viewController).show()
        }
    }
}
