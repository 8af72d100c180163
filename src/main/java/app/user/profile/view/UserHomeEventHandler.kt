/*
 * Receives request results on the main thread and writes them into the views of the user page it
 * was built with. Every handler first drops events whose request tag is not the page's own, so
 * results of other requests are ignored. The home page result fills the profile, tags, moments,
 * gift wall, guard and family sections and updates the activity's user and the block list. The
 * voice result sets up the voice button, a greeting result plays a one-loop animation, and a
 * follow result marks the user followed.
 */
package app.user.profile.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.config2.GiftSvgaCache
import app.data.BlockManager
import app.image.ImageLoader
import app.user.profile.view.model.GiftWallItem
import app.user.profile.view.model.UserTagItem
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.coin.CoinAccostEvent
import com.obvovik.lanling.event.user.SubscribeUserEvent
import com.obvovik.lanling.event.user.UserHomePageEvent
import com.obvovik.lanling.event.user.UserVoiceEvent
import com.obvovik.lanling.feature.user.UserActivity
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView
import common.util.ViewUtils
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows the answers of a user page's requests on it: the home page (profile, tags, moments overview, gift wall,
 * guard, family, follow state), the voice introduction, and a follow that went through.
 */
class UserHomeEventHandler(private val activity: UserActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserHomePageEvent) {
        // A failed home page result leaves the page as it was, including isFirstLoad, which is
        // cleared only at the end of a result that was shown.
        if (event.isNotFromThisRequestTag(activity.requestTag) || event.isFailed) {
            return
        }
        val user = event.user
        activity.user = user
        // Records the server's block flag for this uid, so the local block list matches what the
        // page shows.
        BlockManager.instance.setBlocked(user.uid, event.black)
        // The clicks of the more button and the guard avatar read the page back from these tags.
        ViewUtils.setTag(activity.findViewById(id.toolbar_more), event)
        ViewUtils.setTag(activity.findViewById(id.guarder_avatar), event)

        activity.findViewById<TextView>(id.toolbar_title).text = user.name
        activity.findViewById<UserNameTextView>(id.name).setText(user.name)
        activity.findViewById<TextView>(id.id).text = activity.getString(R.string.user_id_title, user.uid)
        ImageLoader.loadAvatar(activity.findViewById<UserAvatarDraweeView>(id.avatar), user, 80)
        activity.findViewById<UserSexAgeTextView>(id.age).bind(user)
        // The motto is read from the raw JSON, not from the user object.
        activity.findViewById<TextView>(id.soliloquy).text = event.jsonData.optJson("user").optString("soliloquy")

        // The viewer's own page offers editing; other users' pages offer greeting, chat and follow.
        val self = user.isSelf
        activity.findViewById<View>(id.toolbar_edit).visibility = if (self) View.VISIBLE else View.GONE
        activity.findViewById<View>(id.bottom_layout).visibility = if (self) View.GONE else View.VISIBLE
        if (!self) {
            // Follow state is set only for other users, since the bottom layout is hidden on one's
            // own page.
            activity.setFollowState(event.subscribed)
        }

        // Each adapter has its items replaced and then gets a full refresh, so the lists are
        // redrawn whole on every result.
        activity.userTagAdapter.setItems(event.tags.map { UserTagItem(it) })
        activity.userTagAdapter.notifyDataSetChanged()

        activity.findViewById<TextView>(id.user_moment_title).text = activity.getString(R.string.user_moment_count, event.feedCount)
        activity.feedAdapter.setItems(event.feedImages)
        activity.feedAdapter.notifyDataSetChanged()

        // The section is hidden when the gift wall is empty, but the adapter is still given the
        // empty list, so gifts from an earlier result do not remain.
        activity.findViewById<View>(id.gift_wall_layout).visibility = if (event.giftWall.isEmpty()) View.GONE else View.VISIBLE
        activity.giftWallAdapter.setItems(event.giftWall.map { GiftWallItem(it) })
        activity.giftWallAdapter.notifyDataSetChanged()

        val guardUser = event.guardInfo.guardUser
        val guarderAvatar = activity.findViewById<UserAvatarDraweeView>(id.guarder_avatar)
        if (guardUser.isNobody) {
            // With no guard, the avatar is cleared and the name shows the empty-guard text, so a
            // guard from an earlier load does not linger.
            guarderAvatar.setImageURI(null as String?)
            activity.findViewById<TextView>(id.guarder_name).text = activity.getString(R.string.user_guard_empty)
        } else {
            ImageLoader.loadAvatar(guarderAvatar, guardUser, 40)
            activity.findViewById<TextView>(id.guarder_name).text = guardUser.name
        }

        val familyLayout = activity.findViewById<View>(id.family_info_layout)
        val family = event.familyInfo
        // A missing family hides the section; otherwise its name, icon and click listener are set
        // anew on each result.
        if (family == null) {
            familyLayout.visibility = View.GONE
        } else {
            familyLayout.visibility = View.VISIBLE
            activity.findViewById<TextView>(id.family_name).text = family.name
            activity.findViewById<SimpleDraweeView>(id.family_icon).setImageURI(family.icon)
            // The owner of the page opens the family's chat; a visitor asks to join the family.
            val listener: (View) -> Unit = if (self) UserActivity.UpdateFamilyInfoListener1(activity, family)
            else UserActivity.UpdateFamilyInfoListener2(activity, event, family)
            // listener is a Kotlin function type, so it is wrapped in a lambda to serve as the
            // view's click listener.
            familyLayout.setOnClickListener { listener(it) }
        }
        activity.isFirstLoad = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserVoiceEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) {
            return
        }
        val voice = event.voiceModel
        val voiceView = activity.findViewById<AppCompatTextView>(id.voice)
        // The voice is stored as the button's tag; VoicePlayListener reads it back to show the
        // duration when playback stops or ends.
        ViewUtils.setTag(voiceView, voice)
        // The button is hidden when the voice URL is empty, but its icon and duration text are
        // still set.
        voiceView.visibility = if (voice.voiceUrl.isEmpty()) View.GONE else View.VISIBLE
        voiceView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_user_voice_success, 0, 0, 0)
        voiceView.text = activity.getString(R.string.user_profile_voice_success, voice.duration.toString())
    }

    /** A greeting went out: the accost animation plays once over the page (AccostSvgaHider hides it after). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinAccostEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag) || event.isFailed) {
            return
        }
        // Any earlier animation load is disposed first, so two quick greetings start only the
        // later one.
        activity.pendingDisposable?.dispose()
        activity.pendingDisposable = GiftSvgaCache.loadSvga("accost.svga")
            .compose { ViewUtils.singleToMain(it) }
            .subscribe(Consumer { entity ->
                val svga = activity.findViewById<SVGAImageView>(id.accost_svga)
                svga.visibility = View.VISIBLE
                svga.setImageDrawable(SVGADrawable(entity as SVGAVideoEntity))
                svga.loops = 1
                svga.startAnimation()
            }, UserActivity.StackTraceLogger.instance)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubscribeUserEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag) || event.isFailed) {
            return
        }
        // Only a result that did not fail marks the user followed; a failed follow leaves the
        // follow state as it was.
        activity.setFollowState(true)
    }
}
