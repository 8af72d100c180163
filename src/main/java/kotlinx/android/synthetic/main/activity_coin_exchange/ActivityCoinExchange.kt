/*
 * Extension getters for the coin exchange screen's views, each looked up by id through Finder on
 * every access rather than stored. The product views, the warning text, the protocol checkbox and
 * three payment radio buttons are fetched separately, so a caller reading several of them does one
 * lookup per property read.
 */
package kotlinx.android.synthetic.main.activity_coin_exchange

import android.app.Activity
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import kotlinx.android.synthetic.Finder

/**
 * A SimpleDraweeView, so its image goes through Fresco's drawee rather than a plain ImageView.
 */
val Activity.icon get() = Finder.find<SimpleDraweeView>(this, R.id.icon)

val Activity.product_title get() = Finder.find<TextView>(this, R.id.product_title)

val Activity.product_tag get() = Finder.find<TextView>(this, R.id.product_tag)

val Activity.product_desc get() = Finder.find<TextView>(this, R.id.product_desc)

val Activity.warning_text get() = Finder.find<TextView>(this, R.id.warning_text)

val Activity.withdraw_protocol get() = Finder.find<CheckBox>(this, R.id.withdraw_protocol)

val Activity.checked_button_wechat get() = Finder.find<RadioButton>(this, R.id.checked_button_wechat)

val Activity.checked_button_ali get() = Finder.find<RadioButton>(this, R.id.checked_button_ali)

val Activity.checked_button_bank get() = Finder.find<RadioButton>(this, R.id.checked_button_bank)
