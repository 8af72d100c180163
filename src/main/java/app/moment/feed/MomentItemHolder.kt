/*
 * Binds one moment feed row from a FeedUserItem and routes its taps to network requests, dialogs
 * or navigation. createView inflates MomentItemBinding once and attaches one listener to each
 * clickable view. showData fills the views and then stores the item as each clickable view's tag.
 * The listeners keep no item of their own: on a tap they read the item back from the view's tag,
 * so the tags set at the end of showData are what tie a tap to the row currently shown. Avatar,
 * accost, like and more taps each build a request or dialog keyed by the item's user or feed id.
 */
package app.moment.feed

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.normevo.aiyu.R
import com.obvovik.base.event.UserDecorateIconUpdateEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.moment.MomentAccostEvent
import com.obvovik.lanling.event.moment.detail.LikeMomentEvent
import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import com.obvovik.lanling.feature.moment.data.MomentActionAccost1 as MomentAccostHandler
import com.obvovik.lanling.feature.moment.data.MomentDataLike1 as MomentLikeHandler
import com.obvovik.lanling.feature.moment.model.FeedTopicItem
import com.obvovik.lanling.feature.room.data.UserVoiceRoomStatusHandler
import com.obvovik.lanling.router.Router
import base.stat.EventTracker
import app.core.common.request.RequestBuilder
import app.ui.SafeClickListener
import app.config.ApiUrls
import app.ui.binding.MomentItemBinding
import app.moment.dialog.DeleteMomentDialog
import app.moment.dialog.MomentReportDialogFactory
import app.moment.feed2.FeedUserItem
import app.image.ImageLoader
import common.util.ViewUtils
import app.support.ActivityHolder
import app.util.AbTestManager
import app.ui.list.ItemHolder
import app.ui.list.ViewTypeAdapter

