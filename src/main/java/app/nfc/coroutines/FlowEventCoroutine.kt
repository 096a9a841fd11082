/*
 * Runs one of two bodies, chosen by index, as a two-argument suspend lambda over four captured
 * values. With index 0 it sends a batch of analytics events over HTTP and sets the manager's retry
 * delay from the response code. With index 1 it reacts to one NFC ReadState for an NfcViewModel:
 * it tracks flow events, rewrites the UI state, starts or cancels the view model's tag-search and
 * read jobs, and on a final document result either launches completion or picks an error screen.
 * invoke calls create to get a typed copy, then runs that copy's invokeSuspend once. The shared
 * state lives in fields of the manager and the view model (sendDelay, readJob, tagSearchJob,
 * commitJob, maxRetries, sessionPending), so what one call does depends on earlier calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.nfc.coroutines

import android.util.Log

import androidx.lifecycle.viewModelScope

import app.core.NfcReadTimer
import app.errors.AbortException
import app.nfc.state.DocumentResultState
import app.nfc.state.ProgressState
import app.nfc.state.ReadState
import app.nfc.state.TagFoundState
import app.nfc.state.VerificationFinishedState
import app.nfc.state.VerificationStartState
import app.nfc4.ErrorState
import app.nfc4.ErrorWithFlags
import app.nfc4.NfcErrorSwitchMaps
import app.nfc4.NfcReadCompletion
import app.nfc4.NfcStep
import app.nfc4.NfcViewModel
import app.nfc4.NoSideEffect
import app.nfc4.ReadingErrorFlag
import app.nfc4.ReadingState
import app.nfc4.WaitingState
import app.scope.CoroutineUtils
import app.ui.ReadIdSuspendLambda
import app.util.EnumOrdinals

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

import java.net.HttpURLConnection

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

import kotlinx.coroutines.CoroutineScope

import nl.galtatia.analytics.AccessCredentials
import nl.galtatia.analytics.AnalyticsManager
import nl.galtatia.iddoc.connector.api.Committable
import nl.galtatia.mrtd.model.ReadIDSession
import nl.galtatia.nfciddocshowcase.R

/**
 * Suspend lambda shared by two call sites; [index] selects which body runs
 * and how the four captured values are interpreted.
 */
