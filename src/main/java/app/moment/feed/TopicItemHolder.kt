/*
 * Shows one topic name inside a feed row's nested topic list and opens that topic's detail page
 * when tapped. createView inflates the layout and wraps it in LinearTextBinding by hand. showData
 * sets the name and tags the root with the FeedTopicItem, which the shared click listener then
 * reads back.
 */
package app.moment.feed

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.moment.model.FeedTopicItem
import com.obvovik.lanling.feature.topic.activity.TopicDetailActivity
import com.obvovik.lanling.router.Router
import app.ui.binding.LinearTextBinding
import common.util.ViewUtils
import app.support.ActivityHolder
import app.ui.list.ItemHolder

class TopicItemHolder : ItemHolder<Any>() {
    private lateinit var binding: LinearTextBinding;
    private val topicClickListener: View.OnClickListener = TopicClickListener

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.feed_topic_item, parent, false)
        // A layout without topic_name fails here at creation instead of at bind time.
        val topicName = view.findViewById<TextView>(R.id.topic_name)
            ?: throw NullPointerException("Missing required view with ID: topicName")
        binding = LinearTextBinding(view as LinearLayout, topicName)
        binding.root.let {
            ViewUtils.onClick(it, topicClickListener)
        }
        return binding.root
    }

    override fun showData(position: Int, dataObject: Any) {
        val topic = dataObject as FeedTopicItem
        binding.textView.run {
            text = topic.topicName
        }
        binding.root.let {
            ViewUtils.setTag(it, topic)
        }
    }

    /**
     * One object serves every topic row; it finds the topic from the view's tag and does nothing
     * when there is no tag or no top activity.
     */
    private object TopicClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            (ViewUtils.getTag(v) as FeedTopicItem?)?.also { topic ->
                ActivityHolder.topActivity("App.getInstance()")?.also { activity ->
                    Router.instance
                    // opens the topic detail page
                    val intent = Intent(activity, TopicDetailActivity::class.java)
                    // The topic id travels as the topicId extra.
                    intent.putExtra("topicId", topic.id)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
