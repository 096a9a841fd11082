/*
 * Drives the NFC chip-read screen. UI state lives in LiveData and is replaced only through
 * setUiState, while the repositories come from ServiceLocator and are shared with
 * NfcReadCompletion. resetReading loads the instructions, checks chip support and puts a read
 * request into the state; the screen hands that request back to onReadRequest, and readChip turns
 * the reader's states into progress, an error or a successful read. Success, a skip and commit
 * retries are finished by NfcReadCompletion, which commits through commitReadSession, and
 * stopReading and cancelPendingReads cancel the running jobs.
 */
package app.nfc4

import android.app.Activity
import android.view.OrientationEventListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.readid.nfc.readDocumentStates
import scan.core.ScanWorker
import com.pelmelin.core.ServiceLocator
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.events.NFCAnimationFinished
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
import com.pelmelin.core.results.FailureReason
import com.pelmelin.core.results.NFCChipSupport
import com.pelmelin.core.results.Screen
import com.pelmelin.core.utils.LogUtils
import com.pelmelin.core.utils.NavigationRequest
import com.pelmelin.core.results.SessionError
import com.pelmelin.core.viewmodels.NavigableViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nfcstate.DocumentResultState
import nfcstate.ProgressState
import nfcstate.TagFoundState
import nfcstate.VerificationStartState
import nl.galtatia.nfcjmrtd.MRTDReadRequest
import app.nfc.flow.NFCAnimationViewData
import app.nfc.flow.NfcStep
import nl.galtatia.iddoc.connector.api.Committable
import nl.galtatia.logging.data.Orientation
import nl.galtatia.mrtd.model.ReadIDSession
import nl.galtatia.nfciddocshowcase.R
import nl.galtatia.nfclocation.DocNFCLocation

class NfcViewModel : NavigableViewModel() {

    /**
     * Repositories are looked up once per view model, and the internal ones are also used by
     * NfcReadCompletion.
     */
    @JvmField internal val readIdData = ServiceLocator.readIDDataRepository
    internal val failures = ServiceLocator.failureRepository
    @JvmField internal val fragmentClasses = ServiceLocator.fragmentClassRepository
    internal val instructions = ServiceLocator.instructionsRepository
    @JvmField internal val logging = ServiceLocator.loggingRepository
    private val nfcInfo = ServiceLocator.nfcInfoRepository
    private val sessionRepository = ServiceLocator.sessionRepository
    private val mrtdReader = ScanWorker(ServiceLocator.applicationContext)
    private val ioDispatcher = Dispatchers.IO
    private val defaultDispatcher = Dispatchers.Default

    private val instructionsMutable = MutableLiveData<NFCAnimationViewData?>()
    /**
     * This is the same instance as instructionsMutable, so observers of either one see what
     * loadInstructions writes.
     */
    val instructionsData: MutableLiveData<NFCAnimationViewData?> = instructionsMutable
    private val uiStateMutable = MutableLiveData<UiState>()
    @JvmField val uiStateData: MutableLiveData<UiState> = uiStateMutable

    /**
     * backgroundJob runs the start of a read from resetReading, and cancelableJob runs readChip.
     * commitJob is cancelled, awaited and cleared by cancelPendingReads.
     */
    var backgroundJob: Job? = null
    var commitJob: Job? = null
    var cancelableJob: Job? = null
    /**
     * Set to true while cancelPendingReads waits for the commit job, and set back to false once
     * that wait is over.
     */
    var committing = false
    private var sessionPending = false
    @JvmField var startOrientation: Orientation? = null
    @JvmField var currentOrientation: Orientation? = null

    private var orientationListener: OrientationEventListener? = null
    /**
     * Falls back to default resources when the repository has no flow. The value is read once, at
     * construction.
     */
    val uiResources = readIdData.flow?.uiResources ?: UIResources()
    /**
     * False when there is no flow. It decides whether the screen starts on the animation step or
     * on the read step.
     */
    @JvmField val showNfcInstructions = readIdData.flow?.let {
        instructions.shouldShowNfcInstructions(it, readIdData.internalDocumentType)
    } ?: false

