/*
 * Ends the NFC step once a chip read has succeeded or been given up, using the NfcViewModel it is
 * given for the session commit, UI state, tracking and navigation. Each instance runs one
 * completion when invoked. If the commit fails, commitReadSession navigates to its error screen,
 * and that screen's retry action builds and runs a fresh completion of the same mode.
 */
package app.nfc4

import androidx.lifecycle.viewModelScope
import com.pelmelin.core.events.NFCProcessFinished
import com.pelmelin.core.events.NFCReadProcessFinished
import app.nfc.flow.ChipReadState
import app.nfc.flow.storeNfcResult
import com.pelmelin.core.flows.base.Flow
import com.pelmelin.core.flows.base.NFCWithVIZFallbackFlowInterface
import com.pelmelin.core.flows.base.NFCWithVIZFlowInterface
import com.pelmelin.core.fragments.Finish
import com.pelmelin.core.results.FailureReason
import com.pelmelin.core.results.Screen
import com.pelmelin.core.utils.NavigationRequest
import kotlinx.coroutines.launch
import nl.galtatia.mrtd.model.ReadIDSession

/**
 * Picks the branch that NfcReadCompletion takes: CANCELLED ends the step without a chip result,
 * and SUCCEEDED commits and stores the read.
 */
internal enum class FinishMode {
    CANCELLED,
    SUCCEEDED,
}

internal class NfcReadCompletion(
    private val viewModel: NfcViewModel,
    private val flow: Flow,
    private val mode: FinishMode,
) {
    /**
     * Must be called from a coroutine, because either branch may suspend on commitReadSession.
     */
    suspend operator fun invoke() {
        when (mode) {
            FinishMode.CANCELLED -> finishWithoutRead()
            FinishMode.SUCCEEDED -> finishSucceeded()
        }
    }

    private suspend fun finishWithoutRead() {
        // Flows with a VIZ fallback record no user-cancel failure. They always commit and then go
        // on to the Finish screen instead of cancelling.
        val hasVizFallback = flow is NFCWithVIZFallbackFlowInterface
        if (!hasVizFallback) {
            viewModel.failures.updateFailure(
                FailureReason.USER_CANCELLED,
                Screen.NFC_READ,
                viewModel.readAttempts,
                true,
            )
        }
        // Example: a flow that is an NFCWithVIZFlowInterface, returns false from
        // shouldCommitSessionWithoutNFC and has no fallback skips the commit and goes straight to
        // cancel with failure.
        val shouldCommit =
            (flow is NFCWithVIZFlowInterface && flow.shouldCommitSessionWithoutNFC()) ||
                hasVizFallback
        if (shouldCommit) {
            // The flag is cleared again after the commit, whether the commit succeeded or not.
            viewModel.setUiState(viewModel.currentUiState().copy(isCommittingSession = true))
            // A retry runs this cancel completion again.
            val committed = viewModel.commitReadSession(flow) {
                viewModel.viewModelScope.launch {
                    NfcReadCompletion(viewModel, flow, FinishMode.CANCELLED)()
                }
            }
            viewModel.setUiState(viewModel.currentUiState().copy(isCommittingSession = false))
            // On failure commitReadSession has already navigated to the error screen, so neither
            // the finish event nor a second navigation happens here.
            if (!committed) return
        }
        NfcViewModel.trackEvent(flow, NFCProcessFinished())
        if (hasVizFallback) {
            viewModel.navigateTo(NavigationRequest.NextToFragment(Finish::class.java))
        } else {
            viewModel.navigateTo(
                NavigationRequest.CancelWithFailure(FailureReason.USER_CANCELLED, false, viewModel.readAttempts),
            )
        }
    }

    private suspend fun finishSucceeded() {
        val readFinished = NFCReadProcessFinished("succeeded")
        NfcViewModel.trackEvent(flow, readFinished)
        viewModel.instructions.markNfcInstructionsUnderstood(viewModel.readIdData.internalDocumentType)
        // A failed commit retries through handleSuccessfulRead, which launches a new SUCCEEDED
        // completion, so the tracking and the instructions mark run again on each retry.
        val committed = viewModel.commitReadSession(flow, viewModel::handleSuccessfulRead)
        if (committed) {
            val session = viewModel.readIdData.readIDSession
            // The stored result uses the repository's current flow and session, not the flow given
            // to this completion, and nothing is stored when the repository has no flow. The store
            // runs in its own coroutine, so invoke returns without waiting for it.
            viewModel.readIdData.flow?.let { completedFlow ->
                viewModel.viewModelScope.launch {
                    completedFlow.handleFlowExit(session)
                }
            }
        }
    }

    /**
     * The read is done: the NFC result is stored as on the redesigned screen, then the screen shows
     * the success mark and goes on with the flow.
     */
    private suspend fun Flow.handleFlowExit(session: ReadIDSession?) =
        viewModel.storeNfcResult(this, session, viewModel.readAttempts) {
            viewModel.setUiState(viewModel.currentUiState().copy(processState = ChipReadState.INSTANCE))
        }
}
