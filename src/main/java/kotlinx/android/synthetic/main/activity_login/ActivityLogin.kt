/*
 * Extension getters for the login screen: the protocol checkbox, the cellphone login button, the
 * WeChat login row and the two protocol texts. Each is looked up by id through Finder on every
 * read.
 */
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.normevo.aiyu.R
import kotlinx.android.synthetic.Finder

val Activity.cbProtocol get() = Finder.find<CheckBox>(this, R.id.cbProtocol)

val Activity.cellphone_login_button get() = Finder.find<Button>(this, R.id.cellphone_login_button)

val Activity.wechat_login_layout get() = Finder.find<LinearLayout>(this, R.id.wechat_login_layout)

val Activity.user_text get() = Finder.find<TextView>(this, R.id.user_text)

val Activity.privacy_text get() = Finder.find<TextView>(this, R.id.privacy_text)
