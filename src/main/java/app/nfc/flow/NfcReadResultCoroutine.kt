package app.nfc.flow

import androidx.lifecycle.viewModelScope
import com.pelmelin.core.events.NFCProcessFinished
import com.pelmelin.core.events.NFCReadProcessFinished
import com.pelmelin.core.flows.base.Flow
import com.pelmelin.core.flows.base.NFCWithVIZFallbackFlowInterface
import com.pelmelin.core.flows.base.NFCWithVIZFlowInterface
import com.pelmelin.core.fragments.Finish
import com.pelmelin.core.results.FailureReason
import com.pelmelin.core.results.Screen
import com.pelmelin.core.utils.NavigationRequest
import kotlinx.coroutines.launch

/**
 * Finishes the NFC reading session based on the flow type, committing the session first when required.
 */
suspend fun NfcViewModel.finishReadWithResult(flow: Flow) {
    val isVIZfallbackFlow = flow is NFCWithVIZFallbackFlowInterface
    // Flows without a VIZ fallback record a cancellation with back navigation before any commit.
    if (!isVIZfallbackFlow) {
        failureRepository.updateFailure(
            FailureReason.USER_CANCELLED, Screen.NFC_READ, attempts, didUserSkip = true,
        )
    }
    val needsCommit = (flow is NFCWithVIZFlowInterface && flow.shouldCommitSessionWithoutNFC()) || isVIZfallbackFlow
    if (needsCommit) {
        // The flag is cleared after the commit whether or not it succeeded.
        uiState.value = uiState.value.copy(isCommittingSession = true)
        val commitSuccess = commitSession(flow) {
            handleUnsuccessfulRead(flow)
        }
        uiState.value = uiState.value.copy(isCommittingSession = false)
        // A failed commit skips the finish event and navigation, leaving the outcome to
        // handleUnsuccessfulRead.
        if (!commitSuccess) {
            return
        }
    }
    NfcViewModel.trackEvent(flow, NFCProcessFinished())

    if (flow is NFCWithVIZFallbackFlowInterface) {
        navigateTo(NavigationRequest.NextToFragment(Finish::class.java))
    } else {
        navigateTo(
            NavigationRequest.CancelWithFailure(
                FailureReason.USER_CANCELLED, false, attempts,
            ),
        )
    }
}

/**
 * Finishes NFC read process with success
 */
suspend fun NfcViewModel.finishSuccessfulRead(flow: Flow) {
    NfcViewModel.trackEvent(
        flow,
        NFCReadProcessFinished("succeeded"),
    )
    instructionsRepository.markNfcInstructionsUnderstood(
        readIdDataRepository.internalDocumentType,
    )

    // The processing animation starts only after a successful commit, and only when a flow is set.
    val commitSuccessful = commitSession(flow, this::handleSuccessfulRead)
    if (commitSuccessful) {
        // The session is read before launching, so the coroutine gets this reference.
        val session = readIdDataRepository.readIDSession
        readIdDataRepository.flow?.let {
            viewModelScope.launch {
                startProcessingAnimation(it, session)
            }
        }
    }
}
