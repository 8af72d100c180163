// Stand-in for Aliyun SLS Android producer's LogProducerCallback (not served by Maven Central).
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
