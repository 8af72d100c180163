/*
 * Shows one user's profile page. On create it sizes the status-bar spacer, wires the tag, feed and
 * gift-wall lists and every click handler, picks the user from the intent, and requests that
 * user's voice, plus privacy settings when the page is the user's own. Every request carries
 * requestTag, and UserHomeEventHandler is bound to this activity on AppEventBus. Voice playback
 * state is spread across the voice view's tag, AudioPlayerManager and timerDisposable, which
 * drives a once-a-second countdown. Gift animations run one at a time through giftPlaying and
 * giftQueue, and onStop empties the queue and halts whatever is running.
 */
package com.obvovik.lanling.feature.user

import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.github.florent37.viewanimator.ViewAnimator
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.privacy.UsetPrivacySettingEvent
import com.obvovik.lanling.event.user.SubscribeUserEvent
import com.obvovik.lanling.event.user.UserHomePageEvent
import com.obvovik.lanling.event.user.UserVoiceEvent
import com.obvovik.lanling.feature.family.data.FamilyData
import com.obvovik.lanling.feature.family.model.Family
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UnTouchableRecyclerView
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import app.base.BaseActivity
import app.config.ApiUrls
import app.data.BlockManager
import app.dialog.ActionDialogs
import app.dalbevik.request.GiftRequests
import app.guard.dialog.GuardDialog
import app.storage.userStorage
import app.config2.GiftSvgaCache
import app.ui.AudioPlayerManager
import common.util.ViewUtils
import com.app.base.ui.list.GridSpacingItemDecoration as SpacingItemDecoration
import app.user.profile.view.AccostClickListener
import app.user.profile.view.AccostSvgaHider
import app.user.profile.view.GiftAnimationCallback
import app.user.profile.view.ToolbarScrollListener
import app.user.profile.view.UserHomeEventHandler
import app.user.profile.view.VoicePlayListener
import app.user.profile.view.action.BlockUserAction
import app.user.profile.view.action.ReportUserAction
import app.user.profile.view.MomentHolder as FeedHolder
import app.user.profile.view.holder.GiftWallHolder
import app.user.profile.view.holder.UserTagHolder
import app.user.profile.view.MomentItem as FeedItem
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import app.user.profile.view.model.GiftWallItem
import app.user.profile.view.model.UserTagItem
import app.image.ImageLoader
import app.image.ImageLoadParam.ImageLoadParamBuilder as ImageParamBuilder
import app.voice.model.UserVoice
import `in`.srain.cube.request.JsonData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.TimeUnit
import common.util.ScreenUtils
import app.ui.list.ViewTypeAdapter
import app.data.UserData

class UserActivity : BaseActivity() {

    /**
     * Subject of the page, set in onCreateSafelyAfterAppFinishInit before any request is sent;
     * handlers reach it only through null checks.
     */
    var user: User? = null

    /**
     * Read from the "key_is_goddess_mode" extra only when that extra is present; when true, an
     * entry event is reported once on create.
     */
    var goddessMode = false
    /**
     * Countdown subscription from updatePlayLayout; it is disposed before a new one starts, when a
     * click pauses playback, and in onDestroy.
     */
    var timerDisposable: Disposable? = null
    var isAccosting = false
    /**
     * One owner object passed to every JsonEventRequest here, and also to the block action and the
     * family join, so all of them share one tag.
     */
    val requestTag = Any()
    val userTagAdapter = ViewTypeAdapter<UserTagItem>()
    val feedAdapter = ViewTypeAdapter<FeedItem>()
    val giftWallAdapter = ViewTypeAdapter<GiftWallItem>()
    /**
     * Half of the screen width divided by 1.225; for a 1080 px screen, 1080 / 1.225 ≈ 881.6,
     * halved ≈ 440.8.
     */
    val screenRatio = ScreenUtils.screenWidth / 1.225f / 2
    /** True while the toolbar shows its light look over the header; ToolbarScrollListener flips it. */
    var animationFlag = true
    var isFirstLoad = true

