/*
 * Extension getters for the chat room gift dialog, read from a Fragment's view. Each access runs
 * Finder against Fragment.view, which Android leaves null before onCreateView returns and after
 * onDestroyView, so these belong between those two points. The views cover the banner strip, the
 * gift pager with its tabs, the send and recharge buttons, the receiver row and the send-count
 * picker.
 */
package kotlinx.android.synthetic.main.chatroom_gift_dialog

import androidx.fragment.app.Fragment
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.view.SimpleDraweeView
import net.lucode.hackware.magicindicator.MagicIndicator
import com.normevo.aiyu.R
import kotlinx.android.synthetic.Finder

/**
 * Four numbered banner images, each fetched on its own; banner_background is a separate image
 * behind them.
 */
val Fragment.banner1 get() = Finder.find<SimpleDraweeView>(view, R.id.banner1)

val Fragment.banner2 get() = Finder.find<SimpleDraweeView>(view, R.id.banner2)

val Fragment.banner3 get() = Finder.find<SimpleDraweeView>(view, R.id.banner3)

val Fragment.banner4 get() = Finder.find<SimpleDraweeView>(view, R.id.banner4)

val Fragment.banner_background get() = Finder.find<SimpleDraweeView>(view, R.id.banner_background)

/**
 * The LinearLayout holding the banners, so the whole strip can be shown or hidden at once.
 */
val Fragment.gift_banners_root get() = Finder.find<LinearLayout>(view, R.id.gift_banners_root)

val Fragment.view_pager get() = Finder.find<ViewPager>(view, R.id.view_pager)

val Fragment.tab_layout get() = Finder.find<MagicIndicator>(view, R.id.tab_layout)

/**
 * send_button is the send TextView; layout_send, tv_send_gift_num and iv_send_gift_arrow are the
 * count-picker row beside it.
 */
val Fragment.send_button get() = Finder.find<TextView>(view, R.id.send_button)

val Fragment.coin_recharge_button get() = Finder.find<TextView>(view, R.id.coin_recharge_button)

/**
 * The receiver row: its message text and the LinearLayout into which receiver avatars go.
 */
val Fragment.gift_receiver_layout get() = Finder.find<LinearLayout>(view, R.id.gift_receiver_layout)

val Fragment.gift_receiver_message get() = Finder.find<TextView>(view, R.id.gift_receiver_message)

val Fragment.receiver_avatars_layout get() = Finder.find<LinearLayout>(view, R.id.receiver_avatars_layout)

val Fragment.layout_send get() = Finder.find<LinearLayout>(view, R.id.layout_send)

val Fragment.tv_send_gift_num get() = Finder.find<TextView>(view, R.id.tv_send_gift_num)

val Fragment.iv_send_gift_arrow get() = Finder.find<ImageView>(view, R.id.iv_send_gift_arrow)
