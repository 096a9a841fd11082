package app.nfc4

import android.view.OrientationEventListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import scan.core.ScanWorker
import com.pelmelin.core.ServiceLocator
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.events.NFCAnimationFinished
import com.pelmelin.core.events.NFCFinished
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
import com.pelmelin.core.utils.SessionError
import com.pelmelin.core.viewmodels.NavigableViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.nfc.flow.NFCAnimationViewData
import nl.galtatia.iddoc.connector.api.Committable
import nl.galtatia.logging.data.Orientation
import nl.galtatia.mrtd.model.ReadIDSession
import nl.galtatia.nfciddocshowcase.R
import nl.galtatia.nfclocation.DocNFCLocation
import reflection.ReflectionFactory
import app.scan.ScanController

/**
 * Drives the NFC chip-read screen: the instructions animation, waiting state, chip-support errors,
 * session commit and cancellation. It reads its shared state from ServiceLocator repositories.
 */
class NfcViewModel : NavigableViewModel() {

    internal val readIdData = ServiceLocator.readIDDataRepository
    internal val failures = ServiceLocator.failureRepository
    private val fragmentClasses = ServiceLocator.fragmentClassRepository
    internal val instructions = ServiceLocator.instructionsRepository
    private val logging = ServiceLocator.loggingRepository
    private val nfcInfo = ServiceLocator.nfcInfoRepository
    private val sessionRepository = ServiceLocator.sessionRepository
    private val stateHolder = ReflectionFactory()
    private val mrtdReader = ScanWorker(ServiceLocator.applicationContext)
    private val clock = ScanController()
    private val ioDispatcher = Dispatchers.IO
    private val defaultDispatcher = Dispatchers.Default

    private val instructionsMutable = MutableLiveData<NFCAnimationViewData?>()
    val instructionsData: MutableLiveData<NFCAnimationViewData?> = instructionsMutable
    private val uiStateMutable = MutableLiveData<UiState>()
    val uiStateData: MutableLiveData<UiState> = uiStateMutable

    var backgroundJob: Job? = null
    var commitJob: Job? = null
    var cancelableJob: Job? = null
    var committing = false
    private var sessionPending = false
    private var startOrientation: Orientation? = null
    private var currentOrientation: Orientation? = null

    private var orientationListener: OrientationEventListener? = null
    val uiResources = readIdData.flow?.uiResources ?: UIResources()
    val showNfcInstructions = readIdData.flow?.let {
        instructions.shouldShowNfcInstructions(it, readIdData.internalDocumentType)
    } ?: false

    init {
        readIdData.flow?.instructionsPlayCount
    }

    private val showInstructionCarousel =
        (readIdData.flow as? NFCFlowInterface)?.shouldShowInstructionCarousel() ?: false
    private var preventChipSupportDialog =
        (readIdData.flow as? NFCOnlyFlowInterface)?.preventChipSupportDialog ?: false

    internal var readAttempts: Int = 0
    private var retryCount = 0
    private var maxRetries = 0

    init {
        // Start on the animation only when instructions should be shown. Otherwise go straight to
        // reading.
        val initialNfcScreen = when {
            showNfcInstructions -> NfcStep.ANIMATION
            else -> NfcStep.NFC_READ
        }
        setUiState(UiState(nfcScreen = initialNfcScreen, processState = buildUiState()))

        logging.logNFCUXRedesign(false)

        orientationListener = OrientationTracker(ServiceLocator.applicationContext, this)
        orientationListener!!.enable()
    }

    fun onNfcAnimationFinished(clicked: Boolean) {
        val action = if (clicked) "auto" else "button"
        readIdData.flow?.let { flow ->
            trackEvent(flow, NFCAnimationFinished("succeeded", action))
        }
        setUiState(currentUiState().copy(nfcScreen = NfcStep.NFC_READ))
    }

    fun currentUiState(): UiState =
        uiStateMutable.value ?: UiState(processState = buildUiState())

    fun setUiState(newState: UiState) {
        // LiveData notifies observers on every assignment, even of an equal value. Skipping equal
        // states avoids needless redraws.
        if (uiStateMutable.value == newState) return
        uiStateMutable.value = newState
    }

    fun buildUiState(): WaitingState {
        val animationData = instructionsMutable.value
        val messageId = when {
            animationData?.docNfcReadInstruction?.location ==
                DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE -> R.string.readid_waiting_for_chip_passport_last_page

            else -> R.string.readid_waiting_for_chip
        }

        val attempts = readAttempts
        val maxAttempts = (readIdData.flow as? NFCFlowInterface)?.allowSkipReadingAfterAttempts() ?: -1
        // -1 means the reading can never be skipped and 0 means it always can. Otherwise it can be
        // skipped once attempts exceed the limit: with a limit of 2, three attempts show Cancel
        // and two do not.
        val showCancelReading = maxAttempts != -1 && (maxAttempts == 0 || attempts > maxAttempts)

        return WaitingState(
            messageId = messageId,
            showCancelButton = showCancelReading,
            showInstructionCarousel = showInstructionCarousel
        )
    }

