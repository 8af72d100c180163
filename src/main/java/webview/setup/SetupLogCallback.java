/*
 * Logs each SetupResult it receives and may resume it, depending on the shared
 * CoreSetup.coreInstance.
 */
package webview.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.utility.k;

import webview.util.SdkLog;

public final class SetupLogCallback implements ValueCallback {
    public final SetupStepBase setupStep;

    public SetupLogCallback(SetupStepBase setupStep) {
        this.setupStep = setupStep;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // The value must be a SetupResult, or the cast throws ClassCastException.
        SetupResult result = (SetupResult) value;
        SdkLog.info(SetupStepBase.TAG, "setup callback.");
        if (!k.a(CoreSetup.coreInstance)) {
            result.resume();
        }
    }
}
