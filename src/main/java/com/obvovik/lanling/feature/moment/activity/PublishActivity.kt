package com.obvovik.lanling.feature.moment.activity

import android.net.Uri
import android.os.Bundle
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.feature.topic.model.TopicSearchItem
import com.obvovik.lanling.media.selector.MediaSelector
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Composes a moment, opened by Router.openPublish with the extras "key_moment_media_url_list" (images already
 * picked), "type", "key_photo_original" and "key_topic_item": the text, the chosen topic and up to 9 images
 * picked through MediaSelector (event id 8). Sending is not joined yet: ApiUrls has no moment publish URL.
 */
class PublishActivity : BaseActivity() {

    val imagePaths = ArrayList<String>()
    var original = false

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_publish)
        findViewById<ImageButton>(R.id.toolbar_back).setOnClickListener { finish() }
        val topic = intent.getSerializableExtra("key_topic_item") as? TopicSearchItem
        if (topic != null) {
            findViewById<TextView>(R.id.topic).text = "#" + topic.topicName
        }
        original = intent.getBooleanExtra("key_photo_original", false)
        intent.getStringArrayListExtra("key_moment_media_url_list")?.let { addImages(it) }
        findViewById<TextView>(R.id.add_media).setOnClickListener {
            // at most 9 images per moment
            val limit = 9 - imagePaths.size
            if (limit > 0) {
                MediaSelector.instance.startImagePicker(limit, true, 8, true)
            }
        }
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(e: MediaSelectorResultEvent) {
                if (e.fromType != 8 || e.isMediaEmpty || e.type != "image") return
                original = e.original
                addImages(e.imagePathList)
            }
        })
    }

    /** Adds the picked images to the form and shows each in the media row. */
    private fun addImages(paths: List<String>) {
        val mediaLayout = findViewById<LinearLayout>(R.id.media_layout)
        val size = (72 * resources.displayMetrics.density).toInt()
        for (path in paths) {
            imagePaths.add(path)
            val imageView = SimpleDraweeView(this)
            imageView.layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 12 }
            imageView.setImageURI(if (path.startsWith("/")) Uri.fromFile(File(path)) else Uri.parse(path))
            mediaLayout.addView(imageView)
        }
    }
}
