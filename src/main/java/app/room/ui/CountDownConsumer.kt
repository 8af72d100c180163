/*
 * Per-tick RxJava consumer for the recommend dialog: it dismisses the dialog once the countdown
 * reports expiry, otherwise it shows the remaining seconds on the button.
 */
package app.room.ui

import com.obvovik.base.utils.time.CountDown

import io.reactivex.functions.Consumer

class CountDownConsumer<T>(
    val owner: RoomRecommendDialog,
    val countDown: CountDown
) : Consumer<T> {

    /**
     * The emitted value is ignored, and each tick re-reads the countdown's state.
     */
    override fun accept(t: T) {
        if (countDown.isExpiredByServers) {
            owner.dismissDialog()
        } else {
            this.owner.viewBinding.run {
                button.text = "去看看${countDown.remainSecondsByServers}"
            }
        }
    }
}
