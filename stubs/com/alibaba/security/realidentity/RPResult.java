// Stand-in for Alibaba RPVerify's result values (not served): the outcomes a face check reports.
package com.alibaba.security.realidentity;

/** How a face check ended, with RPVerify's code and message. */
public enum RPResult {
    AUDIT_PASS(1, "passed"),
    AUDIT_FAIL(2, "failed"),
    AUDIT_NOT(-1, "the face check is not available");

    public final int code;
    public final String message;

    RPResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
