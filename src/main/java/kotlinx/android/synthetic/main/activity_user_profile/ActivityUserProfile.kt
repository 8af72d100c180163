/*
 * Extension getters for the user profile editing screen, each looked up by id through Finder on
 * every read. They come in three kinds: value views that show a field (mostly TextViews), _layout
 * views that frame each row, and _arrow views beside some rows. The avatar and goddess images
 * share the UserAvatarDraweeView type, and name uses UserNameTextView. Album and voice have their
 * own title, action and layout views. The receiver is an Activity, so these names apply only where
 * this package is imported.
 */
package kotlinx.android.synthetic.main.activity_user_profile

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normevo.aiyu.R
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import kotlinx.android.synthetic.Finder

/**
 * The album's RecyclerView; album_add and album_layout below belong to the same section.
 */
val Activity.album_recyclerview get() = Finder.find<RecyclerView>(this, R.id.album_recyclerview)

val Activity.avatar get() = Finder.find<UserAvatarDraweeView>(this, R.id.avatar)

/**
 * Typed like avatar, so both accept the same UserAvatarDraweeView calls.
 */
val Activity.goddess get() = Finder.find<UserAvatarDraweeView>(this, R.id.goddess)

val Activity.name get() = Finder.find<UserNameTextView>(this, R.id.name)

/**
 * The voice value and voice_title are separate TextViews; voice_retry_record is the action view
 * beside them.
 */
val Activity.voice get() = Finder.find<TextView>(this, R.id.voice)

val Activity.album_title get() = Finder.find<TextView>(this, R.id.album_title)

val Activity.voice_title get() = Finder.find<TextView>(this, R.id.voice_title)

/**
 * From here to sex, the value TextViews of the profile fields, one per row.
 */
val Activity.birthday get() = Finder.find<TextView>(this, R.id.birthday)

val Activity.constellation get() = Finder.find<TextView>(this, R.id.constellation)

val Activity.location get() = Finder.find<TextView>(this, R.id.location)

val Activity.profession get() = Finder.find<TextView>(this, R.id.profession)

val Activity.height get() = Finder.find<TextView>(this, R.id.height)

val Activity.weight get() = Finder.find<TextView>(this, R.id.weight)

val Activity.size get() = Finder.find<TextView>(this, R.id.size)

val Activity.glamor_place get() = Finder.find<TextView>(this, R.id.glamor_place)

val Activity.annual_income get() = Finder.find<TextView>(this, R.id.annual_income)

val Activity.education_degree get() = Finder.find<TextView>(this, R.id.education_degree)

val Activity.emotion_status get() = Finder.find<TextView>(this, R.id.emotion_status)

val Activity.inhabit_status get() = Finder.find<TextView>(this, R.id.inhabit_status)

val Activity.premarital_living get() = Finder.find<TextView>(this, R.id.premarital_living)

val Activity.accept_dates get() = Finder.find<TextView>(this, R.id.accept_dates)

val Activity.house get() = Finder.find<TextView>(this, R.id.house)

val Activity.car get() = Finder.find<TextView>(this, R.id.car)

val Activity.drink get() = Finder.find<TextView>(this, R.id.drink)

val Activity.cook_level get() = Finder.find<TextView>(this, R.id.cook_level)

val Activity.soliloquy get() = Finder.find<TextView>(this, R.id.soliloquy)

/**
 * sex has a value view but no _layout or _arrow getter in this file.
 */
val Activity.sex get() = Finder.find<TextView>(this, R.id.sex)

val Activity.album_add get() = Finder.find<View>(this, R.id.album_add)

val Activity.voice_retry_record get() = Finder.find<View>(this, R.id.voice_retry_record)

/**
 * Row containers, typed only as View, so only View calls (visibility, click listeners) are
 * available without a cast.
 */
val Activity.album_layout get() = Finder.find<View>(this, R.id.album_layout)

val Activity.voice_layout get() = Finder.find<View>(this, R.id.voice_layout)

val Activity.goddess_layout get() = Finder.find<View>(this, R.id.goddess_layout)

