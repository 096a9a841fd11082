/*
 * Handles the timing side of an NFC read: cancelling it, cycling the hold-still message, and
 * raising repeated chip timeout dialogs. The functions share NfcViewModel state: timeoutJob,
 * chipCheckJob and pollingJob, the attempts and chipReadAttempts counters, and uiState. Cancelling
 * clears the timeout and chip-check jobs, then either restarts the instruction animation or
 * navigates back to a VIZ screen or out of the flow.
 */
package app.nfc.flow

import com.pelmelin.core.flows.base.VIZFlowInterface
import com.pelmelin.core.results.FailureReason
import com.pelmelin.core.utils.NavigationRequest
import com.pelmelin.core.utils.ReflectionUtils
import kotlinx.coroutines.delay
import nl.galtatia.nfciddocshowcase.R

/**
 * Handles cancelling the NFC read.
 */
suspend fun NfcViewModel.handleTimeoutCancel() {
    // While the chip is awaited mid-commit, the cancel is ignored completely and no job is
    // cancelled.
    if (waitingForChip) {
        if (committing) {
            return
        }
        stopReading(withIgnore = true)
    }
    timeoutJob?.cancel()
    timeoutJob = null
    chipCheckJob?.cancel()
    chipCheckJob = null
    // On the NFC read step with instructions shown, the animation restarts and the user stays on
    // this screen.
    if (uiState.value.nfcScreen == NfcStep.NFC_READ && shouldShowNfcInstructions) {
        startAnimation(true)
    } else {
        // Navigate back to the correct fragment
        readIdDataRepository.setShouldPreventRemoveDocumentDialog(false)
        val flow = readIdDataRepository.flow

        // The VIZ target is picked in priority order: manual input, then result, then
        // confirmation, else VIZ after a reset. For example, a flow with both shouldShowVIZResult
        // and shouldShowVIZConfirmation true goes to VIZ_RESULT.
        if (flow is VIZFlowInterface) {
            val vizFragmentClass = if (readIdDataRepository.isManualInputUsed()) {
                fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.VIZ_MANUAL_INPUT)
            } else if (flow.shouldShowVIZResult()) {
                fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.VIZ_RESULT)
            } else if (flow.shouldShowVIZConfirmation()) {
                fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.VIZ_CONFIRMATION)
            } else {
                // Reset VIZ data
                readIdDataRepository.resetData(false, false)
                fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.VIZ)
            }
            // If no fragment class is found, nothing is navigated.
            vizFragmentClass?.let {
                navigateTo(
                    NavigationRequest.BackToFragment(it, attempts),
                )
            }
        } else {
            navigateTo(
                NavigationRequest.CancelWithFailure(
                    FailureReason.USER_CANCELLED, nfcAttempts = attempts,
                ),
            )
        }
    }
}

/**
 * Updates the hold still message in the holdStillState with a 3-second interval.
 */
suspend fun NfcViewModel.updateHoldStillMessage() {
    // The loop keeps state.progress and swaps only the text every 3 s; any state other than
    // HoldStillState ends the loop.
    while (true) {
        when (val state = uiState.value.processState) {
            is HoldStillState -> {
                // Reading-in-progress switches to hold-still, and any other text switches to
                // reading-in-progress.
                val messageId = if (state.textRes == R.string.readid_nfc_reading_in_progress) {
                    R.string.readid_accessing_nfc_chip_hold_still
                } else {
                    R.string.readid_nfc_reading_in_progress
                }
                uiState.value = uiState.value.copy(processState = HoldStillState(state.progress, messageId))
                delay(3000L)
            }

            else -> {
                pollingJob?.cancel()
                pollingJob = null
                return
            }
        }
    }
}

/**
 * Continuously checks chip timeouts and updates the UI accordingly.
 */
suspend fun NfcViewModel.runChipTimeouts() {
    // Waits 50 s before the first timeout when no chip attempt has been counted yet, otherwise 30
    // s.
    val firstAttemptTime = 50000L
    val secondAttemptTime = 30000L
    delay(if (chipReadAttempts == 0) firstAttemptTime else secondAttemptTime)
    while (true) {
        // Each timeout raises both counters, logs them with forceSend, and shows the timeout
        // dialog.
        attempts++
        chipReadAttempts++
        loggingRepository.logNFCTimeouts(chipReadAttempts, forceSend = true)
        uiState.value = uiState.value.copy(processState = chipTimeoutDialogState())
        // Starting with chipReadAttempts at 0, it waits 50 s, then 30 s between dialogs as the
        // counter goes 1, 2, and so on. The loop never exits on its own, so only cancelling the
        // coroutine stops it.
        delay(if (chipReadAttempts == 0) firstAttemptTime else secondAttemptTime)
    }
}

/**
 * Stops the NFC reading.
 */
suspend fun NfcViewModel.stopReadingAfterTimeout() {
    // Unlike cancel, this passes withIgnore = false.
    stopReading(withIgnore = false)
}
