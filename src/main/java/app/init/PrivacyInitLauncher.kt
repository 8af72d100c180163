/*
 * Posts a PrivacyInitTask for the given context to Dispatcher; the task itself checks for the
 * user's agreement.
 */
package app.init

import android.content.Context
import platform.core.kit.thread.Dispatcher

class PrivacyInitLauncher {
    companion object PrivacyLauncherCompanion {
        /**
         * 在用户和隐私协议同意的情况下调用数盟和阿里实人
         */
        @JvmStatic
        fun launchPrivacyInit(context: Context) {
            Dispatcher.post(PrivacyInitTask(context))
        }
    }
}