    // Commits the current session; on failure navigates to the session error screen with the given retry action.
    suspend fun commitReadSession(flow: Flow, onRetry: () -> Unit): Boolean {
        val session = readIdData.readIDSession
        // Remote verification events are tracked only for Committable sessions, both at start and
        // on success.
        if (session is Committable) {
            trackEvent(flow, NFCVerificationProcessStarted("remote"))
        }
        logging.logNFCDeviceOrientationOnScreenExit(startOrientation, currentOrientation)
        try {
            sessionRepository.commitSession(session, flow)
        } catch (e: Exception) {
            trackEvent(flow, NFCVerificationProcessFinished("failed", "remote"))
            trackEvent(flow, NFCFinished("failed"))
            navigateTo(NavigationRequest.ErrorOnSession(SessionError.COMMIT, e, onRetry, readAttempts))
            return false
        }
        if (session is Committable) {
            trackEvent(flow, NFCVerificationProcessFinished("succeeded", "remote"))
        }
        trackEvent(flow, NFCFinished("succeeded"))
        return true
    }

    internal fun handleSuccessfulRead() {
        val flow = readIdData.flow ?: return
        viewModelScope.launch {
            NfcReadCompletion(this@NfcViewModel, flow, FinishMode.SUCCEEDED)()
        }
    }

    suspend fun startMrtdRead(session: ReadIDSession) {
        val flow = readIdData.flow
        val nfcAccessKey = readIdData.nfcAccessKey
        // Without a flow or access key no read request can be built, so the session is treated as
        // expired.
        if (flow == null || nfcAccessKey == null) {
            val missing = if (flow == null) "flow" else "nfcAccessKey"
            LogUtils.w("NFCViewModel", "Unable to create MRTDReadRequest, because of $missing is null!")
            navigateTo(NavigationRequest.CancelWithFailure(FailureReason.SESSION_EXPIRED, attempts = readAttempts))
            // A null flow also passes this check, so analytics restart in that case too.
            if (flow !is VIZFlowInterface) logging.restartAnalytics(session)
            return
        }
        val docInfo = readIdData.documentInfo
        val reader = mrtdReader.readDocumentChip(session, flow, nfcAccessKey, docInfo)
        setUiState(currentUiState().copy(processState = buildUiState(), readRequest = reader))
    }

    suspend fun cancelPendingReads(killAfter: Boolean) {
        if (killAfter) {
            setUiState(currentUiState().copy(isCancellingNfcRead = true))
        }
        // The flag stays set until the commit job has been cancelled and joined, so it covers the
        // wait for that job to stop.
        committing = true
        commitJob?.let {
            it.cancel()
            // Join waits until the cancelled job has finished before the reference is dropped.
            it.join()
        }
        commitJob = null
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
        val docInfo = readIdData.documentInfo
        val maxAttempts = (flow as? NFCFlowInterface)?.allowSkipReadingAfterAttempts() ?: -1

        val showCancel = maxAttempts >= 0

        // Only a disabled or undetected chip blocks reading; every other support value lets the
        // read go ahead.
        when (val support = nfcInfo.getChipSupport(session, docInfo)) {
            NFCChipSupport.DISABLED -> {
                val option = DisabledOption(showCancel)
                return handleChipSupportOption(option)
            }

            NFCChipSupport.NOT_DETECTED -> {
                val option = EnabledOption(showCancel)
                return handleChipSupportOption(option)
            }

            else -> return true
        }
    }

    private suspend fun handleChipSupportOption(option: BooleanOption): Boolean {
        // DisabledOption maps to NO_CHIP; any other option maps to UNSUPPORTED_DOCUMENT.
        val reason = if (option is DisabledOption) FailureReason.NO_CHIP else FailureReason.UNSUPPORTED_DOCUMENT
        val currentScreen = if (currentUiState().nfcScreen == NfcStep.ANIMATION) {
            Screen.NFC_ANIMATION
        } else {
            Screen.NFC_READ
        }
        failures.updateFailure(reason, currentScreen, readAttempts)

        val currentState = currentUiState()
        val maxAttempts = (readIdData.flow as? NFCFlowInterface)?.allowSkipReadingAfterAttempts() ?: -1
        // Same skip rule as buildUiState, written as a negation: -1 never allows cancelling, 0
        // always does, otherwise attempts must exceed the limit.
        val canCancel = !(maxAttempts == -1 || (maxAttempts != 0 && readAttempts <= maxAttempts))
        setUiState(
            currentState.copy(
                processState = WaitingState(
                    messageId = 0,
                    showCancelButton = canCancel,
                    showInstructionCarousel = showInstructionCarousel
                ),
                chipSupportError = option
            )
        )
        // False tells the caller to stop, since the chip-support error is now in the UI state.
        return false
    }

    override fun onCleared() {
        super.onCleared()
        // Stops orientation callbacks once the ViewModel is cleared.
        orientationListener?.disable()
    }

    companion object {
        /**
         * The event is dropped when the flow or its tracker is null.
         */
        fun trackEvent(flow: Flow?, event: ReadIDEvent) {
            flow?.readIDTracker?.trackEvent(event)
        }
    }
}
