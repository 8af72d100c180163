package app.util.android.ext

import android.content.Context
import android.view.View
import app.util.boundData
import common.util.ViewUtils
import io.reactivex.disposables.Disposable

/** The application's context. */
fun appContext(): Context = ViewUtils.getContext()

/** Disposes each disposable of [disposables] that is set and not disposed yet. */
fun disposeAll(disposables: Array<Disposable?>) {
    for (disposable in disposables) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }
}

/** The data bound to [view] (see app.util.bindData), or null; [type] names the kind of data the caller expects. */
@Suppress("UNUSED_PARAMETER")
fun getViewData(type: Int, view: View?): Any? = view?.boundData()
