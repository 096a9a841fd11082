/*
 * Runs the NFC chip-reading step. The screen's UiState is held in a MutableStateFlow, and reader
 * states are turned into tracker events, failure records and navigation requests. startReading
 * loads the instructions once through ReadInstructionLambda, then calls checkChipSupport unless
 * that dialog is prevented, and stores the scan worker's read request in uiState. readChip
 * collects the reader's states: tag found starts hold-still polling and drops the timeout,
 * progress updates the percentage, and the document result goes to finishSuccessfulRead or
 * readFailed. stopReading sets committing while it cancels readJob and chipCheckJob, and the job
 * fields are cleared to null after cancelling.
 */
package app.nfc.flow

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.readid.nfc.readDocumentStates
import com.pelmelin.core.ServiceLocator
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.events.NFCFinished
import com.pelmelin.core.events.NFCReadProcessFinished
import com.pelmelin.core.events.NFCReadProcessStarted
import com.pelmelin.core.events.NFCTagFound
import com.pelmelin.core.events.NFCVerificationProcessFinished
import com.pelmelin.core.events.NFCVerificationProcessStarted
import com.pelmelin.core.events.ReadIDEvent
import com.pelmelin.core.flows.base.Flow
import com.pelmelin.core.flows.base.NFCFlowInterface
import com.pelmelin.core.flows.base.NFCOnlyFlowInterface
import com.pelmelin.core.flows.base.VIZFlowInterface
import com.pelmelin.core.repositories.ReadIDDataRepository
import com.pelmelin.core.results.FailureReason
import com.pelmelin.core.results.NFCChipSupport
import com.pelmelin.core.results.Screen
import com.pelmelin.core.utils.LogUtils
import com.pelmelin.core.utils.NavigationRequest
import com.pelmelin.core.utils.ReflectionUtils
import com.pelmelin.core.results.SessionError
import com.pelmelin.core.viewmodels.NavigableViewModel
import app.nfc4.BooleanOption as ChipSupportError
import app.nfc4.DisabledOption as NoChipError
import app.nfc4.EnabledOption as UnsupportedDocumentError
import app.nfc4.ErrorWithFlags as NfcInterruptedError
import app.nfc4.NoSideEffect as DocumentTypeError
import app.nfc4.ReadingErrorFlag as AccessControlError
import helpers.NfcHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.pelmelin.nfc.results.NFCResult
import passport.nfc.ImageDecoder2
import nl.galtatia.iddoc.connector.api.Committable
import nl.galtatia.logging.data.Orientation
import nl.galtatia.mrtd.model.ReadIDSession
import nl.galtatia.nfcjmrtd.MRTDReadRequest
import nfcstate.DocumentResultState
import nfcstate.ProgressState
import nfcstate.TagFoundState
import nfcstate.VerificationFinishedState
import nfcstate.VerificationStartState
import nl.galtatia.nfciddocshowcase.R
import nl.galtatia.nfclocation.DocNFCLocation
import scan.core.ScanWorker
import ui.applyUiState

class NfcViewModel : NavigableViewModel() {

    @JvmField val readIdDataRepository: ReadIDDataRepository = ServiceLocator.readIDDataRepository

    val failureRepository = ServiceLocator.failureRepository
    @JvmField val fragmentClassRepository = ServiceLocator.fragmentClassRepository
    val instructionsRepository = ServiceLocator.instructionsRepository
    val loggingRepository = ServiceLocator.loggingRepository
    val nfcInfoRepository = ServiceLocator.nfcInfoRepository
    private val sessionRepository = ServiceLocator.sessionRepository

    private val nfcHelper = NfcHelper()

    private val scanWorker = ScanWorker(ServiceLocator.applicationContext)

    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    /**
     * timeoutJob is cancelled and cleared once a tag is found; pollingJob is launched at most once
     * while it is null, so later tag-found states do not start a second polling loop.
     */
    internal var timeoutJob: Job? = null
    internal var chipCheckJob: Job? = null
    internal var pollingJob: Job? = null

    /**
     * Set to true only while stopReading cancels the read and chip-check jobs, and back to false
     * afterwards.
     */
    internal var committing: Boolean = false
    var orientationOnEntry: Orientation? = null
    var orientationOnExit: Orientation? = null

    /**
     * Stays null until ReadInstructionLambda publishes the instruction data; startReading treats
     * null as "instructions not loaded yet" and loads them only then.
     */
    val nfcInstructionsState: MutableStateFlow<NFCAnimationViewData?> = MutableStateFlow(null)
    val nfcInstructionsReadOnly: StateFlow<NFCAnimationViewData?> = nfcInstructionsState.asStateFlow()

