/*
 * Binds one FeedUserItem into a moment feed row and routes the row's taps to a dialog, a like
 * request or the detail screen. createView inflates the binding once and attaches the listeners.
 * showData fills the views and then stores the item as a view tag on each tappable view. The
 * listeners read that tag back, so they never keep an item of their own. The topic strip is a
 * nested adapter that is refilled and fully refreshed on every bind.
 */
package app.moment.feed

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.util.AbTestManager as Analytics
import base.stat.EventTracker
import app.core.common.request.RequestBuilder
import app.ui.SafeClickListener
import app.config.ApiUrls
import app.image.ImageLoader
import app.moment.dialog.DeleteMomentDialog
import app.moment.dialog.MomentReportDialogFactory
import app.moment.feed2.FeedUserItem
import app.ui.binding.MomentItemBinding
import app.ui.list.ItemHolder
import app.ui.list.ViewTypeAdapter
import app.util.getColor
import app.util.getString
import app.util.getViewTag
import app.util.setSafeClickListener
import app.util.setViewTag
import com.normevo.aiyu.R
import com.obvovik.base.app.App
import com.obvovik.base.event.UserDecorateIconUpdateEvent
import com.obvovik.lanling.event.moment.detail.LikeMomentEvent
import com.obvovik.lanling.feature.moment.data.MomentDataLike1 as MomentLikeHandler
import com.obvovik.lanling.feature.moment.model.FeedTopicItem
import com.obvovik.lanling.router.Router

class MomentItemViewHolder : ItemHolder<FeedUserItem>() {
    private lateinit var viewBinding: MomentItemBinding
    private val moreClickListener = MomentMoreClickListener()
    /**
     * LikeClickListener is a single object shared by every holder; it can be shared only because
     * it takes its item from the tapped view's tag.
     */
    private val likeClickListener = LikeClickListener
    private val backClickListener = BackClickListener()
    private val commentClickListener = CommentClickListener()
    /**
     * The item type for this nested adapter is registered in createView, and its list is replaced
     * in each showData call.
     */
    private val topicAdapter = ViewTypeAdapter<FeedTopicItem>()
    override fun createView(layoutInflater: LayoutInflater,
                            parent: ViewGroup): View {
        viewBinding = MomentItemBinding.inflate(layoutInflater, parent, false)
        viewBinding.actionButton.setOnClickListener(moreClickListener)
        viewBinding.likeText.setSafeClickListener(likeClickListener)
        viewBinding.root.setOnClickListener(commentClickListener)
        // This runs in createView, so the topic holder creator is added once per inflated row and
        // not on each rebind.
        topicAdapter.addHolderCreator(0, null, TopicItemHolder::class.java, 1)
        viewBinding.topicRecycler.adapter = topicAdapter
        viewBinding.accostButton.titleText.visibility = View.GONE
        return viewBinding.root
    }