    init {
        readIdData.flow?.instructionsPlayCount
    }

    /**
     * False unless the flow is an NFCFlowInterface that asks for the carousel. It is fed into
     * every WaitingState built here.
     */
    private val showInstructionCarousel =
        (readIdData.flow as? NFCFlowInterface)?.shouldShowInstructionCarousel() ?: false
    /**
     * Only an NFCOnlyFlowInterface can set this, and when it is true, resetReading skips the
     * chip-support check.
     */
    @JvmField var preventChipSupportDialog =
        (readIdData.flow as? NFCOnlyFlowInterface)?.preventChipSupportDialog ?: false

    /**
     * Counts started reads: resetReading raises it just before startMrtdRead, so a read stopped by
     * the chip-support check is not counted. It is passed to failures, to navigation and to the
     * skip thresholds.
     */
    @JvmField internal var readAttempts: Int = 0
    private var retryCount = 0
    private var maxRetries = 0

    /**
     * This block must stay below showInstructionCarousel and readAttempts, because properties and
     * init blocks run in declaration order and buildUiState reads both.
     */
    init {
        val initialNfcScreen = when {
            showNfcInstructions -> NfcStep.ANIMATION
            else -> NfcStep.NFC_READ
        }
        setUiState(UiState(initialNfcScreen, buildUiState(), 0))

        logging.logNFCUXRedesign(false)

        // The tracker is given this view model and is disabled again in onCleared.
        orientationListener = OrientationTracker(ServiceLocator.applicationContext, this, 0)
        orientationListener!!.enable()
    }

    fun onNfcAnimationFinished(clicked: Boolean) {
        // true when the animation ended by itself (its completion listener), false for the button
        val action = if (clicked) "auto" else "button"
        // With no flow the event is not tracked, but the screen still moves to the read step.
        readIdData.flow?.let { flow ->
            trackEvent(flow, NFCAnimationFinished("succeeded", action))
        }
        setUiState(currentUiState().copy(nfcScreen = NfcStep.NFC_READ))
    }

    /**
     * When LiveData holds no value yet, a fresh default is built on each call and is not stored.
     */
    fun currentUiState(): UiState =
        uiStateMutable.value ?: UiState(NfcStep.ANIMATION, buildUiState(), 1)

    /**
     * Equal states are skipped, so observers get no repeated emission. LiveData's value setter
     * must run on the main thread, which viewModelScope coroutines use by default.
     */
    fun setUiState(newState: UiState) {
        if (uiStateMutable.value == newState) return
        uiStateMutable.value = newState
    }

    /**
     * Before loadInstructions has run, the generic waiting message is used, because no chip
     * location is known yet.
     */
    fun buildUiState(): WaitingState {
        val animationData = instructionsMutable.value
        val messageId = when {
            animationData?.docNfcReadInstruction?.location ==
                DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE -> R.string.readid_waiting_for_chip_passport_last_page

            else -> R.string.readid_waiting_for_chip
        }

        val attempts = readAttempts
        val maxAttempts = (readIdData.flow as? NFCFlowInterface)?.allowSkipReadingAfterAttempts() ?: -1
        // Example: a limit of -1 (no flow, or not an NFC flow) never shows cancel, and 0 always
        // shows it. Any other limit shows cancel once readAttempts exceeds it, so with a limit of
        // 2 it appears at readAttempts 3.
        val showCancelReading = maxAttempts != -1 && (maxAttempts == 0 || attempts > maxAttempts)

        return WaitingState(
            messageId,
            showCancelReading,
            showInstructionCarousel
        )
    }

