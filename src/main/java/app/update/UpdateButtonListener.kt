package app.update

import android.content.Intent
import android.net.Uri
import com.obvovik.base.app.App
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

/**
 * The buttons of the "patch download failed" dialog: confirming fetches the whole package of the new build
 * instead (its channel package, else the default one) in the browser; cancelling leaves it.
 */
class UpdateButtonListener(private val presenter: UpgradeManager) : LanLingNormalDialog.Callback() {

    override fun onConfirm() {
        val info = presenter.upgradeInfo
        val url = info.channelApkUrl.ifEmpty { info.defaultChannelApkUrl }
        val activity = App.getInstance().topActivity ?: return
        if (url.isNotEmpty()) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
