/*
 * Lets the user search topics and pick one: the first load and the keyboard's search action both
 * go through search(), whose request handler replaces the contents of items and tells the adapter
 * with notifyDataSetChanged. A tap reads the row at the tapped position from items, posts it as
 * TopicSearchItemClickEvent and finishes the screen.
 */
package com.obvovik.lanling.feature.topic.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import app.moment.publish.PublishTopicItemHolder
import app.ui.list.MultiTypeAdapter
import com.normevo.aiyu.R
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.lanling.event.topic.TopicSearchItemClickEvent
import com.obvovik.lanling.feature.topic.model.TopicSearchItem
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * Finds a topic for the publish form, opened from its "#topic" button: typing a word and searching lists the
 * matching topics; choosing one posts TopicSearchItemClickEvent (the publish form adds it) and closes the screen.
 */
class TopicSearchActivity : BaseActivity() {

    private val items = ArrayList<TopicSearchItem>()
    /**
     * Every row has view type 0, matching the single holder creator registered for type 0 in
     * onCreate.
     */
    private val adapter = object : MultiTypeAdapter<TopicSearchItem>() {
        override fun getDataViewType(index: Int): Int = 0
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_topic_search)
        initToolbar()
        adapter.addHolderCreator(0, null, PublishTopicItemHolder::class.java, 0)
        adapter.setItems(items)
        // The position indexes items, so items must hold what the adapter shows; the event is
        // posted before finish() closes the screen.
        adapter.setOnItemClickListener { _: View, position: Int ->
            TopicSearchItemClickEvent(items[position]).post()
            finish()
        }
        val list = findViewById<RecyclerView>(R.id.topic_search_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Only the keyboard's search action runs a search and consumes the event (true); other
        // actions return false and keep their default handling. The text is trimmed, so "  cats "
        // searches "cats".
        findViewById<EditText>(R.id.topic_search_input).setOnEditorActionListener { v, actionId, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v.text.toString().trim())
                true
            } else {
                false
            }
        }
        // An empty keyword on start fills the list before the user types anything.
        search("")
    }

    /** Asks for the topics matching [keyword] (all suggested topics for an empty one) and lists them. */
    private fun search(keyword: String) {
        // Each call sends its own request; if searches overlap, whichever answer arrives last
        // decides the list.
        val builder = RequestBuilder.create(NoReceiverJsonEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.TOPIC_SEARCH)
        builder.requestData.addQueryData("keyword", keyword)
        // processOriginData turns data.list into TopicSearchItems, and onRequestFinish then
        // replaces the rows wholesale.
        builder.request.setRequestHandler(object : RequestDefaultHandler<List<TopicSearchItem>>() {
            override fun processOriginData(originData: JsonData): List<TopicSearchItem> =
                originData.optJson("data").optJson("list").toArrayList().map { TopicSearchItem(it) }

            override fun onRequestFinish(found: List<TopicSearchItem>) {
                items.clear()
                items.addAll(found)
                adapter.notifyDataSetChanged()
            }

            // On failure the rows of the last successful search stay as they were.
            override fun onRequestFail(failData: FailData?) {
            }
        })
        builder.request.enqueue()
    }
}