    // Commits the current session; on failure navigates to the session error screen with the given retry action.
    suspend fun commitReadSession(flow: Flow, onRetry: () -> Unit): Boolean {
        // Only a Committable session gets the remote verification start and finish events. The
        // exit orientation is logged on every call, before the commit.
        val session = readIdData.readIDSession
        if (session is Committable) {
            trackEvent(flow, NFCVerificationProcessStarted("remote"))
        }
        logging.logNFCDeviceOrientationOnScreenExit(startOrientation, currentOrientation)
        try {
            sessionRepository.commitSession(session, flow)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            trackEvent(flow, NFCVerificationProcessFinished("failed", "remote"))
            trackEvent(flow, NFCFinished("failed"))
            // The error screen gets onRetry, and the callers pass an action that repeats their own
            // completion branch.
            navigateTo(NavigationRequest.ErrorOnSession(SessionError.COMMIT, e, onRetry, readAttempts))
            return false
        }
        if (session is Committable) {
            trackEvent(flow, NFCVerificationProcessFinished("succeeded", "remote"))
        }
        trackEvent(flow, NFCFinished("succeeded"))
        // Returns true only when commitSession returned without throwing.
        return true
    }

    internal fun handleSuccessfulRead() {
        // Nothing happens without a flow. This method is also the commit retry action for a
        // successful read, so each retry launches a new SUCCEEDED completion.
        val flow = readIdData.flow ?: return
        viewModelScope.launch {
            NfcReadCompletion(this@NfcViewModel, flow, FinishMode.SUCCEEDED)()
        }
    }

    suspend fun startMrtdRead(session: ReadIDSession) {
        val flow = readIdData.flow
        val nfcAccessKey = readIdData.getNfcAccessKey()
        // A missing flow or access key sends the user out with SESSION_EXPIRED. Analytics restart
        // unless the flow is a VIZFlowInterface, and a null flow is not one, so a null flow
        // restarts them too.
        if (flow == null || nfcAccessKey == null) {
            val missing = if (flow == null) "flow" else "nfcAccessKey"
            LogUtils.w("NFCViewModel", "Unable to create MRTDReadRequest, because of $missing is null!")
            navigateTo(NavigationRequest.CancelWithFailure(FailureReason.SESSION_EXPIRED, nfcAttempts = readAttempts))
            if (flow !is VIZFlowInterface) logging.restartAnalytics(session)
            return
        }
        val docInfo = readIdData.getDocumentInfo()
        val reader = mrtdReader.readDocumentChip(session, flow, nfcAccessKey, docInfo)
        // The request goes into the UI state, and the screen passes it back through onReadRequest,
        // which starts the read.
        setUiState(currentUiState().copy(processState = buildUiState(), readRequest = reader))
    }

    suspend fun cancelPendingReads(killAfter: Boolean) {
        // With killAfter set, the screen shows isCancellingNfcRead for the whole wait.
        if (killAfter) {
            setUiState(currentUiState().copy(isCancellingNfcRead = true))
        }
        // committing stays true while the commit job is cancelled and joined, so the flags are
        // reset only after that job has fully stopped.
        committing = true
        commitJob?.let {
            it.cancel()
            it.join()
        }
        commitJob = null
        // The chip-read job is cancelled without waiting for it to end.
        cancelableJob?.cancel()
        cancelableJob = null
        sessionPending = false
        committing = false
        if (killAfter) {
            setUiState(currentUiState().copy(isCancellingNfcRead = false))
        }
    }

    suspend fun checkChipSupport(session: ReadIDSession): Boolean {
        val flow = readIdData.flow
        val docInfo = readIdData.getDocumentInfo()
        val maxAttempts = (flow as? NFCFlowInterface)?.allowSkipReadingAfterAttempts() ?: -1

        // This showCancel (a limit of 0 or more) is passed to the option, while
        // handleChipSupportOption works out its own cancel flag for the waiting state.
        val showCancel = maxAttempts >= 0

        // Only NO_NFC_CHIP and UNSUPPORTED stop the read. Every other result returns true and lets
        // resetReading start it.
        when (val support = nfcInfo.getChipSupport(session, docInfo)) {
            NFCChipSupport.NO_NFC_CHIP -> {
                val option = DisabledOption(showCancel)
                return handleChipSupportOption(option)
            }

            NFCChipSupport.UNSUPPORTED -> {
                val option = EnabledOption(showCancel)
                return handleChipSupportOption(option)
            }

            else -> return true
        }
    }

