package app.share

import app.share.invite.SharePresenter
import com.obvovik.base.app.App

/** Shares text through the app's share sheet (SharePresenter), over the activity in front. */
object ShareHelper2 {

    /**
     * Opens the share sheet with [text]; the channel tapped there shares it and announces a share that went out
     * with a ShareSuccessEvent. [silent] (false at every caller) is not used here.
     */
    @JvmStatic
    fun shareText(text: String, silent: Boolean) {
        val activity = App.getInstance().topActivity ?: return
        SharePresenter.open(activity.supportFragmentManager, text)
    }
}
