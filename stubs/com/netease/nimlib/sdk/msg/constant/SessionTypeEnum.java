// Stand-in for the NetEase IM SDK's SessionTypeEnum (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk.msg.constant;

/** A one-to-one session (its id is the peer's account) or a team's (its id is the team's). */
public enum SessionTypeEnum {
    P2P, Team
}
