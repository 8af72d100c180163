// Stands in for the Qiniu Android SDK's UpProgressHandler (the SDK's uploads go to Qiniu's hosts, not reachable here).
package com.qiniu.android.storage;

/** Told how much of an upload has been sent (0 to 1). */
public interface UpProgressHandler {
    void progress(String key, double percent);
}
