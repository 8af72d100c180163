// Stand-in for Alibaba RPVerify's listener (not served): told how a face check ended.
package com.alibaba.security.realidentity;

/** Receives the end of a face check started with RPVerify.start. */
public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, String code, String message);
}