    override fun showData(position: Int, itemData: FeedUserItem) {
        val data = itemData

        ImageLoader.load(viewBinding.avatar, data.avatarParam)
        // tag key under which the decoration view keeps its user
        viewBinding.decorationLayout.setTag(687865856, data.user)
        UserDecorateIconUpdateEvent(data.user).postSticky()
        viewBinding.nameText.text = data.user.name
        // A non-empty vipIcon selects the VIP name colour. For example, a length of 3 gives
        // R.color.vip_name, and a length of 0 falls back to colorOnSurface.
        viewBinding.nameText.setTextColor(getColor(if (data.vipIcon.length > 0) R.color.vip_name else R.color.colorOnSurface))
        ImageLoader.load(viewBinding.vipAvatar, data.avatarImageParam)
        viewBinding.verifyBinding.rootText.visibility = if (data.verified) View.VISIBLE else View.GONE
        viewBinding.verifyBinding.rootText.isSelected = data.verified
        viewBinding.contentText.apply {
            val content = data.feed.content
            if (!TextUtils.isEmpty(content)) {
                visibility = View.VISIBLE
                text = content
            } else {
                visibility = View.GONE
            }
        }
        viewBinding.addressText.text = data.feed.timeAndAddress
        viewBinding.momentImages.setMoment(data)
        if (data.voiceRoom) {
            viewBinding.voiceRoomAnim.visibility = View.VISIBLE
        } else {
            viewBinding.voiceRoomAnim.visibility = View.GONE
        }
        viewBinding.ageText.bind(data.user)
        viewBinding.likeText.isSelected = data.feed.liked
        // A count of zero shows the localized label instead of a number. For example, likeCount 0
        // shows R.string.moment_like and 12 shows "12". The comment count below follows the same
        // rule.
        viewBinding.likeText.text =
            if (data.feed.likeCount == 0) getString(R.string.moment_like) else data.feed.likeCount.toString()
        viewBinding.commentText.text =
            if (data.feed.commentCount == 0) getString(R.string.moment_comment) else data.feed.commentCount.toString()
        viewBinding.topicRecycler.visibility =
            if (data.topics.isEmpty()) View.GONE else View.VISIBLE
        // The whole topic list is swapped and notifyDataSetChanged redraws every chip, because
        // items from a previous bind may differ completely.
        topicAdapter.setItems(data.topics)
        topicAdapter.notifyDataSetChanged()
        // The tags are written last. Each listener returns early when its tag is missing, so a tap
        // before the first bind does nothing.
        viewBinding.likeText.setViewTag(data)
        viewBinding.actionButton.setViewTag(data)
        viewBinding.root.setViewTag(data)
    }


    private class MomentMoreClickListener : SafeClickListener() {
        override fun onSafeClick(v: View) {
            val data = v.getViewTag<FeedUserItem>() ?: return
            // Ownership alone decides the dialog: the owner gets the delete dialog, and anyone
            // else gets the report dialog.
            var deletable = data.feed.owner
            val activity = App.getInstance().topActivity
            // Both dialogs need a FragmentActivity's fragment manager. If the top activity is any
            // other kind, or null, the tap is ignored.
            if (activity is FragmentActivity) {
                if (deletable) {
                    DeleteMomentDialog.create(data.user.uid, data.feed.feedId)
                            .showDialog(activity.supportFragmentManager, "MomentDeleteDialog")
                } else {
                    MomentReportDialogFactory.create(
                            data.feed.feedId,
                            "",
                            ArrayList(data.feed.reportTypes)
                    )
                            .showDialog(activity.supportFragmentManager, "MomentReportDialog")
                }
            }
        }
    }

    private object LikeClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val data = v.getViewTag<FeedUserItem>() ?: return
            // The selected state flips before the request is built, so the new state decides both
            // the tracking and the status sent. A tap that selects the view logs like_moment and
            // sends "enable"; a tap that unselects it sends "disable" and logs nothing.
            v.isSelected = !v.isSelected
            // A fresh tag object is made for each click and handed to the response handler
            // together with the item.
            val requestTag = Any()
            val liked = v.isSelected
            if (liked) {
                val params = Bundle()
                params.putString(
                        "from",
                        data.sourceTag
                )
                (Analytics.getInstance().tracker as EventTracker).track(
                        "like_moment",
                        params
                )
            }
            val builder = RequestBuilder.create(LikeMomentEvent::class.java)
            builder.requestData.setRequestUrl(ApiUrls.MOMENT_LIKE)
            builder.requestData.addPostData("fid", data.feed.feedId)
            builder.requestData.addPostData("status", if (liked) "enable" else "disable")
            builder.request.setRequestHandler(MomentLikeHandler(requestTag, data))
            builder.request.enqueue()
        }

    }

    private class BackClickListener : SafeClickListener() {
        override fun onSafeClick(v: View) {
            // This acts on whatever activity is on top, which is not necessarily the one hosting
            // this row.
            val activity = App.getInstance().topActivity
            if (activity != null) {
                activity.finishAfterTransition()
            }
        }
    }

    private class CommentClickListener : SafeClickListener() {
        override fun onSafeClick(v: View) {
            val activity = App.getInstance().topActivity
            if (activity != null) {
                // The tag is read only after an activity is found, and a row without an item does
                // nothing.
                val data = v.getViewTag<FeedUserItem>() ?: return
                Router.instance.openMomentDetail(activity, data.feed.feedId)
            }
        }
    }
}
