/*
 * Shows one moment whose id arrives in the key_feed_id extra: a header with the author's avatar,
 * name, badges, text and image grid, a pager with comment and like lists, and a bottom bar for
 * liking and commenting. onCreateSafelyAfterAppFinishInit wires the views and binds
 * MomentDetailEventHandler to AppEventBus, then initData requests the moment's detail.
 * bindMomentData fills the views from a MomentDetailEvent and stores the moment as tag data on the
 * action, avatar, accost, like and send views. Their click handlers read that tag back, so they do
 * nothing until a moment has been bound. updateLikeCount, resetCommentInput, showReplyHint and
 * dismissCommentInput are public entry points that update the like label and the comment input.
 */
package com.obvovik.lanling.feature.moment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.emoji.widget.EmojiEditText
import androidx.emoji.widget.EmojiTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.UserDecorateIconUpdateEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.event.moment.detail.CommentMomentEvent
import com.obvovik.lanling.event.moment.detail.LikeMomentEvent
import com.obvovik.lanling.event.moment.detail.MomentDetailEvent
import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import com.obvovik.lanling.feature.moment.data.MomentDataComment1
import com.obvovik.lanling.feature.moment.data.MomentDataLike1
import com.obvovik.lanling.feature.room.data.UserVoiceRoomStatusHandler
import com.obvovik.lanling.feature.view.DecorationLayout
import com.obvovik.lanling.view.LottieAnimationView
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView
import app.core.common.request.RequestBuilder
import base.stat.EventTracker
import app.moment.detail.AccostSvgaHider
import app.moment.detail.MomentDetailEventHandler
import core.app.lanling.feature.moment.detail.list.CommentListFragment
import core.app.lanling.feature.moment.detail.list.LikeListFragment
import app.moment.detail.comment.ImageItemHolder
import app.moment.feed2.FeedUserItem
import app.moment.feed.card.ImageItem
import app.moment.feed.card.UserCommentItem
import app.image.ImageLoader
import app.config.ApiUrls
import app.tab.board.PaddedTabAdapter
import app.base.BaseActivity
import app.base.GiftPagerAdapter
import app.text.SimpleTextWatcher
import common.util.ViewUtils
import io.reactivex.disposables.Disposable
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.util.AbTestManager
import app.ui.list.ViewTypeAdapter
import unnamed.MomentDetailClickListener

class MomentDetailActivity : BaseActivity() {
    /**
     * One identity object is handed to the detail, like and comment requests and to their
     * handlers, so those requests share one tag; the voice-room request builds its own fresh tag
     * instead.
     */
    val requestTag = Any()
    /**
     * Drives the image grid; bindMomentData replaces its items with the moment's image list.
     */
    private val momentAdapter = ViewTypeAdapter<ImageItem>()
    /**
     * Released in onDestroy through ViewUtils.disposeAll.
     */
    var disposable: Disposable? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        setLightStatusBar()
        setContentView(R.layout.activity_moment_detail)
        initToolbar()
        setTitle(ViewUtils.getString(R.string.moment_detail))
        momentAdapter.addHolderCreator(0, null, ImageItemHolder::class.java, 9)
        val momentImages = findViewById<RecyclerView>(LanlingR.id.moment_images)
        momentImages.adapter = momentAdapter
        val feedId = intent.getStringExtra("key_feed_id")
        // finish() does not return, so the listeners below are still set up; initData then sends
        // nothing because it reads the same null extra.
        if (feedId == null) {
            finish()
        } else {
            // Each list fragment gets its own Bundle carrying the feed id. The order added here
            // (comments, then likes) matches tabTitles, so tab 0 is the comment list.
            val fragments = arrayListOf<Fragment>()
            val commentBundle = Bundle()
            commentBundle.putString("key_feed_id", feedId)
            val commentFragment: Fragment = CommentListFragment()
            commentFragment.arguments = commentBundle
            val likeBundle = Bundle()
            likeBundle.putString("key_feed_id", feedId)
            val likeFragment: Fragment = LikeListFragment()
            likeFragment.arguments = likeBundle
            fragments.add(commentFragment)
            fragments.add(likeFragment)
            val tabTitles = listOf(
                ViewUtils.getString(R.string.moment_comment),
                ViewUtils.getString(R.string.moment_like)
            )
            val indicator = findViewById<MagicIndicator>(LanlingR.id.magic_indicator)
            val viewPager = findViewById<ViewPager>(LanlingR.id.view_pager)
            // When the layout lacks the indicator this block is skipped and the pager runs without
            // tabs; ViewPagerHelper.bind keeps the indicator's selection in step with page swipes.
            indicator?.run {
                val commonNavigator = CommonNavigator(context)
                commonNavigator.isAdjustMode = false
                commonNavigator.adapter = PaddedTabAdapter(tabTitles, viewPager)
                this.navigator = commonNavigator
                ViewPagerHelper.bind(this, viewPager)
            }
            val adapter = GiftPagerAdapter(supportFragmentManager, fragments, tabTitles)
            val viewPager2 = findViewById<ViewPager>(LanlingR.id.view_pager)
            // The limit equals the page count (2), so both list fragments stay alive while
            // switching tabs.
            viewPager2.offscreenPageLimit = fragments.size
            viewPager2.currentItem = 0
            viewPager2.adapter = adapter
        }

