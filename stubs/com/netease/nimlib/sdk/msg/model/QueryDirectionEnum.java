// Stand-in for the NetEase IM SDK's QueryDirectionEnum (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk.msg.model;

/** Which way a history query walks from its start time. */
public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
