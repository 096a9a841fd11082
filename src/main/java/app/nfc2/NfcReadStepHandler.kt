/*
 * Handles each emitted value according to an integer kind, casting the untyped owner, block and
 * args fields to whatever that kind needs. Its largest branch turns NFC reader events into three
 * things: analytics events sent to the flow, copies of the view model's UI state, and starting or
 * cancelling the view model's tag-found and progress jobs. Smaller branches cover
 * relaunch-on-latest, running on the main dispatcher, drop-while filtering and forwarding in a
 * given context. Fields are cast only when a value arrives, so a kind that does not match its
 * arguments fails with ClassCastException on the first emit, not at construction.
 */
package app.nfc2

import androidx.lifecycle.viewModelScope
import app.lambdas.EventUpdateLambda
import app.lambdas.ForwardingLambda
import app.lambdas.LaunchedLambda
import app.nfc.events.NfcEvent
import app.nfc.events.NfcProgressEvent
import app.nfc.events.NfcReadError
import app.nfc.events.NfcReadFinishedEvent
import app.nfc.events.NfcTagFoundEvent
import app.nfc.events.NfcVerificationFinishedEvent
import app.nfc.events.NfcVerificationStartedEvent
import app.nfc4.AccessControlErrorDialog
import app.nfc4.FlowRestartLambda
import app.nfc4.NfcErrorDialog
import app.nfc4.NfcProgressMessage
import app.nfc4.NfcReadFailed
import app.nfc.flow.NfcStep
import app.nfc4.NfcViewModel
import app.nfc4.ProgressJobLambda
import app.nfc4.UiStateLambda
import app.nfc4.WrongDocumentDialog
import app.reader.ReaderController
import app.session.SessionEventLambda
import app.state.StateFlows
import com.pelmelin.core.events.NFCAnimationFinished
import com.pelmelin.core.events.NFCFinished
import com.pelmelin.core.events.NFCReadProcessFinished
import com.pelmelin.core.events.NFCReadProcessStarted
import com.pelmelin.core.events.NFCTagFound
import com.pelmelin.core.events.NFCVerificationProcessFinished
import com.pelmelin.core.events.NFCVerificationProcessStarted
import com.pelmelin.core.flows.base.Flow
import com.pelmelin.core.flows.base.NFCFlowInterface
import com.pelmelin.core.flows.base.VIZFlowInterface
import com.pelmelin.core.results.FailureReason
import com.pelmelin.core.results.Screen
import com.pelmelin.core.utils.NavigationRequest
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.galtatia.iddoc.connector.api.Committable
import nl.galtatia.mrtd.model.ReadIDSession
import nl.galtatia.nfciddocshowcase.R
import o1.f1_2
import o1.u0_2
import x0.w0_2

/**
 * Flow collector whose behaviour depends on [kind]:
 * 0 cancels and joins the previous job before launching the next one,
 * 1 handles an NFC event on the main dispatcher,
 * 2 drops values until the predicate first fails,
 * 3 emits downstream in the collector's context,
 * 4 updates the NFC read state for an NFC event,
 * any other kind updates a state from a boolean.
 */