        val avatar = findViewById<UserAvatarDraweeView>(LanlingR.id.avatar)
        // Like the other tagged views, the avatar reads the FeedUserItem set by bindMomentData and
        // does nothing while the tag is null; the tap is passed to MomentDetailClickListener with
        // code 0.
        avatar.setOnClickListener { avatarView ->
            val feedUserItem = ViewUtils.getTagData(avatarView) as FeedUserItem?
            feedUserItem?.run {
                MomentDetailClickListener(0, this@MomentDetailActivity).onClick(avatarView)
            }
        }

        val action = findViewById<ImageButton>(LanlingR.id.action)
        // Passes the tap to MomentDetailClickListener with code 1 whether or not the viewer owns
        // the moment.
        action.setOnClickListener { actionView ->
            val feedUserItem = ViewUtils.getTagData(actionView) as FeedUserItem?
            feedUserItem?.run {
                if (feed.owner) {
                    MomentDetailClickListener(1, this@MomentDetailActivity).onClick(actionView)
                } else {
                    MomentDetailClickListener(1, this@MomentDetailActivity).onClick(actionView)
                }
            }
        }

        val accostSvg = findViewById<SVGAImageView>(LanlingR.id.accost_svga)
        // AccostSvgaHider becomes the SVGA playback callback; skipped when the layout has no such
        // view.
        accostSvg?.callback = AccostSvgaHider(this)

        val accostButton = findViewById<TextView>(LanlingR.id.accost_button)
        // The owner check repeats the visibility rule in bindMomentData, so the owner of the
        // moment never reaches code 2.
        accostButton.setOnClickListener { accostView ->
            val feedUserItem = ViewUtils.getTagData(accostView) as FeedUserItem?
            feedUserItem?.let { item ->
                if (!item.feed.owner) {
                    MomentDetailClickListener(2, this@MomentDetailActivity).onClick(accostView)
                }
            }
        }

        val likeButton = findViewById<TextView>(LanlingR.id.like)
        ViewUtils.setOnClick(likeButton, fun(likeView: View) {
            val feedUserItem = ViewUtils.getTagData(likeView) as FeedUserItem? ?: return
            // Selection is flipped first and then read back, so the request carries the new state:
            // an unliked moment becomes selected and sends status enable. The count is not changed
            // here; updateLikeCount adjusts it from the same selected flag.
            likeView.isSelected = !likeView.isSelected

            val tag = requestTag
            val liked = likeView.isSelected
            // Only a new like is tracked, with the item's sourceTag as "from"; an unlike sends no
            // tracking event.
            if (liked) {
                val bundle = Bundle()
                bundle.putString("from", feedUserItem.sourceTag)
                (AbTestManager.getInstance().tracker as EventTracker).track("like_moment", bundle)
            }

            val builder = RequestBuilder.create(LikeMomentEvent::class.java)
            builder.requestData.setRequestUrl(ApiUrls.MOMENT_LIKE)
            builder.requestData.addPostData("fid", feedUserItem.feed.feedId)
            builder.requestData.addPostData("status", if (liked) "enable" else "disable")
            // The handler gets requestTag and the same FeedUserItem that was read from the
            // button's tag.
            builder.request.setRequestHandler(MomentDataLike1(tag, feedUserItem))
            builder.request.enqueue()
        })

        val editText = findViewById<EmojiEditText>(LanlingR.id.edit_text)
        // Shows the send button only while the input holds text; see CommentTextWatcher.
        editText.addTextChangedListener(CommentTextWatcher())

        val shortCommentButton = findViewById<TextView>(LanlingR.id.comment)
        // The comment-count button only moves focus to the input; it sends nothing.
        shortCommentButton.setOnClickListener {
            editText.requestFocus()
        }

