/*
 * Handles a ValriFenBatchEvent on the main thread. If the event asks for the verify and voice
 * dialog, that dialog is shown and nothing else happens. Otherwise the accost.svga animation is
 * loaded and the result goes to SvgaLoadConsumer, while errors go to PrintStackConsumer.
 */
package app.visitor.accost

import app.config2.GiftSvgaCache
import app.greet.VerifyDialogHelper
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.accost.ValriFenBatchEvent
import common.util.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccostBatchHandler(private val visitorFragment: VisitorFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(ev: ValriFenBatchEvent) {
        if (ev.showVerifyAndVoiceDialog) {
            VerifyDialogHelper.show()
            return
        }
        // Any earlier load still held by the fragment is disposed first, so only the newest
        // subscription stays in the shared field.
        visitorFragment.disposable?.dispose()
        visitorFragment.disposable =
            GiftSvgaCache.loadSvga("accost.svga")
                .compose { ViewUtils.singleToMain(it) }
                .subscribe(SvgaLoadConsumer(visitorFragment), PrintStackConsumer)
    }
}
