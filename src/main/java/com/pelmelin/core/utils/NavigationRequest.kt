/*
 * Defines a closed set of navigation outcomes: forward or back to a Fragment class, cancelling
 * with a FailureReason, or reporting a SessionError with its exception and a retry callback; three
 * variants carry an NFC attempt count defaulting to 0.
 */
package com.pelmelin.core.utils

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.pelmelin.core.results.FailureReason
import com.pelmelin.core.results.SessionError

@Keep
sealed class NavigationRequest {
    @Keep
    class NextToFragment(val fragmentClass: Class<out Fragment>) : NavigationRequest()

    @Keep
    class BackToFragment(val fragmentClass: Class<out Fragment>, val nfcAttempts: Int = 0) : NavigationRequest()

    @Keep
    class CancelWithFailure(val reason: FailureReason, val clearData: Boolean = true, val nfcAttempts: Int = 0) : NavigationRequest()

    @Keep
    class ErrorOnSession(
        val sessionError: SessionError,
        val exception: Exception,
        val retryCallback: () -> Unit,
        val nfcAttempts: Int = 0
    ) : NavigationRequest()
}
