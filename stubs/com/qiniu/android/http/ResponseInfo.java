// Stands in for the Qiniu Android SDK's ResponseInfo (the SDK's uploads go to Qiniu's hosts, not reachable here).
package com.qiniu.android.http;

/** How an upload ended: the HTTP status (-1 when the host could not be reached) and an error, null on success. */
public final class ResponseInfo {

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