    /**
     * attempts is passed to every failure record and navigation request. failureCount counts only
     * generic NFC errors in readFailed and is reset to zero when it reaches ten.
     */
    @JvmField var attempts: Int = 0
    internal var chipReadAttempts: Int = 0
    private var failureCount: Int = 0

    val uiState: MutableStateFlow<UiState>
    val uiStateReadOnly: StateFlow<UiState>
    /**
     * Read from the current uiState value each time, so it reflects whatever state was last
     * published.
     */
    val isCommittingSession: Boolean get() = uiState.value.isCommittingSession

    val uiResources: UIResources
    val shouldShowNfcInstructions: Boolean
    /**
     * Mutable so the chip-support warning can be bypassed later; when true, startReading goes
     * straight to loadReadRequest without checkChipSupport.
     */
    @JvmField var preventChipSupportDialog: Boolean
    val showInstructionCarousel: Boolean
    val allowScreenshots: Boolean

    internal var waitingForChip = false
    internal var readJob: Job? = null

    init {
        // Same location rule as buildNfcHelpState: the passport inner-back-middle location selects
        // the last-page waiting text, and any other or missing location selects the generic one.
        val helpButtonTextId =
            if (nfcInstructionsState.value?.docNfcReadInstruction?.location == DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE) {
                R.string.readid_waiting_for_chip_passport_last_page
            } else {
                R.string.readid_waiting_for_chip
            }

        // Arguments are positional in UiState's declared order. The first screen is the animation
        // step, and skipping is allowed or not from isAllowSkipReading with attempts still at
        // zero.
        uiState = MutableStateFlow(
            UiState(
                NfcStep.ANIMATION,
                WaitingState(
                    helpButtonTextId,
                    false,
                    isAllowSkipReading(attempts),
                    false
                ),
                false,
                false,
                false,
                false,
                false,
                null,
                null,
                null,
                R.string.readid_nfc_help_button_first_attempt,
                false
            )
        )
        uiStateReadOnly = uiState.asStateFlow()

        val flow = readIdDataRepository.flow
        // Without a flow the resources fall back to a default UIResources(), and the three flags
        // below all evaluate to false.
        uiResources = flow?.getUIResources() ?: UIResources()

        shouldShowNfcInstructions = flow != null && instructionsRepository.shouldShowNfcInstructions(
            flow,
            readIdDataRepository.internalDocumentType
        )
        preventChipSupportDialog = flow is NFCOnlyFlowInterface && flow.getPreventChipSupportDialog()
        showInstructionCarousel = flow is NFCFlowInterface && flow.shouldShowInstructionCarousel()
        allowScreenshots = flow != null && flow.shouldAllowScreenshots()

        // Applied only after every val above is assigned, because the observer is handed this view
        // model.
        uiState.value = ReadInstructionObserver(this, 1)(uiState.value)

        loggingRepository.logNFCUXRedesign(true)
    }

    /**
     * Returns true when the session commit succeeds and false after a failure has been tracked and
     * an ErrorOnSession navigation has been requested. That request carries action, so the
     * caller's retry can run again. Remote verification events are tracked only for Committable
     * sessions.
     */
    internal suspend fun commitSession(flow: Flow, action: () -> Unit): Boolean {
        val recurrentReadIDSession = readIdDataRepository.readIDSession

        if (recurrentReadIDSession is Committable) {
            trackEvent(flow, NFCVerificationProcessStarted("remote"))
        }

        // The orientation is logged before the commit is attempted, so it is recorded whether or
        // not the commit succeeds.
        loggingRepository.logNFCDeviceOrientationOnScreenExit(orientationOnEntry, orientationOnExit)

        try {
            sessionRepository.commitSession(recurrentReadIDSession, flow)
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Exception) {
            trackEvent(flow, NFCVerificationProcessFinished("failed", "remote"))

            trackEvent(flow, NFCFinished("failed"))

            navigateTo(
                NavigationRequest.ErrorOnSession(
                    SessionError.COMMIT,
                    throwable,
                    action,
                    attempts
                )
            )

            return false
        }

        if (recurrentReadIDSession is Committable) {
            trackEvent(flow, NFCVerificationProcessFinished("succeeded", "remote"))
        }

        trackEvent(flow, NFCFinished("succeeded"))

        return true
    }

