/*
 * Completion action of the countdown. It restores the resend control through
 * LoginCodeFragment.resetResend.
 */
package app.login.ui

import io.reactivex.functions.Action

class HideResendAction constructor(private val fragment: LoginCodeFragment) : Action {
    override fun run() {
        LoginCodeFragment.resetResend(fragment)
    }
}
