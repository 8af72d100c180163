/*
 * Handles a finished SetupResult. Without a CoreInstance it reports error 4001. Otherwise it
 * reports the loaded core, queues a CoreLoadedTask on the shared setup thread and posts global
 * event 5.
 */
package webview.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.setup.UCSetupException;

public final class SetupResultCallback implements ValueCallback {
    public final SdkLoaderCallback setupCallback;

    public SetupResultCallback(SdkLoaderCallback sdkLoaderCallback) {
        this.setupCallback = sdkLoaderCallback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        SetupResult output = (SetupResult) value;
        CoreInstance result = output.core2;

        if (result == null) {
            setupCallback.onError(new UCSetupException(4001, String.format("Task [%s] report success but no loaded UCM.", output.getClass().getName())));
            return;
        }
        SdkLoaderCallback.onCoreLoaded(this.setupCallback, result);
        // Failures in starting the notifier are only printed, so event 5 is still posted after
        // onCoreLoaded.
        try {
            SetupThreadBase notifier = new SetupThreadBase<>(new CoreLoadedTask(this, output, result));
            // Runs on the same shared thread that CoreSetup instances use.
            notifier.runner = CoreSetup.obtainSetupThread();
            notifier.startSetup();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        SetupGlobals.postEvent(5, new Object[0]);
    }

}
