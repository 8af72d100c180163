// Stand-in for Aliyun SLS Android producer's LogProducerResult (not served by Maven Central).
package com.aliyun.sls.android.producer;

public enum LogProducerResult {
    LOG_PRODUCER_OK,
    LOG_PRODUCER_INVALID,
    LOG_PRODUCER_PERSISTENT_ERROR
}
