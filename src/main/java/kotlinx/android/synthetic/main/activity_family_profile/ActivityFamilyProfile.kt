/*
 * Extension getters for the family profile screen's views, each resolved by id through Finder
 * every time it is read, so nothing is cached between reads. The views cover the family's header
 * (avatar, its background, name, id), its level and progress, its announcement, its prestige
 * figures and two lists of members and voice rooms. A separate set of buttons serves guests and
 * members, and which set a screen shows is decided by the caller, not here.
 */
package kotlinx.android.synthetic.main.activity_family_profile

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import kotlinx.android.synthetic.Finder

/**
 * The announcement text itself; llFamilyAnnouncement below is the LinearLayout that holds it, so
 * hiding the section means hiding that container.
 */
val Activity.family_announcement get() = Finder.find<TextView>(this, R.id.family_announcement)

val Activity.family_avatar get() = Finder.find<SimpleDraweeView>(this, R.id.family_avatar)

/**
 * A second SimpleDraweeView next to family_avatar, loaded on its own, so setting one image does
 * not set the other.
 */
val Activity.family_avatar_background get() = Finder.find<SimpleDraweeView>(this, R.id.family_avatar_background)

val Activity.family_id_desc get() = Finder.find<TextView>(this, R.id.family_id_desc)

val Activity.family_level_current_level get() = Finder.find<TextView>(this, R.id.family_level_current_level)

val Activity.family_level_icon get() = Finder.find<SimpleDraweeView>(this, R.id.family_level_icon)

val Activity.family_level_next_level get() = Finder.find<TextView>(this, R.id.family_level_next_level)

/**
 * A ProgressBar, so the caller sets its progress and max values in the bar's own units.
 */
val Activity.family_level_progress get() = Finder.find<ProgressBar>(this, R.id.family_level_progress)

val Activity.family_level_text get() = Finder.find<TextView>(this, R.id.family_level_text)

val Activity.family_member_online_desc get() = Finder.find<TextView>(this, R.id.family_member_online_desc)

val Activity.family_member_title get() = Finder.find<TextView>(this, R.id.family_member_title)

val Activity.family_name get() = Finder.find<TextView>(this, R.id.family_name)

/**
 * Two separate RecyclerViews, one for members and one for voice rooms; each needs its own adapter.
 */
val Activity.family_profile_member_recycler get() = Finder.find<RecyclerView>(this, R.id.family_profile_member_recycler)

val Activity.family_profile_voice_room_recycler get() = Finder.find<RecyclerView>(this, R.id.family_profile_voice_room_recycler)

/**
 * guest_go_chat and guest_request are the guest actions, and member_check_in and member_go_chat
 * are the member actions.
 */
val Activity.guest_go_chat get() = Finder.find<TextView>(this, R.id.guest_go_chat)

val Activity.guest_request get() = Finder.find<TextView>(this, R.id.guest_request)

val Activity.invite_friends get() = Finder.find<TextView>(this, R.id.invite_friends)

val Activity.llFamilyAnnouncement get() = Finder.find<LinearLayout>(this, R.id.llFamilyAnnouncement)

val Activity.member_check_in get() = Finder.find<TextView>(this, R.id.member_check_in)

val Activity.member_go_chat get() = Finder.find<TextView>(this, R.id.member_go_chat)

/**
 * Fetched as a TextView despite the _layout suffix, so the view under this id must be a TextView.
 */
val Activity.prestige_board_layout get() = Finder.find<TextView>(this, R.id.prestige_board_layout)

val Activity.prestige_desc get() = Finder.find<TextView>(this, R.id.prestige_desc)

val Activity.prestige_distribution_desc get() = Finder.find<TextView>(this, R.id.prestige_distribution_desc)

val Activity.prestige_num_layout get() = Finder.find<LinearLayout>(this, R.id.prestige_num_layout)

val Activity.toolbar_back get() = Finder.find<ImageView>(this, R.id.toolbar_back)

val Activity.toolbar_more get() = Finder.find<ImageView>(this, R.id.toolbar_more)
