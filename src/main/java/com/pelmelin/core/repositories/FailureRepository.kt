/*
 * Records why the current session failed and stores that failure in the shared data held by
 * ReadIDDataRepository. Call startScreen when a screen appears and updateFailure when it fails;
 * the difference between the two clock readings becomes the failure's time on screen. When the
 * user cancels after an earlier failure, the earlier failure is kept and only its skip flag is
 * merged, so the cancel does not hide the original cause.
 */
package com.pelmelin.core.repositories

import android.os.SystemClock
import androidx.annotation.Keep
import com.pelmelin.core.results.Failure
import com.pelmelin.core.results.FailureReason
import com.pelmelin.core.results.Screen

@Keep
class FailureRepository(private val readIDDataRepository: ReadIDDataRepository) {

    /**
     * Get failure
     */
    fun getFailure(): Failure? = readIDDataRepository.getFailure()

    /**
     * Monotonic clock reading from the last startScreen call. Zero means startScreen was never
     * called, which gives a time on screen of 0.
     */
    private var startTime = 0L

    fun updateFailure(
        failureReason: FailureReason,
        screen: Screen,
        nfcAttempts: Int = 0,
        didUserSkip: Boolean = false
    ): Failure {
        val failure = createFailure(failureReason, screen, nfcAttempts, didUserSkip)
        // Replaces any stored failure, so getFailure returns this one afterwards.
        readIDDataRepository.setFailure(failure)
        return failure
    }

    private fun createFailure(
        failureReason: FailureReason,
        screen: Screen,
        nfcAttempts: Int = 0,
        didUserSkip: Boolean = false
    ): Failure {
        val previousFailure = readIDDataRepository.getFailure()
        val readIDSession = readIDDataRepository.readIDSession
        // Only a cancel that follows an earlier failure takes this branch, and the screen and
        // nfcAttempts passed in are ignored. A cancel with no earlier failure is recorded as
        // USER_CANCELLED. Example: earlier skip false and new skip true gives true.
        return if (failureReason == FailureReason.USER_CANCELLED && previousFailure != null) {
            Failure(
                previousFailure.getFailureReason(),
                previousFailure.getReadIDSession(),
                previousFailure.getScreen(),
                didUserSkip or previousFailure.didUserSkip(),
                previousFailure.getTimeOnScreen(),
                previousFailure.getNFCAttempts()
            )
        } else {
            // Uses the repository's current session, which may be null. Example: startScreen at
            // 10000 ms and failure at 13500 ms gives 3500.
            Failure(
                failureReason,
                readIDSession,
                screen,
                didUserSkip,
                if (startTime != 0L) SystemClock.elapsedRealtime() - startTime else 0L,
                nfcAttempts
            )
        }
    }

    fun clearFailure() = readIDDataRepository.setFailure(null)

    fun startScreen() {
        startTime = SystemClock.elapsedRealtime()
    }
}