        val sendButton = findViewById<TextView>(LanlingR.id.send_button)
        ViewUtils.setOnClick(sendButton, fun(sendView: View) {
            val feedUserItem = ViewUtils.getTagData(sendView) as FeedUserItem? ?: return
            val content = editText.text.toString()
            val feedId = feedUserItem.feed.feedId
            // When showReplyHint has tagged the input with a comment, its author's uid and comment
            // id become puid and pcid; otherwise orEmpty makes both empty strings.
            val commentItem = ViewUtils.getTagData(editText) as UserCommentItem?
            val puid = commentItem?.user?.uid.orEmpty()
            val pcid = commentItem?.comment?.id.orEmpty()

            // Empty input returns before the button is disabled, so no request starts and the
            // button stays usable.
            if (TextUtils.isEmpty(content)) {
                return
            }

            // Blocks further taps until resetCommentInput sets the button enabled again.
            sendButton.isEnabled = false

            val builder = RequestBuilder.create(CommentMomentEvent::class.java)
            builder.requestData.setRequestUrl(ApiUrls.MOMENT_COMMENT)
            builder.request.setPostEventWhenFail(true)
            builder.requestData.addPostData("fid", feedId)
            builder.requestData.addPostData("puid", puid)
            builder.requestData.addPostData("pcid", pcid)
            builder.requestData.addPostData("text", editText.text.toString())
            builder.request.setRequestHandler(MomentDataComment1(requestTag, puid, feedId))
            builder.request.enqueue()
        })

