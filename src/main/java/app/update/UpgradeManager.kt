package app.update

import app.update.info.UpgradeInfo
import app.util.log.LogEvent
import common.util.ViewUtils

/**
 * Brings the app up to the build [upgradeInfo] describes (the answer of the last upgrade check): knows whether a
 * patch download runs, counts failed ones, and names the "android_update" analytics events of the steps.
 */
class UpgradeManager(val upgradeInfo: UpgradeInfo) {

    /** True while a patch download runs. */
    var isDownloadingPatch = false

    /** How many patch downloads failed. */
    var patchFailures = 0

    /** A new analytics event named [name] for an upgrade step. */
    fun trackEvent(name: String): LogEvent = ViewUtils.createEvent(name)

    /** A patch download failed. */
    fun onPatchFailed() {
        patchFailures++
    }
}