    /**
     * Works as a toggle: while anything plays, it stops the countdown, pauses only the clip tagged
     * on the voice view, resets the icon and returns; otherwise it resumes a paused current clip
     * or starts this one.
     */
    private fun onVoiceClick(userVoice: UserVoice) {
        if (AudioPlayerManager.getInstance().isPlaying) {
            // Stops the per-second text update so the label no longer counts down once playback is
            // halted.
            val disposable = timerDisposable
            if (disposable != null) {
                disposable.dispose()
            }
            val appCompatTextView = findViewById<AppCompatTextView>(id.voice)
            if (appCompatTextView != null) {
                val userVoice2 = ViewUtils.getTag(appCompatTextView) as UserVoice?
                if (userVoice2 != null && AudioPlayerManager.getInstance().isPlayingUrl(userVoice2.voiceUrl)) {
                    val player = AudioPlayerManager.getInstance().player
                    // The player can be null; the manager's flag is cleared before pausing so the
                    // checks above and below see playback as stopped on the next click.
                    if (player != null && player.isPlaying) {
                        AudioPlayerManager.getInstance().isPlaying = false
                        player.pause()
                    }
                }
            }
            val appCompatTextView2 = findViewById<AppCompatTextView>(id.voice)
            // The idle icon is restored even when the clip that was playing belongs to another URL
            // and was left running.
            appCompatTextView2?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_user_voice_success, 0, 0, 0)
            return
        }
        // A clip that is still current but paused resumes from its position instead of restarting
        // from the beginning.
        if (!AudioPlayerManager.getInstance().isPlaying && AudioPlayerManager.getInstance().isCurrent(userVoice.voiceUrl)) {
            resumeVoice()
        } else if (userVoice.voiceUrl.isNotEmpty()) {
            // Nothing starts for an empty URL; VoicePlayListener receives the playback callbacks
            // for this activity.
            AudioPlayerManager.getInstance().play(userVoice.voiceUrl, VoicePlayListener(this))
        }
    }

    /**
     * Besides requesting the voice, fills the id and name views and enables the soliloquy view
     * only on the user's own page; it must run after user is set.
     */
    fun fetchUserVoice() {
        findViewById<TextView>(id.id).setText(getString(R.string.user_id_title, user?.uid))
        findViewById<UserNameTextView>(id.name).setText(user?.remark)
        // A null user counts as not self, which leaves the soliloquy view disabled.
        val z = user?.isSelf()?:false
        findViewById<TextView>(id.soliloquy).setEnabled(z)
        user?.let {user ->
            val request = JsonEventRequest(requestTag, UserVoiceEvent::class.java)
            val requestData = request.requestData
            requestData.setRequestUrl(ApiUrls.USER_VOICE)
            requestData.addQueryData("uid", user.uid)
            request.enqueue()
        }
    }

    /**
     * Requests the home page as a UserHomePageEvent; it is called on every start, so returning to
     * the page refreshes the data.
     */
    fun fetchHomePage(){
        user?.let {user ->
            val request = JsonEventRequest(requestTag, UserHomePageEvent::class.java)
            val requestData = request.requestData
            requestData.setRequestUrl(ApiUrls.USER_HOME_PAGE)
            requestData.addQueryData("uid", user.uid)
            request.enqueue()
        }
    }

    /**
     * Order matters here: setContentView comes before any findViewById, and user is assigned
     * before fetchUserVoice reads it.
     */
    public override fun onCreateSafelyAfterAppFinishInit(bundle: Bundle?) {
        var i = bundle
        super.onCreateSafelyAfterAppFinishInit(i)
        setTranslucent()
        setDarkStatusBar()
        setContentView(R.layout.activity_user)
        // Throws if no user storage is available.
        val userStorage = userStorage()!!
        // The identifier is 0 when the system has no such dimension, and the fallback below then
        // becomes 0.
        val identifier = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        // A stored notch height wins over the system status-bar height; with nothing stored and a
        // system height of 72 px, the spacer gets 72 px.
        val decodeInt = userStorage.getInt("key_notch_height", if (identifier > 0) Resources.getSystem().getDimensionPixelSize(identifier) else 0)
        val findViewById = findViewById<View>(id.status_bar)
        val layoutParams = findViewById.getLayoutParams()
        layoutParams.height = decodeInt
        // The toolbar is pushed below the status bar by the same height, but only when its parent
        // uses margin layout params.
        findViewById<ConstraintLayout>(id.toolbar).getLayoutParams().let {
            if (it is ViewGroup.MarginLayoutParams) {
                it.topMargin = decodeInt
                findViewById<ConstraintLayout>(id.toolbar).requestLayout()
            }
        }
        if (getIntent().hasExtra("key_is_goddess_mode")) {
            goddessMode = getIntent().getBooleanExtra("key_is_goddess_mode", false)
            if (goddessMode) {
                ViewUtils.report(ViewUtils.createEvent("goddess_profile_enter"))
            }
        }
        userTagAdapter.addHolderCreator(0, null, UserTagHolder::class.java, 20)
        val spacingItemDecoration = SpacingItemDecoration(2, 8, 0, false)
        findViewById<UnTouchableRecyclerView>(id.user_tag_recyclerview).addItemDecoration(spacingItemDecoration)
        findViewById<UnTouchableRecyclerView>(id.user_tag_recyclerview).adapter = userTagAdapter
        feedAdapter.addHolderCreator(0, null, FeedHolder::class.java, 20)
        findViewById<RecyclerView>(id.feed_overview_recyclerview).adapter = feedAdapter
        giftWallAdapter.addHolderCreator(0, null, GiftWallHolder::class.java, 10)
        val decoration = SpacingItemDecoration(4, 8, 8, false)
        findViewById<UnTouchableRecyclerView>(id.gift_wall_recyclerview).addItemDecoration(decoration)
        findViewById<UnTouchableRecyclerView>(id.gift_wall_recyclerview).adapter = giftWallAdapter
        findViewById<NestedScrollView>(id.nested_scroll_view).setOnScrollChangeListener(ToolbarScrollListener(this))
        ViewUtils.setOnClick(findViewById<ImageButton>(id.toolbar_back)) { finish() }
        // On the user's own page this opens the profile editor; for anyone else it offers block
        // and report actions, built from the UserHomePageEvent tagged on this button, and does
        // nothing until that tag exists.
        ViewUtils.setOnClick(findViewById<ImageButton>(id.toolbar_more)) {
            val user = this@UserActivity.user
            if (user != null) {
                if (user.isSelf()) {
                    Router.instance.openUserProfile(this@UserActivity, user)
                } else {
                    (ViewUtils.getTag(findViewById<ImageButton>(id.toolbar_more)) as UserHomePageEvent?)?.let { userHomePageEvent ->
                        val list = ArrayList<Any>()
                        // The event's current blocked flag is handed to the block action along
                        // with the shared request tag.
                        list.add(BlockUserAction(this@UserActivity, requestTag, userHomePageEvent.user.uid, userHomePageEvent.black))
                        list.add(ReportUserAction(this@UserActivity, userHomePageEvent.user, "user"))
                        ActionDialogs.show(list, null)
                    }
                }
            }
        }
        // Opens the profile of the user in the tagged home-page event, so the click does nothing
        // before that event has been tagged.
        ViewUtils.setOnClick(findViewById<TextView>(id.toolbar_edit)) {
            (ViewUtils.getTag(findViewById<ImageButton>(id.toolbar_more)) as UserHomePageEvent?)?.let {
                Router.instance.openUserProfile(this@UserActivity, it.user)
            }
        }
        // Reacts only when the voice view carries a UserVoice with a non-empty URL.
        ViewUtils.setOnClick(findViewById<AppCompatTextView>(id.voice)) {
            (ViewUtils.getTag(it) as UserVoice?)?.let {
                if (it.voiceUrl.isNotEmpty()) {
                    onVoiceClick(it)
                }
            }
        }
        // Guard details all come from the home-page event tagged on the avatar view; an untagged
        // avatar ignores clicks.
        ViewUtils.setOnClick(findViewById<UserAvatarDraweeView>(id.guarder_avatar)) {
            (ViewUtils.getTag(it) as UserHomePageEvent?)?.let {
                val userHomePageEvent = it
                GuardDialog.show(this@UserActivity.getSupportFragmentManager(), userHomePageEvent.user, userHomePageEvent.guardInfo.guardUser, userHomePageEvent.guardInfo.needCoin, userHomePageEvent.guardInfo.levelIcon, "user")
            }
        }
        ViewUtils.setOnClick(findViewById<TextView>(id.soliloquy)) {
            (this@UserActivity.user)?.let {
                Router.instance.openUserProfile(this@UserActivity, it)
            }
        }

        ViewUtils.setOnClick(findViewById<ConstraintLayout>(id.basic_info_layout)) {
            this@UserActivity.user?.let {
                Router.instance.openUserProfile(this@UserActivity, it)
            }
        }

        ViewUtils.setOnClick(findViewById<ImageView>(id.accost_layout), AccostClickListener(this, 750L))
        ViewUtils.setOnClick(findViewById<ImageView>(id.conversation)) {
            user?.let {
                Router.instance.openChat(it.uid, "", "user")
            }
        }

        // Always sends subscribe=true; the button is disabled again through setFollowState.
        ViewUtils.setOnClick(findViewById<ImageView>(id.subscribe)) {
            user?.let {
                val request = JsonEventRequest(requestTag, SubscribeUserEvent::class.java)
                val requestData = request.requestData
                requestData.setRequestUrl(ApiUrls.SUBSCRIBE_USER)
                requestData.addQueryData("uid", it.uid)
                requestData.addQueryData("subscribe", true)
                request.enqueue()
            }
        }
        findViewById<SVGAImageView>(id.accost_svga).callback = AccostSvgaHider(this)
        ViewUtils.setOnClick(findViewById<ConstraintLayout>(id.moment_overview_layout)) {
            user?.let {
                Router.instance.openMyMoment(this, it)
            }
        }
        // The end of an SVGA gift animation is handled by this callback, not inside
        // showGiftAnimation.
        findViewById<SVGAImageView>(id.svga_animation_view).callback = GiftAnimationCallback(this)
        AppEventBus.bindContainerAndHandler(this, UserHomeEventHandler(this))
        // An empty uid extra becomes null, so the map below holds a null id rather than an empty
        // one.
        val stringExtra = intent.getStringExtra("uid")
        val value = if (TextUtils.isEmpty(stringExtra)) {
            null
        } else {
            stringExtra
        }
        val newMap = JsonData.newMap()
        newMap.put("id", value)
        // Builds a user that has only an id; it is used only when no serialized user was passed
        // in.
        val jsonUser = User.fromJson(newMap)

        // A user passed in the intent takes precedence over the one built from the uid
        user = intent.getSerializableExtra("key_user") as? User ?: jsonUser
        fetchUserVoice()
        val value2 = user

        // Privacy settings are requested only for the user's own page.
        if (value2 != null && value2.isSelf()) {
            val request = JsonEventRequest(requestTag, UsetPrivacySettingEvent::class.java)
            request.requestData.setRequestUrl(ApiUrls.PRIVACY_SETTING)
            request.enqueue()
        }

    }

    /**
     * Stops the audio only when the manager's current clip is this page's voice, so sound started
     * elsewhere keeps playing.
     */
    public override fun onDestroy() {
        super.onDestroy()
        if (timerDisposable != null) {
            val disposable = timerDisposable
            if (disposable != null) {
                disposable.dispose()
            }
        }
        val value2 = ViewUtils.getTag(findViewById<AppCompatTextView>(id.voice)) as UserVoice?
        if (value2 != null && AudioPlayerManager.getInstance().isCurrent(value2.voiceUrl)) {
            AudioPlayerManager.getInstance().stop()
        }
        // Releases both disposables in one call; either may still be null.
        ViewUtils.disposeAll(*arrayOf(requestDisposable, pendingDisposable))
    }

    var requestDisposable: Disposable? = null
    var pendingDisposable: Disposable? = null

    /**
     * Runs on every start: it refreshes the home page, then resumes a clip that is still current,
     * which also restarts the countdown.
     */
    public override fun onStartSafelyAfterAppFinishInit(isFirstTimeStart: Boolean) {
        super.onStartSafelyAfterAppFinishInit(isFirstTimeStart)
        fetchHomePage()
        resumeVoice()
    }

    /**
     * Pauses this page's clip only when it is current and actually playing, then tears down all
     * gift display so nothing animates while the page is hidden.
     */
    public override fun onStop() {
        super.onStop()
        (ViewUtils.getTag(findViewById<AppCompatTextView>(id.voice)) as UserVoice?)?.let {
            val player = AudioPlayerManager.getInstance().player
            if (AudioPlayerManager.getInstance().isCurrent(it.voiceUrl) && player != null && player.isPlaying) {
                AudioPlayerManager.getInstance().isPlaying = false
                player.pause()
            }
        }
        // The queue is emptied before the animator is cancelled, so nothing queued starts after
        // the page is left.
        giftQueue.clear()
        findViewById<SVGAImageView>(id.svga_animation_view)?.visibility = View.GONE
        findViewById<SVGAImageView>(id.svga_animation_view)?.stopAnimation()
        svgaDisposable?.dispose()
        giftAnimator?.cancel()
        // Reset so the next gift after returning can start at once.
        giftPlaying = false

        findViewById<SimpleDraweeView>(id.animation_view)?.visibility = View.GONE
    }

    /**
     * Does nothing until the voice view has a UserVoice tag, or when another clip is the manager's
     * current one.
     */
    fun resumeVoice() {
        (ViewUtils.getTag(findViewById<AppCompatTextView>(id.voice)) as UserVoice?)?.let {
            val userVoice = it
            if (AudioPlayerManager.getInstance().isCurrent(userVoice.voiceUrl)) {
                AudioPlayerManager.getInstance().resume()
                updatePlayLayout()
            }

        }
    }

    /**
     * Shows the playing icon and replaces any running countdown with a new one.
     */
    fun updatePlayLayout() {
        findViewById<AppCompatTextView>(id.voice).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_user_voice_playing, 0, 0, 0)
        if (timerDisposable != null) {
            val timerDisposable = timerDisposable
            if (timerDisposable != null) {
                timerDisposable.dispose()
            }
        }
        // Shows the remaining playback time, refreshed every second
        timerDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .compose { ViewUtils.observableToMain(it) }
                .subscribe(Consumer {
                    // The first tick fires at once; the remaining seconds round down, so a
                    // duration of 15000 ms at position 3400 ms shows 11600 / 1000 = 11.
                    val duration = AudioPlayerManager.getInstance().player.duration
                    val second = (duration - AudioPlayerManager.getInstance().player.currentPosition) / 1000
                    findViewById<AppCompatTextView>(id.voice).text = getString(R.string.user_profile_voice_success, second.toString())
                }, ErrorLogger.instance)
    }

    /**
     * True from the start of showGiftAnimation until the animation ends, its SVGA fails to load,
     * or onStop runs.
     */
    var giftPlaying = false
    var svgaDisposable: Disposable? = null

    var giftAnimator: ViewAnimator? = null
    /**
     * Gifts waiting their turn; each end or failure takes the next one with poll.
     */
    val giftQueue: Queue<NormalGift> = LinkedList()

    /**
     * Plays one gift, as SVGA when it has one, else as a flying icon. When the recipient is
     * blocked, it also fetches the bill detail for the gift.
     */
    fun showGiftAnimation(b: NormalGift) {
            giftPlaying = true
        if (BlockManager.instance.isBlocked(b.toUid)) {
            GiftRequests.fetchBillDetail(b.billId)
        }
        if (b.hasSvga()) {
            // Drops any earlier load so only one SVGA result can reach the view.
            ViewUtils.disposeAll(*arrayOf(svgaDisposable))
            svgaDisposable = GiftSvgaCache.loadSvga(b.giftKey)
                    .compose { ViewUtils.singleToMain(it) }
                    .subscribe(Consumer {
                val videoEntity = it as SVGAVideoEntity
                findViewById<SVGAImageView?>(id.svga_animation_view)?.visibility = View.VISIBLE
                findViewById<SVGAImageView?>(id.svga_animation_view)?.setImageDrawable(SVGADrawable(videoEntity, GiftSvgaCache.buildGiftEntity(b)))
                findViewById<SVGAImageView?>(id.svga_animation_view)?.startAnimation()
            }, Consumer<Throwable> { error ->
                StackTraceLogger.instance.accept(error)
                giftPlaying = false
                giftQueue.poll()?.let { showGiftAnimation(it) }
            })
        } else {
            // Icon pops in, then flies down and fades out
            val open = ViewAnimator.animate(findViewById<SimpleDraweeView>(id.animation_view))
            // The open step runs 1500 ms and moves the icon from 0 to 200 px down while it grows
            // and fades in.
            open.property("alpha", 0.0f, 1.0f)
            open.property("scaleX", 0.0f, 1.0f)
            open.property("scaleY", 0.0f, 1.0f)
            open.waitForHeight()
            open.property("translationY", 0.0f, 200.0f)
            val accelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()
            open.interpolator(accelerateDecelerateInterpolator)
            open.duration(1500L)
            // The icon is loaded at 72 by 72 and shown only when the first step starts, so the
            // view stays hidden until then.
            open.onStart {
                val param = ImageParamBuilder()
                param.setUrl(b.icon)
                param.setWidth(72)
                param.setHeight(72)
                ImageLoader.load(findViewById<SimpleDraweeView>(id.animation_view), param.build())
                findViewById<SimpleDraweeView>(id.animation_view)?.visibility = View.VISIBLE
            }

            // Chained with thenAnimate, so the close step starts when the open step ends and
            // carries the icon from 200 to 540 px over 1800 ms, 3300 ms in all.
            val close = open.thenAnimate(findViewById<SimpleDraweeView>(id.animation_view))
            close.property("alpha", 1.0f, 0.0f)
            close.property("scaleX", 1.0f, 0.0f)
            close.property("scaleY", 1.0f, 0.0f)
            close.waitForHeight()
            close.property("translationY", 200.0f, 540.0f)
            close.interpolator(DecelerateInterpolator())
            close.duration(1800L)
            // At the end it hides the icon, frees the slot and starts the next queued gift, if
            // any.
            close.onStop {
                findViewById<SimpleDraweeView>(id.animation_view)?.visibility = View.GONE
                giftPlaying = false
                if (!giftQueue.isEmpty()) {
                    showGiftAnimation(giftQueue.poll())
                }
            }

            // Kept so onStop can cancel the chain.
            giftAnimator = close.start()
        }
    }

    /**
     * True disables the button and shows ic_user_follow; false enables it and shows
     * ic_user_follow_yes.
     */
    fun setFollowState(z: Boolean) {
        if (z) {
            findViewById<ImageView>(id.subscribe)?.isEnabled = false
            findViewById<ImageView>(id.subscribe).setImageResource(R.drawable.ic_user_follow)
        } else {
            findViewById<ImageView>(id.subscribe)?.isEnabled = true
            findViewById<ImageView>(id.subscribe).setImageResource(R.drawable.ic_user_follow_yes)
        }
    }

    /**
     * Opens the profile of UserData.instance.user rather than the page's user; the activity serves
     * only as the context.
     */
    class ClickForSelfListener1(var activity: UserActivity) : (View) -> Unit {

        override fun invoke(v: View) {
            Router.instance.openUserProfile(activity, UserData.instance.user)

        }
    }

    /**
     * Opens the profile of UserData.instance.user; the stored activity is only the context passed
     * to the router.
     */
    class ClickForSelfListener2(var activity: UserActivity) : (View) -> Unit {

        override fun invoke(v: View) {
            Router.instance.openUserProfile(activity, UserData.instance.user)

        }
    }

    /**
     * Opens the family by its chat id and id, with "profile" as the source.
     */
    class UpdateFamilyInfoListener1(var activity: UserActivity, var familyInfo: Family) : (View) -> Unit {
        override fun invoke(v: View) {
            Router.instance.openFamily(familyInfo.chatId, familyInfo.id, "profile")
        }
    }

    /**
     * Joins the family as MEMBER, using the activity's requestTag and "profile" as the source.
     */
    class UpdateFamilyInfoListener2(private var activity: UserActivity, var event: UserHomePageEvent, private var familyInfo: Family) : (View) -> Unit {
        override fun invoke(v: View) {
            FamilyData.joinFamily(this.activity.requestTag, this.familyInfo.id, FamilyRole.MEMBER, "profile")

        }
    }

    /**
     * Error handler for the voice countdown subscription; it prints the stack trace.
     */
    class ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }

        companion object {
            internal var instance = ErrorLogger()
        }
    }

    /**
     * Used when an SVGA gift fails to load; it prints the stack trace before the queue moves on.
     */
    class StackTraceLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }

        companion object {
            internal var instance = StackTraceLogger()
        }
    }


    /** Whether a gift animation may start now: false while a pager on the page is being dragged. */
    var canPlayGift = true
}
