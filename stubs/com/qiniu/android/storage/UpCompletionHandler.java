// Stands in for the Qiniu Android SDK's UpCompletionHandler (the SDK's uploads go to Qiniu's hosts, not reachable here).
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/** Told on the main thread how an upload ended: the key, the outcome and the upload host's JSON answer. */
public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