class MomentItemHolder : ItemHolder<Any>() {
    /**
     * Set only in createView, so showData must not run before createView or it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MomentItemBinding
    private val moreClickListener = MoreClickListener()
    private val accostClickListener = AccostClickListener()
    private val feedClickListener: SafeClickListener = FeedClickListener()
    /**
     * A single object shared by all holders; it holds no state and reads the item from the tapped
     * view.
     */
    private val likeClickListener: View.OnClickListener = LikeClickListener
    private val avatarClickListener: SafeClickListener = AvatarClickListener()
    /**
     * Nested adapter for the row's topics; it is created per holder and refilled on every
     * showData.
     */
    private val topicAdapter = ViewTypeAdapter<FeedTopicItem>()

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        binding = MomentItemBinding.inflate(layoutInflater, parent, false).also {
            it.avatar.setOnClickListener(avatarClickListener)
            it.accostButton.titleText.setOnClickListener(accostClickListener)
            it.actionButton.setOnClickListener(moreClickListener)
            it.likeText.let { tv ->
                ViewUtils.onClick(tv, likeClickListener)
            }
            it.rootLayout.setOnClickListener(feedClickListener)
            // Rows inside the nested topic list are built by TopicItemHolder.
            topicAdapter.addHolderCreator(0, null, TopicItemHolder::class.java, 3)
            it.topicRecycler.adapter = topicAdapter
        }
        return binding.rootLayout
    }

    override fun showData(position: Int, dataObject: Any) {
        // Any item that is not a FeedUserItem throws ClassCastException here.
        val item = dataObject as FeedUserItem
        binding.run {
            nameText.text = item.user.name
            // The name takes the VIP color whenever vipIcon is non-empty, else the normal surface
            // color.
            nameText.setTextColor(
                ViewUtils.getColor(
                    if (item.vipIcon.isNotEmpty()) R.color.vip_name else R.color.colorOnSurface
                )
            )
            accostButton.titleText.run {
                // The accost button shows only on other users' moments with showAccost set, and
                // its selected state marks unread.
                visibility = if (!item.feed.owner && item.showAccost) View.VISIBLE else View.GONE
                isSelected = item.hasUnread
            }
            addressText.text = item.feed.timeAndAddress
            ImageLoader.load(avatar, item.avatarParam)
            ImageLoader.load(vipAvatar, item.avatarImageParam)
            // the decoration view finds its user under this tag key
            decorationLayout.setTag(687865856, item.user)
            UserDecorateIconUpdateEvent(item.user).postSticky()
            verifyBinding.rootText.run {
                visibility = if (item.verified) View.VISIBLE else View.GONE
                this.isSelected = item.verified
            }
            contentText.also {
                // Null or empty content hides the text view rather than leaving a blank line.
                if (!TextUtils.isEmpty(item.feed.content)) {
                    it.visibility = View.VISIBLE
                    it.text = item.feed.content
                } else {
                    it.visibility = View.GONE
                }
            }
            momentImages.setMoment(item)
            if (item.voiceRoom) {
                voiceRoomAnim.visibility = View.VISIBLE
            } else {
                voiceRoomAnim.visibility = View.GONE
            }
            // Exactly one of the two layouts shows: no tag gives the age badge plus vipAvatar,
            // while a tag hides both and shows the tag text.
            if (TextUtils.isEmpty(item.tag)) {
                ageText.bind(item.user)
                ageText.visibility = View.VISIBLE

                vipAvatar.visibility = View.VISIBLE
                tagText.visibility = View.GONE
            } else {
                tagText.text = item.tag
                tagText.visibility = View.VISIBLE

                ageText.visibility = View.GONE
                vipAvatar.visibility = View.GONE
            }

            likeText.isSelected = item.feed.liked
            item.feed.likeCount.also {
                // Zero shows the placeholder label and any other count shows its number, so 5
                // gives 5; the comment count below follows the same rule.
                likeText.text = if (it == 0) {
                    ViewUtils.getString(R.string.moment_like)
                } else {
                    it.toString()
                }
            }
            item.feed.commentCount.also {
                commentText.text = if (it == 0) {
                    ViewUtils.getString(R.string.moment_comment)
                } else {
                    it.toString()
                }
            }

        }

        // The whole topic list is replaced and redrawn on every bind.
        topicAdapter.setItems(item.topics)
        topicAdapter.notifyDataSetChanged()

        // Topics are hidden when there are none or when the row's sourceTag is topic_feed.
        binding.topicRecycler.visibility = if (item.topics.isEmpty() || item.sourceTag == "topic_feed") {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Tags are refreshed last on every bind so that on a recycled view the listeners find this
        // item, not the one the view showed before.
        binding.run {
            ViewUtils.setTag(avatar, item)
            ViewUtils.setTag(likeText, item)
            ViewUtils.setTag(accostButton.titleText, item)
            ViewUtils.setTag(actionButton, item)
            ViewUtils.setTag(rootLayout, item)
        }
    }

    /**
     * Looks up the tapped user's voice room status before navigating.
     */
    private class AvatarClickListener : SafeClickListener() {
        override fun onSafeClick(v: View) {
            (ViewUtils.getTag(v) as FeedUserItem?)?.also { item ->
                ActivityHolder.topActivity("App.getInstance()")?.also { context ->
                    val requestTag = Object()
                    val uid = item.user.uid
                    // The runnable branches on item.voiceRoom of the bound item, not on any field
                    // of the response.
                    val statusHandlerRunnable = VoiceRoomStatusRunnable(item, context)
                    // The same requestTag object goes to both the request and its handler.
                    JsonEventRequest(requestTag, UserVoiceRoomInfoEvent::class.java).also { request ->
                        request.requestData.run {
                            requestUrl = ApiUrls.USER_VOICE_ROOM_STATUS
                            addQueryData("userId", uid)
                        }
                        // The handler receives the request tag, the source label moments_icon and
                        // the runnable.
                        request.setRequestHandler(UserVoiceRoomStatusHandler(
                            requestTag,
                            "moments_icon",
                            statusHandlerRunnable
                        ))
                        request.enqueue()
                    }
                }
            }
        }

        /**
         * Opens the room list if the item is marked as in a voice room, otherwise the user's
         * profile, both with source moments_icon.
         */
        private class VoiceRoomStatusRunnable(private val item: FeedUserItem, val activity: FragmentActivity) : Runnable {
            override fun run() {
                if (item.voiceRoom) {
                    Router.instance.also { router ->
                        router.openRoomList(activity, "moments_icon")
                    }
                } else {
                    Router.instance.also { router ->
                        router.openUser(activity, item.user, from = "moments_icon")
                    }
                }
            }
        }
    }

    private class FeedClickListener : SafeClickListener() {
        override fun onSafeClick(view: View) {
            // Does nothing when no top activity or no tagged item is found; otherwise it opens the
            // feed detail by feedId.
            ActivityHolder.getTopActivity(view, "v", "App.getInstance()")?.also { context ->
                (ViewUtils.getTag(view) as FeedUserItem?)?.also { item ->
                    Router.instance.openMomentDetail(context, item.feed.feedId)
                }
            }
        }
    }

    private class AccostClickListener : SafeClickListener() {
        override fun onSafeClick(v: View) {
            (ViewUtils.getTag(v) as FeedUserItem?)?.also { item ->
                val user = item.user
                val uid = user.uid
                val requestTag = Object()
                // sourceTag and uid go to MomentAccostHandler together with the request tag.
                val feedSourceTag = item.sourceTag
                MomentAccostEvent::class.java.let {
                    RequestBuilder.create(it)
                }.apply {
                    requestData.run {
                        requestUrl = ApiUrls.MOMENT_ACCOST_URL
                        addQueryData("to", uid)
                    }
                    val requestHandler = MomentAccostHandler(requestTag, uid, feedSourceTag)
                    request.setRequestHandler(requestHandler)
                    request.enqueue()
                    val bundle = Bundle().apply {
                        putString("from", "moment")
                    }
                    // The greet event is logged as soon as the request is queued, before any
                    // response arrives.
                    ActivityHolder.logEvent(AbTestManager.getInstance().tracker as EventTracker, "greet", bundle)
                }
            }
        }
    }

    /**
     * Owners get the delete dialog for their feed and everyone else gets the report dialog;
     * nothing opens if the top activity is not a FragmentActivity.
     */
    private class MoreClickListener : SafeClickListener() {
        override fun onSafeClick(v: View) {
            (ViewUtils.getTag(v) as FeedUserItem?)?.also { item ->
                val isDeletable = item.feed.owner
                (ActivityHolder.topActivity("App.getInstance()") as? FragmentActivity)?.also { fragmentActivity ->
                    if (isDeletable) {
                        DeleteMomentDialog.create(item.user.uid, item.feed.feedId).also { dialog ->
                            dialog.showDialog(fragmentActivity.supportFragmentManager, "MomentDeleteDialog")
                        }
                    } else {
                        // reportTypes is copied into a new ArrayList before it reaches the dialog.
                        MomentReportDialogFactory.create(item.feed.feedId, "", ArrayList(item.feed.reportTypes))
                            .also { dialog ->
                                dialog.showDialog(fragmentActivity.supportFragmentManager, "MomentReportDialog")
                            }
                    }
                }
            }
        }
    }

    private object LikeClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            (ViewUtils.getTag(v) as FeedUserItem?)?.also { item ->
                v.run {
                    // Selection flips before the request, so the view shows the new state at once
                    // and the code below reads it: tapping a liked row unselects it and sends
                    // status disable.
                    isSelected = !isSelected
                }

                val requestTag = Object()

                // like_moment is logged only when a like is turned on, with the row's sourceTag as
                // from.
                if (v.isSelected) {
                    val bundle = Bundle().apply {
                        putString("from", item.sourceTag)
                    }
                    ActivityHolder.logEvent(AbTestManager.getInstance().tracker as EventTracker, "like_moment", bundle)
                }

                LikeMomentEvent::class.java.let {
                    RequestBuilder.create(it)
                }.apply {
                    requestData.run {
                        requestUrl = ApiUrls.MOMENT_LIKE
                        addPostData("fid", item.feed.feedId)
                        addPostData("status", if (v.isSelected) "enable" else "disable")
                    }
                    // The handler gets the whole item; this click does not change the like count
                    // text.
                    val requestHandler = MomentLikeHandler(requestTag, item)
                    request.setRequestHandler(requestHandler)
                    request.enqueue()
                }
            }
        }
    }
}