        // Bound before initData so MomentDetailEventHandler is registered before the detail
        // request is queued.
        AppEventBus.bindContainerAndHandler(this, MomentDetailEventHandler(this))

        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // super runs first; then the disposable, if any was set, is released.
        ViewUtils.disposeAll(disposable)
    }

    /**
     * Re-reads the feed id from the intent instead of keeping it from onCreate, so startDataLoad
     * can call this again to reload; a null id sends no request.
     */
    fun initData() {
        val feedId = intent.getStringExtra("key_feed_id")
        feedId?.let {
            val request = JsonEventRequest(requestTag, MomentDetailEvent::class.java)
            val requestData = request.requestData
            requestData.addQueryData("fid", it)
            request.setPostEventWhenFail(true)
            requestData.setRequestUrl(ApiUrls.MOMENT_DETAIL)
            request.enqueue()
        }
    }

    /**
     * Inner so it can reach the activity's findViewById; it looks up the send button on every
     * change. Typing one character makes it VISIBLE, and deleting back to empty sets it GONE.
     */
    inner class CommentTextWatcher : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            findViewById<TextView>(LanlingR.id.send_button).visibility =
                if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
        }
    }

    /**
     * Stores the target comment on the input as tag data, which the send handler turns into puid
     * and pcid, and puts the author's name into the hint.
     */
    fun showReplyHint(comment: UserCommentItem) {
        val editText = findViewById<EmojiEditText>(LanlingR.id.edit_text)
        ViewUtils.setTagData(editText, comment)
        findViewById<EditText>(LanlingR.id.edit_text).hint =
            ViewUtils.getString(R.string.moment_reply_hint_prefix, comment.user.name)
    }

    /**
     * Returns the input to its plain state: send enabled, text cleared (which through
     * CommentTextWatcher hides the send button), reply target dropped and the default hint
     * restored.
     */
    fun resetCommentInput() {
        val editText = findViewById<EmojiEditText>(LanlingR.id.edit_text)
        val sendButton = findViewById<TextView>(LanlingR.id.send_button)
        sendButton.isEnabled = true
        editText.setText("")
        ViewUtils.setTagData(editText, null)
        findViewById<EditText>(LanlingR.id.edit_text).hint = ViewUtils.getString(R.string.moment_comment_hint)
    }

    /**
     * Reloads the moment by repeating initData's detail request.
     */
    fun startDataLoad() {
        initData()
    }

    /**
     * Drops the reply target and resets the input through resetCommentInput.
     */
    fun dismissCommentInput() {
        ViewUtils.setTagData(findViewById<EmojiEditText>(LanlingR.id.edit_text), null)
        resetCommentInput()
    }

    // Applies the like toggle to the cached moment and refreshes the like label.
    fun updateLikeCount() {
        findViewById<TextView>(LanlingR.id.like).run {
            val feedUserItem = ViewUtils.getTagData(this) as FeedUserItem? ?: return
            val feed = feedUserItem.feed
            // Relies on isSelected having already been flipped by the like click: selected adds 1,
            // unselected subtracts 1. With a count of 1 and an unlike, the count drops to 0 and
            // the label falls back to the like string instead of showing 0.
            feed.likeCount += if (isSelected) 1 else -1
            text = if (feedUserItem.feed.likeCount == 0) {
                ViewUtils.getString(R.string.moment_like)
            } else {
                feedUserItem.feed.likeCount.toString()
            }
        }
    }

    /**
     * Fills every header view from event.moment and finally tags the five interactive views with
     * it, which is what lets their click handlers act.
     */
    fun bindMomentData(event: MomentDetailEvent) {
        event.moment.let { moment ->
            val voiceRoomAnim = findViewById<LottieAnimationView>(LanlingR.id.voice_room_anim)
            // The animation is clickable only for moments flagged voiceRoom; each tap queries the
            // author's voice-room status with a fresh tag and the source "moments_icon".
            if (moment.voiceRoom) {
                voiceRoomAnim.visibility = View.VISIBLE
                ViewUtils.setOnClick(voiceRoomAnim) {
                    val tag = Any()
                    val uid = event.moment.user.uid
                    val request = JsonEventRequest(tag, UserVoiceRoomInfoEvent::class.java)
                    val requestData = request.requestData
                    requestData.setRequestUrl(ApiUrls.USER_VOICE_ROOM_STATUS)
                    requestData.addQueryData("userId", uid)
                    request.setRequestHandler(UserVoiceRoomStatusHandler(tag, "moments_icon") { })
                    request.enqueue()
                }
            } else {
                voiceRoomAnim.visibility = View.GONE
            }
            ImageLoader.load(findViewById<UserAvatarDraweeView>(LanlingR.id.avatar), moment.avatarParam)
            findViewById<DecorationLayout>(LanlingR.id.avatar_decoration).apply {
                // key under which the decoration layout keeps its user
                setTag(687865856, moment.user)
                UserDecorateIconUpdateEvent(moment.user).postSticky()
            }

            findViewById<UserNameTextView>(LanlingR.id.name).run {
                setText(moment.user.name)
                // Names use the VIP colour when vipIcon is non-empty and the surface colour
                // otherwise.
                setTextColor(
                    ViewUtils.getColor(
                        if (moment.vipIcon.isNotEmpty()) R.color.vip_name
                        else R.color.colorOnSurface
                    )
                )
            }
            findViewById<TextView>(LanlingR.id.accost_button).run {
                // Shown only when the viewer is not the owner and showAccost is set; its selected
                // state follows hasUnread.
                visibility = if (!moment.feed.owner && moment.showAccost) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                isSelected = moment.hasUnread
            }
            ImageLoader.load(findViewById<SimpleDraweeView>(LanlingR.id.vip), moment.avatarImageParam)
            findViewById<TextView>(LanlingR.id.verify).run {
                visibility = if (moment.verified) View.VISIBLE else View.GONE
                isSelected = moment.verified
            }
            // Empty or null content hides the text view instead of leaving a blank area.
            findViewById<EmojiTextView>(LanlingR.id.feed_content)?.run {
                val content = moment.feed.content
                if (!TextUtils.isEmpty(content)) {
                    visibility = View.VISIBLE
                    text = content
                } else {
                    visibility = View.GONE
                }
            }
            momentAdapter.run {
                // Replaces all images and redraws the whole grid.
                setItems(event.moment.feed.imageItems)
                notifyDataSetChanged()
            }

            findViewById<UserSexAgeTextView>(LanlingR.id.age).bind(moment.user)

            findViewById<TextView>(LanlingR.id.address).run {
                text = moment.feed.timeAndAddress
            }

            // Same label rule as updateLikeCount: 0 shows the like string, any other count shows
            // the number, so 12 shows "12".
            findViewById<TextView>(LanlingR.id.like).run {
                isSelected = moment.feed.liked
                text = if (moment.feed.likeCount == 0) {
                    ViewUtils.getString(R.string.moment_like)
                } else {
                    moment.feed.likeCount.toString()
                }
            }

            // The comment label follows the same zero rule with the comment string.
            findViewById<TextView>(LanlingR.id.comment).run {
                text = if (moment.feed.commentCount == 0) {
                    ViewUtils.getString(R.string.moment_comment)
                } else {
                    moment.feed.commentCount.toString()
                }
            }

            // Tagged last, after the views are filled; the avatar, action, accost, like and send
            // handlers read this value back as FeedUserItem.
            ViewUtils.setTagData(findViewById<ImageButton>(LanlingR.id.action), moment)
            ViewUtils.setTagData(findViewById<UserAvatarDraweeView>(LanlingR.id.avatar), moment)
            ViewUtils.setTagData(findViewById<TextView>(LanlingR.id.accost_button), moment)
            ViewUtils.setTagData(findViewById<TextView>(LanlingR.id.like), moment)
            ViewUtils.setTagData(findViewById<TextView>(LanlingR.id.send_button), moment)
        }
    }
}