    companion object {
        /**
         * Tracks an event if the [flow] contains a tracker to handle it.
         *
         * @param flow  Used depending on its type holding a tracker that can track the event.
         * @param event The event to track
         */
        @JvmStatic fun trackEvent(flow: Flow?, event: ReadIDEvent) {
            flow?.getReadIDTracker()?.trackEvent(event)
        }
    }

    /**
     * Builds the chip read request for the session and stores it in uiState together with a fresh
     * help state. If the flow or the access key is missing, it cancels with SESSION_EXPIRED
     * instead and returns without a request.
     */
    private suspend fun loadReadRequest(session: ReadIDSession) {
        val flow = readIdDataRepository.flow
        val nfcAccessKey = readIdDataRepository.getNfcAccessKey()

        if (flow == null || nfcAccessKey == null) {
            // When both are null, "flow" is the one named in the warning.
            val missingObject = when {
                flow == null -> "flow"
                else -> "nfcAccessKey"
            }

            LogUtils.w("NFCViewModel", "Unable to create MRTDReadRequest, because of $missingObject is null!")

            navigateTo(NavigationRequest.CancelWithFailure(FailureReason.SESSION_EXPIRED, nfcAttempts = attempts))

            // A null flow is also not a VIZFlowInterface, so analytics are restarted when the flow
            // is missing and only skipped for a present VIZ flow.
            if (flow !is VIZFlowInterface) {
                loggingRepository.restartAnalytics(session)
            }

            return
        }

        val documentInfo = readIdDataRepository.getDocumentInfo()
        val readRequest = scanWorker.readDocumentChip(session, flow, nfcAccessKey, documentInfo)
        uiState.value = uiState.value.copy(
            processState = buildNfcHelpState(),
            readRequest = readRequest
        )
    }

    /**
     * withIgnore brackets the cancellation with isCancellingNfcRead true then false. readJob is
     * joined, so its cancellation has finished before the fields are reset, while chipCheckJob is
     * only cancelled.
     */
    suspend fun stopReading(withIgnore: Boolean = true) {
        if (withIgnore) {
            uiState.value = uiState.value.copy(isCancellingNfcRead = true)
        }

        committing = true

        readJob?.cancelAndJoin()
        readJob = null

        chipCheckJob?.cancel()
        chipCheckJob = null

        waitingForChip = false

        committing = false

        if (withIgnore) {
            uiState.value = uiState.value.copy(isCancellingNfcRead = false)
        }
    }

    /**
     * Loads the NFC instructions once, then checks that the document's chip can be read (unless the
     * flow or the warning's Try anyway prevents the chip support dialog) and asks for the read request.
     */
    suspend fun startReading() {
        // Returns quietly, doing nothing, when either the flow or the session is missing.
        val flow = readIdDataRepository.flow ?: return
        val session = readIdDataRepository.readIDSession ?: return
        if (nfcInstructionsState.value == null) {
            // coroutineScope suspends until the lambda's async lookups have completed, so
            // nfcInstructionsState is filled before chip support is checked.
            coroutineScope { with(ReadInstructionLambda(flow, this@NfcViewModel, session)) { invoke() } }
        }
        // Short-circuits: with preventChipSupportDialog set, checkChipSupport is never called and
        // no failure is recorded for it.
        if (preventChipSupportDialog || checkChipSupport(session)) {
            loadReadRequest(session)
        }
    }

    /**
     * Reads the chip through MRTDManager.readDocument; the reader's states (NfcReadCallback) drive
     * the screen: progress while reading, the chip-read mark on success, the error state otherwise.
     */
    suspend fun readChip(activity: Activity, readRequest: MRTDReadRequest, flow: Flow, session: ReadIDSession) {
        // collect suspends until the reader's state flow completes, so readChip returns only after
        // the read has ended.
        readDocumentStates(activity, readRequest).collect { state ->
            when (state) {
                is TagFoundState -> {
                    trackEvent(flow, NFCTagFound())
                    trackEvent(flow, NFCReadProcessStarted())
                    uiState.value = uiState.value.copy(
                        nfcScreen = NfcStep.NFC_READ, processState = HoldStillState(0, R.string.readid_accessing_nfc_chip), isReadRequestLoading = false
                    )
                    // The chip is there: no more timeouts (nor the screen's busy mark), and the hold-still messages alternate while it is read.
                    timeoutJob?.cancel()
                    timeoutJob = null
                    if (pollingJob == null) pollingJob = viewModelScope.launch { updateHoldStillMessage() }
                }
                is ProgressState -> uiState.value = uiState.value.copy(processState = HoldStillState(state.progress, R.string.readid_nfc_reading_in_progress))
                is VerificationStartState -> {
                    if (session !is Committable) trackEvent(flow, NFCVerificationProcessStarted("local"))
                    // Progress -1 is used during verification, keeping the in-progress text
                    // without a percentage from the reader.
                    uiState.value = uiState.value.copy(processState = HoldStillState(-1, R.string.readid_nfc_reading_in_progress))
                }
                is VerificationFinishedState -> if (session !is Committable) {
                    trackEvent(flow, NFCVerificationProcessFinished(if (state.succeeded) "succeeded" else "failed", "local"))
                }
                is DocumentResultState -> if (state.succeeded) {
                    finishSuccessfulRead(flow)
                } else {
                    readFailed(flow, state)
                }
            }
        }
    }

