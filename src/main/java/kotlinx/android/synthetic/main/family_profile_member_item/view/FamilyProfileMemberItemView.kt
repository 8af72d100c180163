package kotlinx.android.synthetic.main.family_profile_member_item.view

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.lanling.view.text.UserNameTextView
import kotlinx.android.synthetic.Finder

val View.avatar get() = Finder.find<SimpleDraweeView>(this, R.id.avatar)

val View.name get() = Finder.find<UserNameTextView>(this, R.id.name)

val View.role get() = Finder.find<TextView>(this, R.id.role)
