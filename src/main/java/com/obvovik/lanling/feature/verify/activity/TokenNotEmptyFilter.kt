/*
 * Lets each permission result through the Rx filter only when the token fixed at construction is
 * non-empty, whatever the result's value.
 */
package com.obvovik.lanling.feature.verify.activity

import android.text.TextUtils
import io.reactivex.functions.Predicate

class TokenNotEmptyFilter : Predicate<Boolean> {

    private val verifyToken: String

    constructor(token: String) {
        verifyToken = token
    }

    @Throws(Exception::class)
    override fun test(granted: Boolean): Boolean {
        return !TextUtils.isEmpty(verifyToken)
    }
}