    /**
     * A failed read, mapped as the first commit's FlowEventCoroutine does: the reader's status 5 (the
     * document's application could not be selected) is the wrong document type and 4 the access
     * control error, each shown in its dialog (nfcReadError) where the flow can go back to the
     * document selection or the MRZ scan, else the flow ends with it; any other failure shows the
     * error and reads again, and every tenth the interrupted dialog.
     */
    private fun readFailed(flow: Flow, state: DocumentResultState) {
        val wrongDocumentType = state.attempts == 5
        trackEvent(flow, NFCReadProcessFinished("failed", when {
            wrongDocumentType -> "wrong_document_type"
            state.isAccessDenied -> "nfc_access_control_error"
            else -> "nfc_error"
        }))
        trackEvent(flow, NFCFinished("failed"))
        if (wrongDocumentType || state.isAccessDenied) {
            val reason = if (wrongDocumentType) FailureReason.WRONG_DOCUMENT_TYPE else FailureReason.NFC_ACCESS_CONTROL_ERROR
            // A null error means no dialog applies, and the flow is cancelled with the chosen
            // reason.
            val error = when {
                // takeIf returns null unless the flow is a VIZ flow that shows document selection,
                // so other flows end on a wrong document type.
                wrongDocumentType -> DocumentTypeError.takeIf { flow is VIZFlowInterface && flow.shouldShowDocumentSelection() }
                // Skipping is offered once an access control error sent the user back to the MRZ scan.
                flow is VIZFlowInterface && flow is NFCFlowInterface -> AccessControlError(
                    flow.allowSkipReadingAfterAttempts() >= 0 && readIdDataRepository.getAccessControlErrorCount() > 0
                )
                else -> null
            }
            if (error == null) {
                navigateTo(NavigationRequest.CancelWithFailure(reason, false, attempts))
                return
            }
            failureRepository.updateFailure(reason, Screen.NFC_READ, attempts)
            uiState.value = uiState.value.copy(processState = buildNfcHelpState(), nfcReadError = error)
            return
        }
        failureRepository.updateFailure(FailureReason.NFC_ERROR, Screen.NFC_READ, attempts)
        // Example: nine earlier generic errors leave failureCount at 9, so the tenth raises it to
        // 10, shows the interrupted dialog and resets the count. Skipping there is judged for
        // attempts + 1.
        if (++failureCount >= 10) {
            failureCount = 0
            uiState.value = uiState.value.copy(
                processState = NfcErrorState(false),
                nfcReadError = NfcInterruptedError(isAllowSkipReading(attempts + 1), showInstructionCarousel)
            )
        } else {
            // The error is shown and reading starts again.
            uiState.value = uiState.value.copy(processState = NfcErrorState(true))
        }
    }

    /** Retry after a failed commit of a successful read. */
    internal fun handleSuccessfulRead() {
        // Does nothing when the repository no longer holds a flow.
        val flow = readIdDataRepository.flow ?: return
        viewModelScope.launch { finishSuccessfulRead(flow) }
    }

    /** Retry after a failed commit when the NFC step ends without the chip. */
    internal fun handleUnsuccessfulRead(flow: Flow) {
        viewModelScope.launch { finishReadWithResult(flow) }
    }

    /**
     * The read is committed: the NFC result is stored (with the face image when the flow reads
     * images) and the screen shows the success mark.
     */
    internal suspend fun startProcessingAnimation(flow: Flow, session: ReadIDSession?) =
        storeNfcResult(flow, session, attempts) { uiState.value = uiState.value.copy(processState = ChipReadState.INSTANCE) }

    /** The success mark was shown: the flow goes on to the NFC result. */
    fun onChipReadShown() {
        // If no NFC result fragment class is registered, nothing navigates.
        fragmentClassRepository.getFragmentClass(ReflectionUtils.NFC.NFC_RESULT)?.let {
            navigateTo(NavigationRequest.NextToFragment(it))
        }
    }

