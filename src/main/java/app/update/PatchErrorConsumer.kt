/*
 * Handles a failed patch download arriving as an RxJava error. It reports the stack trace under an
 * "android_update" event, then clears the manager's downloading flag and notifies it of the
 * failure. If the top Activity is at least started, it shows an error dialog through the priority
 * dialog queue, and it then dismisses the progress dialog. The manager and the progress dialog are
 * held weakly, so each of those steps does nothing once its referent has been collected.
 */
package app.update

import android.app.ProgressDialog
import android.util.Log
import androidx.lifecycle.Lifecycle
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.widget.prioritydialog.decorator.PriorityDialogFragmentDecorator
import app.widget.dialog.normal.LanLingNormalDialogBuilder
import common.util.ViewUtils
import com.obvovik.base.app.App
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

class PatchErrorConsumer<T>(
    val analytics: UpgradeManager,
    val presenterRef: WeakReference<UpgradeManager>,
    val dialogRef: WeakReference<ProgressDialog>,
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        ViewUtils.report(
            analytics.trackEvent(
                "android_update"
            )
                .apply { put("patch_error", Log.getStackTraceString(throwable)) });
        // Each get() is checked separately, so a manager collected between these calls simply
        // skips the remaining steps.
        presenterRef.get()?.isDownloadingPatch = false;
        presenterRef.get()?.onPatchFailed();

        presenterRef.get()?.let { presenter ->
            // 取应用当前顶部的 Activity，没有则不弹窗
            App.getInstance().topActivity?.let { activity ->

                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    // For a forced upgrade the dialog cannot be cancelled and the secondary text
                    // is empty; otherwise a cancel button is offered.
                    val normalDialog = LanLingNormalDialogBuilder()
                        .setContent(ViewUtils.getString(R.string.upgrade_download_patch_error))
                        .setCancelable(!presenter.upgradeInfo.isForce)
                        .setPrimaryText(ViewUtils.getString(R.string.action_confirm))
                        .setSecondaryText(if (presenter.upgradeInfo.isForce) "" else ViewUtils.getString(
                            R.string.action_cancel));

                    // Button presses are routed to UpdateButtonListener, which holds the same
                    // manager.
                    normalDialog.setListener(UpdateButtonListener(presenter));

                    // The dialog is queued with priority 100 under the normal dialog's tag on the
                    // top activity's fragment manager.
                    PriorityDialogFragmentDecorator(
                        normalDialog.build(),
                        100,
                        LanLingNormalDialog.TAG,
                        activity.supportFragmentManager
                    ).show();
                }
            }
        }

        // The progress dialog is dismissed whether or not the error dialog was shown.
        dialogRef.get()?.dismiss();
        throwable.printStackTrace();
    }
}
