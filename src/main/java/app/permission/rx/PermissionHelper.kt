package app.permission.rx

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable

/** Asks Android for runtime permissions on behalf of a screen (a fragment's activity, or an activity). */
class PermissionHelper(private val activity: FragmentActivity) {

    constructor(fragment: Fragment) : this(fragment.requireActivity())

    /** Emits once whether all [permissions] are granted, asking the user for those that are not. */
    fun request(vararg permissions: String): Observable<Boolean> = RxPermissions(activity).request(*permissions)
}