    /** Back: see NfcTimeoutCoroutine.handleTimeoutCancel. */
    suspend fun onBackPressed() = handleTimeoutCancel()

    /**
     * Back to the instruction side (backToAnimation: the user went back there), where reading
     * starts again.
     */
    fun startAnimation(backToAnimation: Boolean) {
        // The help state is rebuilt before the screen switches, and reading is restarted in a new
        // coroutine, so this returns before startReading runs.
        uiState.value = uiState.value.copy(nfcScreen = NfcStep.ANIMATION, processState = buildNfcHelpState(), backToAnimation = backToAnimation)
        viewModelScope.launch { startReading() }
    }

    /** What the screen shows when no chip was presented in time: the read error (and the help). */
    fun chipTimeoutDialogState() = NfcErrorState(false)

    /** Skipped without a VIZ fallback: the NFC step ends and the flow finishes without the chip. */
    suspend fun continueWithFlow(flow: Flow) = finishReadWithResult(flow)

    /**
     * A restart stops reading without toggling isCancellingNfcRead. Because the stop is launched,
     * applyUiState runs before the stop has finished.
     */
    fun refreshUiState(restart: Boolean) {
        if (restart) {
            viewModelScope.launch { stopReading(false) }
        }
        applyUiState(uiState, ReadInstructionObserver(this, 2))
    }

    /**
     * The flow's threshold decides skipping: -1 (or a non-NFC flow) never allows it, 0 always
     * does, and otherwise the count must exceed it. Example: a threshold of 3 allows skipping at
     * attemptCount 4 but not at 3.
     */
    fun isAllowSkipReading(attemptCount: Int): Boolean {
        val allowSkipAfterAttempts = (readIdDataRepository.flow as? NFCFlowInterface)?.allowSkipReadingAfterAttempts() ?: -1
        return allowSkipAfterAttempts != -1 && (allowSkipAfterAttempts == 0 || attemptCount > allowSkipAfterAttempts)
    }

    /**
     * Returns true for any chip support other than NO_CHIP or UNSUPPORTED. For those two it
     * records the failure against the current screen, stores the matching dialog in uiState and
     * returns false. Skipping in that dialog depends only on the threshold being 0 or more, not on
     * attempts.
     */
    private suspend fun checkChipSupport(session: ReadIDSession): Boolean {
        val flow = readIdDataRepository.flow
        val allowSkip = (flow as? NFCFlowInterface)?.allowSkipReadingAfterAttempts()?.let { it >= 0 } ?: false

        val documentInfo = readIdDataRepository.getDocumentInfo()
        val chipSupport = nfcInfoRepository.getChipSupport(session, documentInfo)

        val chipSupportError: ChipSupportError = when (chipSupport) {
            NFCChipSupport.NO_CHIP -> NoChipError(allowSkip)
            NFCChipSupport.UNSUPPORTED -> UnsupportedDocumentError(allowSkip)
            else -> return true
        }

        val failureReason = when (chipSupportError) {
            is NoChipError -> FailureReason.NO_CHIP
            else -> FailureReason.UNSUPPORTED_DOCUMENT
        }

        // The failure is recorded against the animation screen while the instruction step is
        // shown, and against the read screen otherwise.
        val screen = if (uiStateReadOnly.value.nfcScreen == NfcStep.ANIMATION) {
            Screen.NFC_ANIMATION
        } else {
            Screen.NFC_READ
        }

        failureRepository.updateFailure(failureReason, screen, attempts)
        uiState.value = uiState.value.copy(
            processState = buildNfcHelpState(),
            chipSupportError = chipSupportError
        )
        return false
    }

    /**
     * Keeps the current WaitingState when one is shown, otherwise builds a new one with the
     * carousel flag. In both cases allowSkip is recomputed from the current attempts.
     */
    fun buildNfcHelpState(): WaitingState {
        return (uiState.value.processState as? WaitingState ?: run {
            val helpButtonTextId =
                if (nfcInstructionsState.value?.docNfcReadInstruction?.location == DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE) {
                    R.string.readid_waiting_for_chip_passport_last_page
                } else {
                    R.string.readid_waiting_for_chip
                }
            WaitingState(helpButtonTextId, showInstructionCarousel, isAllowSkipReading(attempts), false)
        }).copy(allowSkip = isAllowSkipReading(attempts))
    }

    override fun onCleared() {
        super.onCleared()
    }
}
