// Stands in for the Qiniu Android SDK's UpCancellationSignal (the SDK's uploads go to Qiniu's hosts, not reachable here).
package com.qiniu.android.storage;

/** Asked before an upload is sent whether it has been cancelled. */
public interface UpCancellationSignal {
    boolean isCancelled();
}
