package app.share

import android.content.Intent
import com.obvovik.base.app.App
import com.obvovik.lanling.share.ShareSuccessEvent

/** Shares text through the system share sheet, from the activity in front. */
object ShareHelper2 {

    /** Opens the share sheet with [text]; [silent] false announces the share with a ShareSuccessEvent. */
    @JvmStatic
    fun shareText(text: String, silent: Boolean) {
        val activity = App.getInstance().topActivity ?: return
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, null))
        if (!silent) {
            ShareSuccessEvent().post()
        }
    }
}