class FlowEventCoroutine(
    @JvmField val owner: Any?,
    @JvmField val subject: Any?,
    @JvmField val detail: Any?,
    @JvmField val payload: Any?,
    completion: Continuation<Any?>?,
    @JvmField val index: Int,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Each call builds a fresh copy bound to the given completion and runs its body at once with a
     * success result. Index 0 returns what the body returns; every other index discards that value
     * and returns Unit.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        val c = create(scope, completion) as FlowEventCoroutine
        return when (index) {
            0 -> c.invokeSuspend(Result.success(Unit))
            else -> {
                c.invokeSuspend(Result.success(Unit))
                Unit
            }
        }
    }

    /**
     * The scope argument is ignored. The casts check the captured values against the types each
     * body needs, so a mismatch throws ClassCastException here, before any body runs. Any index
     * other than 0 produces a copy with index 1.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (index) {
            0 -> FlowEventCoroutine(
                this.owner as AnalyticsManager,
                this.subject as String,
                this.detail as AccessCredentials,
                this.payload as List<Nothing>,
                completion as Continuation<Any?>,
                0
            )

            else -> FlowEventCoroutine(
                this.owner as NfcViewModel,
                this.subject as ReadState,
                this.detail as Flow,
                this.payload as ReadIDSession,
                completion as Continuation<Any?>,
                1
            )
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (index) {
            0 -> {
                val token = subject as String
                val input = payload as List<Nothing>
                val manager = owner as AnalyticsManager
                // Rethrows the exception if the resume result failed, so the body runs only on
                // success.
                result.throwOnFailure()
                // Declared outside the try block so that finally can disconnect it even when
                // sending or reading the response throws.
                var httpConnection: HttpURLConnection? = null
                try {
                    httpConnection =
                        manager.openConnectionAndSendEvents(
                            token,
                            detail as AccessCredentials,
                            input
                        )
                    // Reading responseCode waits for the server's reply and can throw an
                    // IOException, which the catch below handles.
                    val responseCode = httpConnection.responseCode
                    Log.d(
                        "AnalyticsManager",
                        "$token: $responseCode"
                    )
                    // 502, 503 and 504 keep the events for a later send and raise the delay to
                    // 5000 ms. Any other code clears this batch, so it is not sent again; only a
                    // 2xx also resets the delay to 1000 ms. For example, 404 clears the events and
                    // leaves sendDelay unchanged, while 503 keeps them and sets 5000.
                    if (responseCode != 502 && responseCode != 503 && responseCode != 504) {
                        if (responseCode in 200..299) {
                            manager.sendDelay = 1000L
                            manager.clearEvents(input)
                        } else {
                            manager.clearEvents(input)
                        }
                    } else {
                        manager.sendDelay = 5000L
                        Unit
                    }
                } catch (e: Exception) {
                    // Any exception, including one from openConnectionAndSendEvents, leaves the
                    // events in place. The delay is raised to 5000 ms only when the manager
                    // reports it is disconnected; otherwise it stays as it was.
                    Log.w(
                        "AnalyticsManager",
                        "Unable to send analytics event: " + e.message
                    )
                    if (manager.isDisconnected) {
                        manager.sendDelay = 5000L
                    }
                    Unit
                } finally {
                    // Null when opening the connection threw, so there is nothing to disconnect in
                    // that case.
                    httpConnection?.disconnect()
                }
            }

            else -> {
                result.throwOnFailure()
                val viewModel = owner as NfcViewModel
                val it = subject as ReadState
                val flow = detail as Flow
                val session = payload as ReadIDSession
                // A tag was found: record the tag and the start of reading, mark a session as
                // pending, and move the UI to the read step.
                if (it is TagFoundState) {
                    NfcViewModel.trackEvent(
                        flow,
                        NFCTagFound()
                    )
                    NfcViewModel.trackEvent(
                        flow,
                        NFCReadProcessStarted()
                    )
                    viewModel.sessionPending = true
                    val uiState = viewModel.currentUiState()
                    // If the UI is still on the animation step, the animation is tracked as
                    // finished automatically before the screen moves to NFC_READ.
                    if (uiState.nfcScreen == NfcStep.ANIMATION) {
                        NfcViewModel.trackEvent(
                            flow,
                            NFCAnimationFinished("succeeded", "auto")
                        )
                    }
                    viewModel.setUiState(
                        uiState.copy(
                            nfcScreen = NfcStep.NFC_READ,
                            processState = ReadingState(
                                progress = 0,
                                message = R.string.readid_accessing_nfc_chip
                            )
                        )
                    )
                    // Searching for a tag stops once one is found. The field is set to null so
                    // later code sees that no search is running.
                    viewModel.tagSearchJob?.cancel(null)
                    viewModel.tagSearchJob = null
                    // A read job is launched only when none exists, so a repeated TagFoundState
                    // does not start a second timer.
                    if (viewModel.readJob == null) {
                        viewModel.readJob = CoroutineUtils.launch(
                            viewModel.viewModelScope,
                            viewModel.appDefaultDispatcher,
                            ReadIdSuspendLambda(
                                NfcReadTimer(),
                                viewModel,
                                null,
                                19
                            ),
                            2
                        )
                    }
                    // Logs the device orientation at the start of the session next to the
                    // orientation when the tag was found.
                    viewModel.logging.logNFCDeviceOrientationOnTagFound(
                        viewModel.initialDeviceOrientation,
                        viewModel.currentDeviceOrientation
                    )
                } else if (it is ProgressState) {
                    val progress = it.progress
                    // From progress 20 upward the read job is cancelled and cleared. For example,
                    // 15 keeps it running and 20 stops it. Because the field is then null, a later
                    // TagFoundState may launch a new one.
                    if (progress >= 20) {
                        viewModel.readJob?.cancel(null)
                        viewModel.readJob = null
                    }
                    viewModel.setUiState(
                        viewModel.currentUiState().copy(
                            processState = ReadingState(
                                progress = progress,
                                message = R.string.readid_nfc_reading_in_progress
                            )
                        )
                    )
                } else if (it is VerificationStartState) {
                    // Verification events are tracked as "local" only when the session is not
                    // Committable; Committable sessions are not tracked here.
                    if (session !is Committable) {
                        NfcViewModel.trackEvent(
                            flow,
                            NFCVerificationProcessStarted("local")
                        )
                    }
                    // Progress is set to -1 instead of a percentage while verification runs, and
                    // the message stays the same.
                    viewModel.setUiState(
                        viewModel.currentUiState().copy(
                            processState = ReadingState(
                                progress = -1,
                                message = R.string.readid_nfc_reading_in_progress
                            )
                        )
                    )
                } else if (it is VerificationFinishedState) {
                    // Tracks the outcome as "succeeded" or "failed" from it.succeeded. The UI
                    // state is not changed in this case.
                    if (session !is Committable) {
                        NfcViewModel.trackEvent(
                            flow,
                            NFCVerificationProcessFinished(
                                if (it.succeeded) "succeeded" else "failed", "local"
                            )
                        )
                    }
                } else {
                    // Any state other than the five handled types ends the body with
                    // AbortException.
                    if (it !is DocumentResultState) {
                        throw AbortException()
                    }
                    // Read once here so that every waiting or error state built below uses the
                    // same value.
                    val showInstructionCarousel =
                        viewModel.showInstructionCarousel

                    // Runs on both success and failure: clears the failure, saves the session
                    // state and drops the commit job. The generic error branch later calls
                    // restoreSessionState after this save.
                    viewModel.readIdData.failure = null
                    viewModel.readIdData.saveSessionState()
                    viewModel.commitJob = null
                    // On success, completion is launched only when readIdData.flow is non-null; if
                    // it is null, nothing is launched. This reads readIdData.flow, not the
                    // captured flow.
                    if (it.succeeded) {
                        val flowNotNull = viewModel.readIdData.flow
                        if (flowNotNull != null) {
                            CoroutineUtils.launch(
                                viewModel.viewModelScope,
                                null,
                                NfcReadCompletion(flowNotNull, viewModel, null, 1),
                                3
                            )
                        }
                    } else {
                        // An errorCode equal to 0 selects -1 and goes to the generic branch.
                        // Otherwise the code's ordinal is looked up in sessionStateSwitchMap: 1
                        // means wrong document type, 2 means access control error, and any other
                        // value is the generic NFC error.
                        when (if (it.errorCode == 0) -1 else NfcErrorSwitchMaps.sessionStateSwitchMap[EnumOrdinals.ordinalOf(
                            it.errorCode
                        )]) {
                            // Wrong document type: the read and the whole NFC step are both
                            // tracked as failed.
                            1 -> {
                                NfcViewModel.trackEvent(
                                    flow,
                                    NFCReadProcessFinished("failed", "wrong_document_type")
                                )
                                NfcViewModel.trackEvent(flow, NFCFinished("failed"))
                                // Only a VIZ flow that shows document selection stays on this
                                // screen with a waiting state; any other flow cancels with this
                                // failure.
                                if (flow is VIZFlowInterface && flow.shouldShowDocumentSelection()) {
                                    viewModel.failures.updateFailure(
                                        FailureReason.WRONG_DOCUMENT_TYPE,
                                        Screen.NFC_READ,
                                        viewModel.readAttempts
                                    )
                                    val uiState = viewModel.currentUiState()
                                    val readAttempts = viewModel.readAttempts
                                    // canSkip rule: -1 gives false, 0 gives true, and a positive N
                                    // gives true only when readAttempts > N. With N = 3,
                                    // readAttempts 3 gives false and 4 gives true. The result goes
                                    // into tryAgain.
                                    val allowSkipReadingAfterAttempts =
                                        (viewModel.readIdData.flow as? NFCFlowInterface)?.allowSkipReadingAfterAttempts() ?: -1
                                    val canSkip = !(allowSkipReadingAfterAttempts == -1 ||
                                            allowSkipReadingAfterAttempts != 0 && readAttempts <= allowSkipReadingAfterAttempts)
                                    val modal = WaitingState(
                                        progress = 0,
                                        tryAgain = canSkip,
                                        showInstructionCarousel = showInstructionCarousel
                                    )
                                    // NoSideEffect means no error side effect is raised, so only
                                    // the waiting state is shown.
                                    viewModel.setUiState(
                                        uiState.copy(
                                            processState = modal,
                                            nfcReadError = NoSideEffect
                                        )
                                    )
                                } else {
                                    // Leaves the screen with the failure reason and the current
                                    // attempt count.
                                    viewModel.navigateTo(
                                        NavigationRequest.CancelWithFailure(
                                            FailureReason.WRONG_DOCUMENT_TYPE, false, viewModel.readAttempts
                                        )
                                    )
                                }
                            }

                            // Access control error: the read and the NFC step are tracked as
                            // failed, as in the branch above.
                            2 -> {
                                NfcViewModel.trackEvent(
                                    flow,
                                    NFCReadProcessFinished("failed", "nfc_access_control_error")
                                )
                                NfcViewModel.trackEvent(flow, NFCFinished("failed"))
                                // The flow must implement both interfaces to stay on this screen;
                                // otherwise the read is cancelled with NFC_ACCESS_CONTROL_ERROR.
                                if (flow is VIZFlowInterface && flow is NFCFlowInterface) {
                                    // Allows MRZ entry only when the captured flow's limit is 0 or
                                    // more and at least one access control error has been counted.
                                    // A limit of -1 always gives false.
                                    val canEnterMrz = flow.allowSkipReadingAfterAttempts() >= 0 && viewModel.readIdData.getAccessControlErrorCount() > 0
                                    viewModel.failures.updateFailure(
                                        FailureReason.NFC_ACCESS_CONTROL_ERROR,
                                        Screen.NFC_READ,
                                        viewModel.readAttempts
                                    )
                                    val uiState = viewModel.currentUiState()
                                    val readAttempts = viewModel.readAttempts
                                    // Same canSkip rule as the wrong-document branch. Note that it
                                    // reads readIdData.flow, while canEnterMrz above uses the
                                    // captured flow.
                                    val allowSkipReadingAfterAttempts =
                                        (viewModel.readIdData.flow as? NFCFlowInterface)?.allowSkipReadingAfterAttempts() ?: -1
                                    val canSkip = !(allowSkipReadingAfterAttempts == -1 ||
                                            allowSkipReadingAfterAttempts != 0 && readAttempts <= allowSkipReadingAfterAttempts)
                                    // The waiting state carries canSkip, and the ReadingErrorFlag
                                    // side effect carries canEnterMrz.
                                    viewModel.setUiState(
                                        uiState.copy(
                                            processState = WaitingState(
                                                progress = 0,
                                                tryAgain = canSkip,
                                                showInstructionCarousel = showInstructionCarousel
                                            ),
                                            nfcReadError = ReadingErrorFlag(canEnterMrz)
                                        )
                                    )
                                } else {
                                    viewModel.navigateTo(
                                        NavigationRequest.CancelWithFailure(
                                            FailureReason.NFC_ACCESS_CONTROL_ERROR, false, viewModel.readAttempts
                                        )
                                    )
                                }
                            }

                            else -> {
                                NfcViewModel.trackEvent(
                                    flow,
                                    NFCReadProcessFinished("failed", "nfc_error")
                                )
                                NfcViewModel.trackEvent(flow, NFCFinished("failed"))
                                // Generic failure: restores the session state saved earlier in
                                // this body before recording the failure.
                                viewModel.readIdData.restoreSessionState()
                                viewModel.failures.updateFailure(
                                    FailureReason.NFC_ERROR,
                                    Screen.NFC_READ,
                                    viewModel.readAttempts
                                )
                                // Counts the attempt about to be made, so MRZ entry opens one
                                // attempt sooner than canSkip does. With N = 2, readAttempts 1
                                // gives next 2 and false; readAttempts 2 gives next 3 and true. A
                                // limit of -1 gives false and 0 gives true.
                                val nextAttempt = viewModel.readAttempts + 1
                                val allowSkipReadingAfterAttempts =
                                    (viewModel.readIdData.flow as? NFCFlowInterface)?.allowSkipReadingAfterAttempts() ?: -1
                                val canEnterMrz = allowSkipReadingAfterAttempts != -1 &&
                                        (allowSkipReadingAfterAttempts == 0 || nextAttempt > allowSkipReadingAfterAttempts)
                                // maxRetries counts generic errors across calls. When the count
                                // reaches 10 it is reset to 0, and ErrorState gets false as its
                                // second argument plus an ErrorWithFlags side effect. Below 10 it
                                // gets true and nfcReadError is left unchanged. For example, a
                                // count of 9 becomes 10 and takes the reset path.
                                viewModel.maxRetries++
                                if (viewModel.maxRetries >= 10) {
                                    viewModel.maxRetries = 0
                                    viewModel.setUiState(
                                        viewModel.currentUiState()
                                            .copy(
                                                processState = ErrorState(canEnterMrz, false),
                                                nfcReadError = ErrorWithFlags(
                                                    canTryAgain = canEnterMrz,
                                                    showInstructionCarousel = showInstructionCarousel
                                                )
                                            )
                                    )
                                } else {
                                    viewModel.setUiState(
                                        viewModel.currentUiState().copy(
                                            processState = ErrorState(canEnterMrz, true)
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                // Every handled state ends here with Unit.
                Unit
            }
        }
    }
}
