// Stand-in for the NetEase IM SDK's MsgStatusEnum (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk.msg.constant;

/** Where a message is on its way: being sent, taken by the server, or refused / not sent. */
public enum MsgStatusEnum {
    sending, success, fail
}