    private suspend fun handleChipSupportOption(option: BooleanOption): Boolean {
        // A DisabledOption means there is no chip, and any other option means an unsupported
        // document.
        val reason = if (option is DisabledOption) FailureReason.NO_CHIP else FailureReason.UNSUPPORTED_DOCUMENT
        val currentScreen = if (currentUiState().nfcScreen == NfcStep.ANIMATION) {
            Screen.NFC_ANIMATION
        } else {
            Screen.NFC_READ
        }
        failures.updateFailure(reason, currentScreen, readAttempts)

        val currentState = currentUiState()
        val maxAttempts = (readIdData.flow as? NFCFlowInterface)?.allowSkipReadingAfterAttempts() ?: -1
        // readAttempts has not yet been raised for this attempt. Example with a limit of 2:
        // readAttempts 2 gives false and 3 gives true, while a limit of 0 gives true and -1 gives
        // false.
        val canCancel = !(maxAttempts == -1 || (maxAttempts != 0 && readAttempts <= maxAttempts))
        setUiState(
            currentState.copy(
                processState = WaitingState(
                    0,
                    canCancel,
                    showInstructionCarousel
                ),
                chipSupportError = option
            )
        )
        // Returning false keeps resetReading from counting an attempt and from building a read
        // request.
        return false
    }

    /** The chip is being read: a tag was found and the read goes on. */
    val isReading: Boolean get() = currentUiState().processState is ReadingState

    /** The waiting state shows the instruction carousel. */
    val isShowingInstructions: Boolean get() = (currentUiState().processState as? WaitingState)?.showCarousel == true

    var hasClickedSkipChip = false

    /**
     * Starts a read: the instructions are loaded once, the chip support is checked (unless the
     * user chose to try anyway) and the read request is built.
     */
    fun resetReading() {
        // Nothing starts when there is no session.
        val session = readIdData.readIDSession ?: return
        // A second call cancels the first start before that start reaches the reader.
        backgroundJob?.cancel()
        backgroundJob = viewModelScope.launch {
            // Instructions load only while none are stored, so a load that found no flow is tried
            // again on the next call.
            if (instructionsMutable.value == null) loadInstructions(session)
            // chipSupportError is cleared so that an earlier chip-support error is not shown
            // during the new attempt.
            setUiState(currentUiState().copy(processState = buildUiState(), chipSupportError = null))
            if (preventChipSupportDialog || checkChipSupport(session)) {
                readAttempts++
                startMrtdRead(session)
            }
        }
    }

    private suspend fun loadInstructions(session: ReadIDSession) {
        // With no flow the instructions stay null.
        val flow = readIdData.flow ?: return
        instructionsMutable.value = NFCAnimationViewData(
            uiResources,
            flow.instructionsPlayCount,
            readIdData.internalDocumentType,
            nfcInfo.getDeviceNFCLocation(session),
            nfcInfo.getDocNfcReadInstruction(session, readIdData.getDocumentInfo()),
            showInstructionCarousel,
            readIdData.useVideoAnimations(),
            readIdData.useNfcHelpCarouselTextualImprovements(),
        )
    }

    fun stopReading() {
        backgroundJob?.cancel()
        backgroundJob = null
        // cancelPendingReads runs in its own coroutine without killAfter, so no cancelling flag is
        // shown, and stopReading returns before the commit job has stopped.
        viewModelScope.launch { cancelPendingReads(false) }
    }

