/*
 * Getters for one family member row, read from the row's own View with findViewById rather than
 * Finder. The !! throws a NullPointerException when the id is not under that view, so these fit
 * only views inflated from this item layout.
 */
package kotlinx.android.synthetic.main.family_profile_member_item.view

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.lanling.view.text.UserNameTextView

val View.avatar get() = findViewById<SimpleDraweeView>(R.id.avatar)!!

val View.name get() = findViewById<UserNameTextView>(R.id.name)!!

val View.role get() = findViewById<TextView>(R.id.role)!!
