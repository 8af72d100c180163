// Stands in for the Qiniu Android SDK's UploadOptions (the SDK's uploads go to Qiniu's hosts, not reachable here).
package com.qiniu.android.storage;

import java.util.Map;

/** Per-upload options: extra parameters, the file's MIME type, a progress handler and a cancellation signal. */
public final class UploadOptions {

    final Map<String, String> params;
    final String mimeType;
    final boolean checkCrc;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params;
        this.mimeType = mimeType;
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
