package app.toolkit.view.ext

import android.content.res.Resources
import android.view.View
import androidx.annotation.StringRes
import com.obvovik.base.model.User
import common.util.ViewUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The key [setUserTag] keeps the user under. */
private const val USER_TAG_KEY = 20

/** Runs the upstream on the io scheduler and delivers on the main thread. */
fun <T> applySchedulers(upstream: Observable<T>): Observable<T> =
    upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** [dp] dp in pixels of this screen. */
fun dp2px(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

/** The app's string [resId]. */
fun getResString(@StringRes resId: Int): String = ViewUtils.getString(resId)

/** The app's string [resId] formatted with [args]. */
fun formatResString(@StringRes resId: Int, vararg args: Any?): String = ViewUtils.getString(resId, *args)

/** The value kept on the view under the small number [key] with [setTagValue], or null. */
fun View.getTagValue(key: Int): Any? = ViewUtils.getTagById(this, key)

/** Keeps [value] on the view under the small number [key]. */
fun View.setTagValue(key: Int, value: Any?) {
    ViewUtils.setTagById(this, key, value)
}

/** The user kept on the view with [setUserTag], or null. */
fun View.getUserTag(): User? = ViewUtils.getTagById(this, USER_TAG_KEY) as? User

/** Keeps [user] on the view, e.g. the user an avatar shows. */
fun View.setUserTag(user: User?) {
    ViewUtils.setTagById(this, USER_TAG_KEY, user)
}
