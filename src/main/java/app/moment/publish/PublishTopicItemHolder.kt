/*
 * Shows one topic search result as a row whose text is the topic name, formatted into the
 * topic_search_item_title string resource. The binding is created in createView and must exist
 * before showData writes to it; nothing else is bound and no click handling is set here.
 */
package app.moment.publish

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.FeedPublishTopicItemBinding
import app.ui.list.ItemHolder
import app.util.getString
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.topic.model.TopicSearchItem

class PublishTopicItemHolder : ItemHolder<TopicSearchItem>() {
    private lateinit var viewBinding: FeedPublishTopicItemBinding
    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        viewBinding = FeedPublishTopicItemBinding.inflate(layoutInflater, parent, false)
        return viewBinding.root
    }

    override fun showData(position: Int, itemData: TopicSearchItem) {
        viewBinding.topicName.text = getString(R.string.topic_search_item_title, itemData.topicName)
    }
}
