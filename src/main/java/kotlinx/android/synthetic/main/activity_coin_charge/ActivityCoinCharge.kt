/*
 * Extension getters that fetch the coin charge screen's views from an Activity by resource id;
 * with no backing field, each access runs a fresh lookup through Finder.
 */
package kotlinx.android.synthetic.main.activity_coin_charge

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.normevo.aiyu.R
import kotlinx.android.synthetic.Finder

val Activity.ali_pay_layout get() = Finder.find<View>(this, R.id.ali_pay_layout)

val Activity.wechat_pay_layout get() = Finder.find<View>(this, R.id.wechat_pay_layout)

val Activity.coin_title get() = Finder.find<TextView>(this, R.id.coin_title)

val Activity.coin_price get() = Finder.find<TextView>(this, R.id.coin_price)
