/*
 * Extension getters for the goddess board fragment, looked up in Fragment.view on every read. They
 * cover the board list, its empty hint, and three avatar views.
 */
package kotlinx.android.synthetic.main.fragment_goddess_board

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.normevo.aiyu.R
import com.obvovik.lanling.view.UserAvatarDraweeView
import kotlinx.android.synthetic.Finder

val Fragment.board_recyclerview get() = Finder.find<RecyclerView>(view, R.id.board_recyclerview)

val Fragment.board_empty_hint_layout get() = Finder.find<View>(view, R.id.board_empty_hint_layout)

/**
 * gold, silver and bronze are three separate UserAvatarDraweeViews, each set by the caller.
 */
val Fragment.gold_avatar get() = Finder.find<UserAvatarDraweeView>(view, R.id.gold_avatar)

val Fragment.silver_avatar get() = Finder.find<UserAvatarDraweeView>(view, R.id.silver_avatar)

val Fragment.bronze_avatar get() = Finder.find<UserAvatarDraweeView>(view, R.id.bronze_avatar)