    /** The screen took the read request: the chip is read for it (cancelableJob; stopReading ends it). */
    fun onReadRequest(activity: Activity, readRequest: MRTDReadRequest) {
        // Consumed first, so a re-emitted state starts no second read.
        setUiState(currentUiState().copy(readRequest = null))
        // With no flow the request is dropped, and since it was already cleared from the state, no
        // read starts.
        val flow = readIdData.flow ?: return
        // The previous read is cancelled first, so only one readChip collects at a time.
        cancelableJob?.cancel()
        cancelableJob = viewModelScope.launch { readChip(activity, readRequest, flow) }
    }

    /**
     * Reads the chip through MRTDManager.readDocument; the reader's states (NfcReadCallback) drive
     * the screen: progress while reading, the chip-read mark after a successful read and commit,
     * the error (and a new read) otherwise.
     */
    private suspend fun readChip(activity: Activity, readRequest: MRTDReadRequest, flow: Flow) {
        // Collection runs until the reader's flow ends or cancelableJob is cancelled.
        readDocumentStates(activity, readRequest).collect { state ->
            when (state) {
                is TagFoundState -> {
                    trackEvent(flow, NFCTagFound())
                    trackEvent(flow, NFCReadProcessStarted())
                    // Finding the tag while the animation step is showing counts as the animation
                    // finishing automatically.
                    if (currentUiState().nfcScreen == NfcStep.ANIMATION) {
                        trackEvent(flow, NFCAnimationFinished("succeeded", "auto"))
                    }
                    setUiState(currentUiState().copy(nfcScreen = NfcStep.NFC_READ, processState = ReadingState(0, R.string.readid_accessing_nfc_chip)))
                }
                is ProgressState -> setUiState(currentUiState().copy(processState = ReadingState(state.progress, R.string.readid_nfc_reading_in_progress)))
                is VerificationStartState -> setUiState(currentUiState().copy(processState = ReadingState(-1, R.string.readid_nfc_reading_in_progress)))
                is DocumentResultState -> if (state.succeeded) {
                    // The successful read is finished in a separate coroutine by
                    // NfcReadCompletion.
                    handleSuccessfulRead()
                } else {
                    val accessDenied = state.isAccessDenied
                    trackEvent(flow, NFCReadProcessFinished("failed", if (accessDenied) "nfc_access_control_error" else "nfc_error"))
                    // The failure is recorded with the current readAttempts. The error state's
                    // skip flag comes from a freshly built waiting state, so it follows the same
                    // threshold.
                    failures.updateFailure(
                        if (accessDenied) FailureReason.NFC_ACCESS_CONTROL_ERROR else FailureReason.NFC_ERROR, Screen.NFC_READ, readAttempts
                    )
                    // The error is shown and reading starts again.
                    setUiState(currentUiState().copy(processState = ErrorState(buildUiState().allowSkipReading, true)))
                }
            }
        }
    }

    /** Skipped without a VIZ fallback: the NFC step ends without the chip. */
    fun continueFlow(flow: Flow) {
        // Runs the CANCELLED completion, which commits first when the flow asks for it.
        viewModelScope.launch { NfcReadCompletion(this@NfcViewModel, flow, FinishMode.CANCELLED)() }
    }

    /** Back: reading stops and the flow ends as cancelled by the user. */
    fun onBackPressed() {
        // stopReading's cancellation runs asynchronously, so the navigation happens before the
        // pending reads are fully cancelled.
        stopReading()
        navigateTo(NavigationRequest.CancelWithFailure(FailureReason.USER_CANCELLED, false, readAttempts))
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the orientation updates that were enabled in the second init block.
        orientationListener?.disable()
    }

    companion object {
        @JvmStatic fun trackEvent(flow: Flow?, event: ReadIDEvent) {
            // With no flow the event is dropped.
            flow?.readIDTracker?.trackEvent(event)
        }
    }
}
