/*
 * On an Rx error, hides the fragment's loading indicator and prints the Throwable's stack trace.
 */
package family

import io.reactivex.functions.Consumer

class FamilyErrorConsumer<T : Any>(private val family: FamilyFragment) : Consumer<T> {

    override fun accept(t: T) {
        family.dismissLoading()
        (t as Throwable).printStackTrace()
    }
}