val Activity.avatar_layout get() = Finder.find<View>(this, R.id.avatar_layout)

val Activity.name_layout get() = Finder.find<View>(this, R.id.name_layout)

val Activity.birthday_layout get() = Finder.find<View>(this, R.id.birthday_layout)

val Activity.constellation_layout get() = Finder.find<View>(this, R.id.constellation_layout)

val Activity.location_layout get() = Finder.find<View>(this, R.id.location_layout)

val Activity.profession_layout get() = Finder.find<View>(this, R.id.profession_layout)

val Activity.height_layout get() = Finder.find<View>(this, R.id.height_layout)

val Activity.weight_layout get() = Finder.find<View>(this, R.id.weight_layout)

val Activity.size_layout get() = Finder.find<View>(this, R.id.size_layout)

val Activity.glamor_place_layout get() = Finder.find<View>(this, R.id.glamor_place_layout)

val Activity.annual_income_layout get() = Finder.find<View>(this, R.id.annual_income_layout)

val Activity.education_degree_layout get() = Finder.find<View>(this, R.id.education_degree_layout)

val Activity.emotion_status_layout get() = Finder.find<View>(this, R.id.emotion_status_layout)

val Activity.inhabit_status_layout get() = Finder.find<View>(this, R.id.inhabit_status_layout)

val Activity.premarital_living_layout get() = Finder.find<View>(this, R.id.premarital_living_layout)

val Activity.accept_dates_layout get() = Finder.find<View>(this, R.id.accept_dates_layout)

val Activity.house_layout get() = Finder.find<View>(this, R.id.house_layout)

val Activity.car_layout get() = Finder.find<View>(this, R.id.car_layout)

val Activity.drink_layout get() = Finder.find<View>(this, R.id.drink_layout)

val Activity.cook_level_layout get() = Finder.find<View>(this, R.id.cook_level_layout)

val Activity.soliloquy_layout get() = Finder.find<View>(this, R.id.soliloquy_layout)

/**
 * Arrow ids do not always repeat the row's full id (glamor_arrow beside glamor_place_layout,
 * cook_arrow beside cook_level_layout), and constellation and location have no arrow, so match
 * rows by exact id when editing.
 */
val Activity.avatar_arrow get() = Finder.find<View>(this, R.id.avatar_arrow)

val Activity.name_arrow get() = Finder.find<View>(this, R.id.name_arrow)

val Activity.birthday_arrow get() = Finder.find<View>(this, R.id.birthday_arrow)

val Activity.profession_arrow get() = Finder.find<View>(this, R.id.profession_arrow)

val Activity.height_arrow get() = Finder.find<View>(this, R.id.height_arrow)

val Activity.weight_arrow get() = Finder.find<View>(this, R.id.weight_arrow)

val Activity.size_arrow get() = Finder.find<View>(this, R.id.size_arrow)

val Activity.glamor_arrow get() = Finder.find<View>(this, R.id.glamor_arrow)

val Activity.annual_arrow get() = Finder.find<View>(this, R.id.annual_arrow)

val Activity.education_arrow get() = Finder.find<View>(this, R.id.education_arrow)

val Activity.emotion_arrow get() = Finder.find<View>(this, R.id.emotion_arrow)

val Activity.inhabit_arrow get() = Finder.find<View>(this, R.id.inhabit_arrow)

val Activity.premarital_arrow get() = Finder.find<View>(this, R.id.premarital_arrow)

val Activity.accept_dates_arrow get() = Finder.find<View>(this, R.id.accept_dates_arrow)

val Activity.house_arrow get() = Finder.find<View>(this, R.id.house_arrow)

val Activity.car_arrow get() = Finder.find<View>(this, R.id.car_arrow)

val Activity.drink_arrow get() = Finder.find<View>(this, R.id.drink_arrow)

val Activity.cook_arrow get() = Finder.find<View>(this, R.id.cook_arrow)

val Activity.soliloquy_arrow get() = Finder.find<View>(this, R.id.soliloquy_arrow)