class NfcReadStepHandler(
    val owner: Any?,
    val block: Any?,
    val args: Any?,
    val kind: Int
) : FlowCollector<Any?> {

    /**
     * Builds a kind 3 collector. Owner holds the target context, block holds what ve.a_2.k returns
     * for that context, and args wraps the downstream collector.
     */
    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) : this(
        context,
        ve.a_2.k(context),
        LaunchedLambda(downstream, null, 22),
        3
    )

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The shared reference holds the job launched for the most recent value, so each
                // new value can replace it.
                val jobRef = owner as Ref.ObjectRef<Job?>
                val previous = jobRef.element
                if (previous != null) {
                    // Joining after the cancel makes the old block finish before the new job is
                    // launched, so blocks started by this collector never overlap.
                    previous.cancel(LatestCancellationException())
                    previous.join()
                }
                val scope = block as CoroutineScope
                // The job is stored before emit returns, but emit does not wait for the block,
                // which runs with the value and the scope.
                jobRef.element = scope.launch(
                    block = ForwardingLambda(args as suspend (Any?) -> Unit, value, scope, null, 13)
                )
            }
            1 -> {
                // Emit suspends until the session handler has finished on the main dispatcher, so
                // sequentially emitted events are handled one at a time and in order.
                withContext(
                    Dispatchers.Main,
                    SessionEventLambda(
                        owner as ReaderController,
                        value as NfcEvent,
                        block as Flow,
                        args as ReadIDSession,
                        null,
                        1
                    )
                )
            }
            2 -> {
                // Once set, the flag stays true, so later values go straight downstream without
                // the predicate. For example, with predicate x < 3 and input 1, 2, 5, 1, the
                // output is 5, 1.
                val matched = owner as Ref.BooleanRef
                if (matched.element) {
                    (block as FlowCollector<Any?>).emit(value)
                    return
                }
                // While the predicate returns true the value is dropped. The first value that
                // fails sets the flag and is itself emitted.
                if ((args as suspend (Any?) -> Boolean)(value)) {
                    return
                }
                matched.element = true
                (block as FlowCollector<Any?>).emit(value)
            }
            3 -> {
                // Passes the stored context, block and downstream wrapper, with the value and the
                // continuation, to a helper. Emit resumes when the helper completes.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    ue.c_2.a(owner as CoroutineContext, value, block, args as LaunchedLambda, continuation)
                }
            }
            4 -> {
                val event = value as NfcEvent
                val viewModel = owner as NfcViewModel
                val dispatcher = viewModel.dispatcher
                val flow = block as Flow
                val session = args as ReadIDSession
                val repository = viewModel.dataRepository
                val stateFlow = viewModel.mutableUiState
                // Event subtypes not listed here fall through this when statement with no effect.
                when (event) {
                    is NfcTagFoundEvent -> {
                        // Tag found and read started are always sent in this order, before any
                        // state changes.
                        NfcViewModel.sendEvent(flow, NFCTagFound())
                        NfcViewModel.sendEvent(flow, NFCReadProcessStarted())
                        viewModel.tagFound = true
                        // If the animation step is still on screen, it is reported as finished
                        // with cause auto.
                        if (viewModel.uiState.value.step == NfcStep.ANIMATION) {
                            NfcViewModel.sendEvent(flow, NFCAnimationFinished("succeeded", "auto"))
                        }
                        // Moves the step to NFC_READ with progress 0 and the accessing chip
                        // message.
                        stateFlow.value = stateFlow.value.copy(
                            NfcStep.NFC_READ,
                            NfcProgressMessage(0, R.string.readid_accessing_nfc_chip),
                            false
                        )
                        // A tag has arrived, so the job waiting for one is cancelled and cleared.
                        viewModel.tagWaitJob?.cancel(null)
                        viewModel.tagWaitJob = null
                        // Only one tag-found job is kept. A repeated tag event leaves the running
                        // job alone, and a fresh counter is created only when the job is launched.
                        if (viewModel.tagFoundJob == null) {
                            val counter = Ref.IntRef()
                            viewModel.tagFoundJob = viewModel.viewModelScope.launch(
                                dispatcher,
                                block = LaunchedLambda(counter, viewModel, null, 24)
                            )
                        }
                        viewModel.logger.logNFCDeviceOrientationOnTagFound(
                            viewModel.startOrientation,
                            viewModel.currentOrientation
                        )
                    }
                    is NfcProgressEvent -> {
                        // At progress 20 or more, the tag-found job gives way to a single progress
                        // job. For example, progress 15 keeps the tag-found job, while 20 cancels
                        // it and launches the progress job once. The state update below runs for
                        // every progress event.
                        if (event.progress >= 20) {
                            viewModel.tagFoundJob?.cancel(null)
                            viewModel.tagFoundJob = null
                            if (viewModel.progressJob == null) {
                                viewModel.progressJob = viewModel.viewModelScope.launch(
                                    dispatcher,
                                    block = ProgressJobLambda(viewModel, null, 1)
                                )
                            }
                        }
                        StateFlows.update(stateFlow, EventUpdateLambda(8, event, viewModel))
                    }
                    is NfcVerificationStartedEvent -> {
                        // Local verification events are sent only when the session is not
                        // Committable. The UI state is updated either way.
                        if (session !is Committable) {
                            NfcViewModel.sendEvent(flow, NFCVerificationProcessStarted("local"))
                        }
                        StateFlows.update(stateFlow, UiStateLambda(viewModel, 4))
                    }
                    is NfcVerificationFinishedEvent -> {
                        if (session !is Committable) {
                            // A successful event maps to succeeded; anything else maps to failed.
                            val result = if (!event.success) "failed" else "succeeded"
                            NfcViewModel.sendEvent(flow, NFCVerificationProcessFinished(result, "local"))
                        }
                    }
                    is NfcReadFinishedEvent -> {
                        // Every read completion, successful or not, first clears the stored
                        // failure, saves the session state, drops the pending read and stops the
                        // progress job, in that order.
                        repository.setFailure(null)
                        repository.saveSessionState()
                        viewModel.pendingRead = null
                        viewModel.progressJob?.cancel(null)
                        viewModel.progressJob = null
                        // On success the repository's current flow is relaunched through
                        // FlowRestartLambda. If the repository has no flow, nothing further
                        // happens.
                        if (event.success) {
                            val currentFlow = repository.flow
                            if (currentFlow != null) {
                                viewModel.viewModelScope.launch(
                                    block = FlowRestartLambda(currentFlow, viewModel, null, 1)
                                )
                            }
                        } else {
                            when (event.error) {
                                NfcReadError.WRONG_DOCUMENT_TYPE -> {
                                    // Each failure branch sends read-process-finished with its own
                                    // reason before finished, always in that order.
                                    NfcViewModel.sendEvent(flow, NFCReadProcessFinished("failed", "wrong_document_type"))
                                    NfcViewModel.sendEvent(flow, NFCFinished("failed"))
                                    // The wrong-document dialog is shown in place only for VIZ
                                    // flows that ask for document selection. Any other flow
                                    // navigates to cancel with this failure.
                                    if (flow is VIZFlowInterface && flow.shouldShowDocumentSelection()) {
                                        viewModel.failureRepository.updateFailure(
                                            FailureReason.WRONG_DOCUMENT_TYPE,
                                            Screen.NFC_READ,
                                            viewModel.attempt
                                        )
                                        stateFlow.value = stateFlow.value.copy(
                                            status = NfcReadFailed(false),
                                            dialog = WrongDocumentDialog
                                        )
                                    } else {
                                        viewModel.navigateTo(
                                            NavigationRequest.CancelWithFailure(
                                                FailureReason.WRONG_DOCUMENT_TYPE,
                                                false,
                                                viewModel.attempt
                                            )
                                        )
                                    }
                                }
                                NfcReadError.ACCESS_CONTROL_ERROR -> {
                                    NfcViewModel.sendEvent(flow, NFCReadProcessFinished("failed", "nfc_access_control_error"))
                                    NfcViewModel.sendEvent(flow, NFCFinished("failed"))
                                    // Only flows implementing both interfaces get the dialog.
                                    // Others cancel with the access control failure.
                                    if (flow is VIZFlowInterface && flow is NFCFlowInterface) {
                                        // Skipping needs a non-negative threshold from the flow
                                        // and at least one earlier access control error. For
                                        // example, threshold 0 with a count of 1 gives true, while
                                        // threshold -1 gives false whatever the count.
                                        val canSkip = flow.allowSkipReadingAfterAttempts() >= 0 &&
                                                repository.accessControlErrorCount > 0
                                        viewModel.failureRepository.updateFailure(
                                            FailureReason.NFC_ACCESS_CONTROL_ERROR,
                                            Screen.NFC_READ,
                                            viewModel.attempt
                                        )
                                        stateFlow.value = stateFlow.value.copy(
                                            status = NfcReadFailed(false),
                                            dialog = AccessControlErrorDialog(canSkip)
                                        )
                                    } else {
                                        viewModel.navigateTo(
                                            NavigationRequest.CancelWithFailure(
                                                FailureReason.NFC_ACCESS_CONTROL_ERROR,
                                                false,
                                                viewModel.attempt
                                            )
                                        )
                                    }
                                }
                                else -> {
                                    NfcViewModel.sendEvent(flow, NFCReadProcessFinished("failed", "nfc_error"))
                                    NfcViewModel.sendEvent(flow, NFCFinished("failed"))
                                    // Only the generic error branch restores the repository's
                                    // session state, and it does so before recording the failure.
                                    repository.restoreSessionState()
                                    viewModel.failureRepository.updateFailure(
                                        FailureReason.NFC_ERROR,
                                        Screen.NFC_READ,
                                        viewModel.attempt
                                    )
                                    // Computed before the failure counter changes. The value is
                                    // used only when the dialog is shown.
                                    val reachedAttempt = viewModel.hasReachedAttempt(viewModel.attempt + 1)
                                    // after ten failed reads the error dialog is shown and the count starts over
                                    if (++viewModel.failedReads >= 10) {
                                        viewModel.failedReads = 0
                                        stateFlow.value = stateFlow.value.copy(
                                            status = NfcReadFailed(false),
                                            dialog = NfcErrorDialog(reachedAttempt, viewModel.dialogConfig)
                                        )
                                    } else {
                                        // Below ten failures, the status becomes
                                        // NfcReadFailed(true) with no dialog. For example, the
                                        // ninth failure lands here, while the tenth shows the
                                        // dialog and resets the counter to 0.
                                        stateFlow.value = stateFlow.value.copy(status = NfcReadFailed(true))
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // A false value sets the state to false without calling the stored comparison. A
                // true value sets it to the comparison's result on transition.c() and
                // transition.d.value.
                val enabled = value as Boolean
                val transition = block as w0_2
                (owner as f1_2).value = if (enabled) {
                    ((args as u0_2).value as (Any?, Any?) -> Boolean)(transition.c(), transition.d.value)
                } else {
                    false
                }
            }
        }
    }
}
