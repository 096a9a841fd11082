/*
 * Runs the NFC chip-reading screen: a ViewSwitcher whose child 0 shows the instruction animation
 * with start, skip and help controls, and whose child 1 shows reading progress, success or error.
 * handleState turns each processState of the NfcViewModel UI state into one updateView call, and
 * it is replayed after a configuration change rebuilds the views. onStart registers an NFC adapter
 * receiver and starts reading; onStop unregisters it and stops reading, so a read only runs while
 * the fragment is started. Help appears as a bottom-sheet carousel, opened by the help buttons or
 * by a 5 s hint timer that starts after an error. Skipping either continues the flow or sets up
 * the visual-inspection (VIZ) fallback and navigates to it. The fields displayedChild, hintShown,
 * fallbackShown, chipReadPending, helpDialog and snackbar are shared between the lifecycle
 * callbacks, the state handling and the posted runnables.
 */
package app.nfc3

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.Animatable
import android.nfc.NfcAdapter
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import carousel2.CarouselHost as InstructionCarouselView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.snackbar.Snackbar
import com.pelmelin.core.components.ReadIDTitleTextView
import com.pelmelin.core.configuration.InternalDocumentType
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.configuration.VIZFallbackMode
import com.pelmelin.core.events.NFCAnimationFinished
import com.pelmelin.core.events.NFCAnimationStarted
import com.pelmelin.core.events.NFCDisabled
import com.pelmelin.core.events.NFCEnabled
import com.pelmelin.core.events.NFCFinished
import com.pelmelin.core.events.NFCProcessFinished
import com.pelmelin.core.events.NFCReadProcessFinished
import com.pelmelin.core.events.NFCSkipClicked
import com.pelmelin.core.events.NFCStarted
import com.pelmelin.core.events.VIZProcessStarted
import com.pelmelin.core.events.VIZSecondCaptureReason
import com.pelmelin.core.flows.base.NFCWithVIZFallbackFlowInterface
import com.pelmelin.core.fragments.ConfigurableRotationFragment
import com.pelmelin.core.fragments.ScreenFragment
import com.pelmelin.core.results.FailureReason
import com.pelmelin.core.results.Screen
import com.pelmelin.core.utils.ColorUtils
import com.pelmelin.core.utils.LogUtils
import com.pelmelin.core.utils.NavigationRequest
import com.pelmelin.core.utils.NfcUtils
import com.pelmelin.core.utils.ReadIDViewDecorator
import com.pelmelin.core.utils.ReflectionUtils
import com.pelmelin.core.utils.initAsHelpButton
import com.pelmelin.nfc.animations.InstructionViewNFC
import com.pelmelin.core.utils.launchAndRepeatWithViewLifecycle
import commit.CommitStatus
import contentbinding.ContentBinding
import includebinding.IncludedLayoutBinding
import kotlinx.coroutines.launch
import app.nfc.flow.ChipReadState
import app.nfc.flow.HoldStillState
import app.nfc.flow.NfcErrorState
import app.nfc.flow.NfcViewModel
import app.nfc.flow.SavedChildState
import app.nfc.flow.WaitingState
import app.nfc.flow.copy
import nl.galtatia.iddoc.connector.api.Committable
import nl.galtatia.nfciddocshowcase.R
import app.nfc3.InstructionOverlayBinding as CallbackHandler
import uistate.NfcScreenState
import uistate.restoreStartState
import ui.applyUiState

/**
 * The NfcReadFragment handles the full scanning of a document.
 *
 * The fragment has three states:
 * - The animation state: shows the NFC animation explaining how to scan the document
 * - The start state: allows the user to start reading the document
 * - The reading state: the document is being read
 */
class NfcReadFragment : ScreenFragment(), ConfigurableRotationFragment {

    /**
     * Obtained through viewModels(), so it is scoped to this fragment and its uiState outlives
     * view recreation; both onCreateView and onConfigurationChanged read the state back from it.
     */
    val viewModel: NfcViewModel by viewModels()

    /**
     * Set in onCreateView and again in onConfigurationChanged, and cleared in onDestroyView; most
     * members dereference it with !!, so they must only run while the view exists.
     */
    private var binding: ClickableRowBinding? = null

    /**
     * Index of the shown ViewSwitcher child: 0 is the animation and start side, and 1 is the
     * reading side. It drives screen, screenName, event tracking and the saved instance state.
     */
    internal var displayedChild = 0
    /**
     * Makes the cancellation events in trackFragmentCancelledEvent go out only once per fragment
     * instance.
     */
    private var cancelTracked = false
    /**
     * Copied from useNfcHelpCarouselTextualImprovements of the instruction data when the
     * configuration changes.
     */
    internal var animationFlag = false
    /**
     * True once the help hint timer has been started. It is saved under KEY_ICON_ANIMATION,
     * restored from backToAnimation, and reset to false when chip contact begins.
     */
    private var hintShown = false
    /**
     * Pending runnable that opens the help sheet; it is null when no hint is pending and clears
     * itself when it fires.
     */
    private var hintRunnable: Runnable? = null

    /**
     * Receiver for NFC adapter state changes.
     */
    private var nfcStateReceiver: BroadcastReceiver? = null
    /**
     * Set by the first ChipReadState, so that later emissions of the same state do not replay the
     * success sequence.
     */
    private var chipReadPending = false
    /**
     * Dismissed and cleared both when chip contact begins and when the help sheet opens.
     */
    private var snackbar: Snackbar? = null
    /**
     * The current help bottom sheet. It can stay referenced after the user dismisses it, so
     * callers check isShowing rather than null.
     */
    private var helpDialog: BottomSheetDialog? = null
    /**
     * Becomes true after an error or a successful read is shown on the reading side, which stops
     * WaitingState from redrawing the start controls; onStop resets it.
     */
    private var fallbackShown = false

    /**
     * Returns false while processState is HoldStillState or ChipReadState, that is, while the chip
     * is in contact or its success is being shown; every other state allows rotation with view
     * recreation.
     */
    override fun getCanRotateWithViewRecreation(): Boolean
        {
            val state = viewModel.uiStateReadOnly.value.processState
            return state !is HoldStillState && state !is ChipReadState
        }

    /**
     * NFC_ANIMATION for child 0, otherwise NFC_READ.
     */
    override val screen: Screen
        get() = if (displayedChild == 0) {
            Screen.NFC_ANIMATION
        } else {
            Screen.NFC_READ
        }
    /**
     * The order of checks matters: an open help sheet wins on either child, so child 1 with the
     * sheet open gives "nfc_help", and child 1 without a committing session gives "nfc_start".
     */
    override val screenName: String
        get() = when {
            helpDialog?.isShowing == true -> {
                "nfc_help"
            }
            displayedChild == 0 -> {
                "nfc_animation"
            }
            viewModel.isCommittingSession -> {
                "nfc_read"
            }
            else -> {
                "nfc_start"
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ORIENTATION_UNDEFINED is not logged; the boolean passed is true for portrait and false
        // for any other known orientation.
        val orientation = resources.configuration.orientation
        if (orientation != Configuration.ORIENTATION_UNDEFINED) {
            viewModel.loggingRepository.logNFCDeviceOrientationPresented(
                orientation == Configuration.ORIENTATION_PORTRAIT
            )
        }

        // There are two separate collectors, one for UI state and one for animation state, so each
        // updates independently; both take binding!! when their block runs.
        launchAndRepeatWithViewLifecycle { observeUiState(viewModel, binding!!) }
        launchAndRepeatWithViewLifecycle { observeAnimationState(viewModel, binding!!) }

        observeNavigation(viewModel)
    }

    /**
     * The state handling relies on updateView hiding every widget whose argument is not passed, so
     * each branch states the complete visible set. A WaitingState that comes after an error shows
     * only the error text; otherwise it shows the title, help, skip and start controls unless a
     * fallback or success is already on screen.
     */
    internal fun handleState(state: NfcScreenState) {
        when (state) {
            is WaitingState -> {
                // Every argument of updateView except errorVisible keeps its hidden default, so
                // the title, buttons, progress and success image all disappear here.
                if (state.fromError) {
                    updateView(errorVisible = true)
                    return
                }
                // With fallbackShown set, the WaitingState branch changes nothing, so an error or
                // success already shown stays on screen.
                if (!fallbackShown) {
                    updateView(
                        titleVisible = true,
                        titleRes = state.instructionText,
                        helpVisible = state.showHelpButton,
                        skipVisible = state.allowSkipReading,
                        startVisible = true
                    )
                    return
                }
            }
            is HoldStillState -> {
                // A progress of 0 marks the start of chip contact; accessibility speech is
                // interrupted only at that point, not on every progress tick.
                if (state.progress == 0) {
                    interruptAccessibilityServices()
                }
                // When chip contact begins, the busy timeout, any snackbar, the help sheet and the
                // pending hint are cancelled, and hintShown is reset so that a later error can
                // start the hint again.
                handler.removeCallbacks(timeoutRunnable)
                snackbar?.dismiss()
                snackbar = null
                toggleBottomSheet(false)
                hintShown = false
                hintRunnable?.let { handler.removeCallbacks(it) }
                hintRunnable = null
                // A progress of -1 makes the bar indeterminate in updateView; any other value is
                // shown as a determinate fill.
                updateView(
                    titleVisible = true,
                    titleRes = R.string.readid_hold_still,
                    textRes = state.textRes,
                    progressVisible = true,
                    progress = state.progress
                )
                return
            }
            is NfcErrorState -> {
                interruptAccessibilityServices()
                LogUtils.w(TAG, "Show NFC error")
                // On the animation side with showDialog set, reading is restarted at once; without
                // showDialog the branch changes nothing.
                if (displayedChild == 0) {
                    if (state.showDialog) {
                        startReading()
                        return
                    }
                } else if (!(binding!!.content.errorTextView as TextView).isVisible) {
                    updateView(errorVisible = true)
                    fallbackShown = true
                    startHintTimer()
                    if (state.showDialog) {
                        startReading()
                        return
                    }
                }
            }
            is ChipReadState -> {
                // A visible success image or a set pending flag means that an earlier
                // ChipReadState already ran this sequence.
                if ((binding!!.content.animationView as ImageView).isVisible || chipReadPending) {
                    // Already at final state
                    return
                }
                chipReadPending = true
                // The announcement is posted 500 ms later, so it is spoken after the
                // interruptAccessibilityServices call below has cut off earlier speech.
                handler.postDelayed({
                    view?.announceForAccessibility(getString(R.string.readid_chip_read))
                }, 500L)
                interruptAccessibilityServices()
                updateView(
                    animVisible = true,
                    textRes = R.string.readid_chip_read
                )
                fallbackShown = true
                // The success image stays up for 2000 ms when an accessibility service is enabled
                // and 1000 ms otherwise, and only then is the view model notified.
                val delay = if (isAccessibilityServiceEnabled()) 2000L else 1000L
                handler.postDelayed({
                    viewModel.onChipReadShown()
                }, delay)
                return
            }
        }
    }

    /**
     * Runs updateUiStateDelayed, which posts this runnable again, so it fires every 5 s until
     * handleState, toggleBottomSheet or resetUiStateDelayed removes it.
     */
    private val timeoutRunnable = Runnable {
        updateUiStateDelayed()
    }

    /**
     * Besides the base progress, this toggles the inline wait spinner; it does nothing once the
     * view is gone.
     */
    override fun showProgress(progress: Boolean) {
        super.showProgress(progress)
        val binding = binding ?: return
        val waitProgress: View =
            (binding.content.waitProgress as IncludedLayoutBinding).view as ProgressBar
        waitProgress.isVisible = progress
    }

    // region life cycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Saved values are pushed into the view model state before being read back, so
        // displayedChild and hintShown come from the view model both on first creation and after
        // process recreation.
        binding = ClickableRowBinding.inflate(inflater, container)
        if (savedInstanceState != null) {
            val child = savedInstanceState.getInt(KEY_DISPLAYED_CHILD)
            val backToAnimation = savedInstanceState.getBoolean(KEY_ICON_ANIMATION)
            viewModel.uiState.restoreStartState(SavedChildState(child, backToAnimation))
        }
        displayedChild = viewModel.uiStateReadOnly.value.nfcScreen.index
        hintShown = viewModel.uiStateReadOnly.value.backToAnimation
        // A restored hint gets a fresh 5 s delay rather than resuming its earlier countdown.
        if (hintShown) {
            startHintTimer()
        }
        initViews()
        return binding!!.root as ViewSwitcher
    }

    /**
     * Handles a configuration change without recreating the fragment. It inflates a new binding
     * against the fragment container, replaces the children of the current root view with the new
     * root, restyles it, and then restores the animation, the process state and the help sheet on
     * the new views.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        binding = ClickableRowBinding.inflate(
            layoutInflater,
            activity?.findViewById(R.id.fragmentContainer)
        )
        val parent = view as? ViewGroup
        parent?.removeAllViews()
        parent?.addView(binding!!.root as ViewSwitcher)
        initViews()

        // Restore animation data
        viewModel.nfcInstructionsReadOnly.value?.let {
            animationFlag = it.useNfcHelpCarouselTextualImprovements
            (binding!!.overlay.instructionView as InstructionViewNFC).setAnimationViewData(it)
            setAnimationRunning(true)
            setHelpButtonVisible(viewModel.showInstructionCarousel)
        }
        // Replaying the current process state redraws the new layout, which was inflated with
        // default visibilities.
        handleState(viewModel.uiStateReadOnly.value.processState)
        // An open sheet is dismissed and opened again, so it is rebuilt against the new
        // configuration.
        if (helpDialog?.isShowing == true) {
            helpDialog?.dismiss()
            helpDialog = null
            toggleBottomSheet(true)
        }
        val orientation = newConfig.orientation
        if (orientation != Configuration.ORIENTATION_UNDEFINED) {
            viewModel.loggingRepository.logNFCDeviceOrientationPresented(
                orientation == Configuration.ORIENTATION_PORTRAIT
            )
        }
        // On the reading side, every configuration change restarts the 5 s help hint.
        if (displayedChild == 1) {
            startHintTimer()
            hintShown = true
        }
    }

    /**
     * The instruction view is stopped before the binding is dropped, because it cannot be reached
     * once binding is null.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Prevent memory leaks
        (binding!!.overlay.instructionView as InstructionViewNFC).stop()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        val requestedOrientation = activity?.requestedOrientation
        // A remove-document dialog is suppressed while this screen is started.
        viewModel.readIdDataRepository.setShouldPreventRemoveDocumentDialog(true)
        viewModel.loggingRepository.logNFCDeviceOrientationConfiguration(requestedOrientation)

        LogUtils.i(TAG, "Register NFC state receiver")
        // Registration always unregisters an earlier receiver first, so repeated starts keep a
        // single receiver.
        registerNfcStateReceiver()

        // Views are only reinitialised when the view already exists, because initViews
        // dereferences binding.
        if (view != null) {
            initViews()
        }

        // A hint still pending at the last stop is scheduled again, 5 s from now.
        hintRunnable?.let {
            handler.removeCallbacks(it)
            handler.postDelayed(it, 5000L)
        }

        // Each start requests a new read, and startReading first checks that the adapter is
        // enabled.
        startReading()
    }

    override fun onStop() {
        super.onStop()

        val readIDSession = viewModel.readIdDataRepository.readIDSession
        // The exit orientation is logged unless the session is Committable and already past
        // UNCOMMITTED.
        if (readIDSession !is Committable || readIDSession.commitStatus == CommitStatus.UNCOMMITTED) {
            viewModel.loggingRepository.logNFCDeviceOrientationOnScreenExit(
                viewModel.orientationOnEntry,
                viewModel.orientationOnExit
            )
        }

        unregisterNfcStateReceiver()

        LogUtils.i(TAG, "Stop reading")
        // Launched in viewModelScope, whose lifetime is that of the view model, so stopReading can
        // finish after the fragment stops.
        viewModel.viewModelScope.launch { viewModel.stopReading() }
        setAnimationRunning(false)
        toggleBottomSheet(false)
        // Only the posted callback is removed; hintRunnable is kept so that onStart can post it
        // again.
        hintRunnable?.let { handler.removeCallbacks(it) }
        // Clearing this lets a WaitingState after the next start show the start controls again.
        fallbackShown = false
    }

    /**
     * These two keys are read back in onCreateView through restoreStartState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_DISPLAYED_CHILD, displayedChild)
        outState.putBoolean(KEY_ICON_ANIMATION, hintShown)
    }

    override fun backButtonPressed() {
        // Back handling is delegated to the view model inside its own scope.
        viewModel.viewModelScope.launch { viewModel.onBackPressed() }
    }

    // endregion

    fun initViews() {
        // Returns when there is no context. Each switcher child is passed to initScreenViews while
        // displayedChild is temporarily 1 and then 0, and the saved index is put back afterwards,
        // so the child on screen does not change.
        val context = context ?: return
        val backupInteger = displayedChild
        val switcher = binding!!.switcher as ViewSwitcher
        // Init the reading side to apply style properly
        displayedChild = 1
        initScreenViews(switcher.getChildAt(displayedChild), 0, 0)
        // Init the start side to apply style properly
        displayedChild = 0
        initScreenViews(switcher.getChildAt(displayedChild), 0, 0)
        displayedChild = backupInteger
        // Colours come from uiResources: title, status and error text use TEXT_COLOR, both
        // progress drawables use LOADING_COLOR, and the success image uses SUCCESS_COLOR. The
        // error text's top compound drawable (index 1) uses ERROR_COLOR.
        val resources = viewModel.uiResources
        with(binding!!.content) {
            (titleTextView as TextView).setTextColor(
                resources.get(context, UIResources.ReadIDColor.TEXT_COLOR)
            )
            with(ReadIDViewDecorator) { (
                (waitProgress as IncludedLayoutBinding).view as ProgressBar).styleProgressBar(
                resources
            ) }
            (progressBar as ProgressBar).indeterminateDrawable.colorFilter = ColorFilters.fromColor(
                resources.get(context, UIResources.ReadIDColor.LOADING_COLOR)
            )
            (progressBar as ProgressBar).progressDrawable.colorFilter = ColorFilters.fromColor(
                resources.get(context, UIResources.ReadIDColor.LOADING_COLOR)
            )
            (statusTextView as TextView).setTextColor(
                resources.get(context, UIResources.ReadIDColor.TEXT_COLOR)
            )
            (animationView as ImageView).drawable.colorFilter = ColorFilters.fromColor(
                resources.get(context, UIResources.ReadIDColor.SUCCESS_COLOR)
            )
            (errorTextView as TextView).setTextColor(
                resources.get(context, UIResources.ReadIDColor.TEXT_COLOR)
            )
            (errorTextView as TextView).compoundDrawablesRelative[1].colorFilter = ColorFilters.fromColor(
                resources.get(context, UIResources.ReadIDColor.ERROR_COLOR)
            )
            // Both help entry points, the overlay button and the inline text, open the bottom
            // sheet. The overlay skip button asks for confirmation first, while the inline skip
            // button skips at once.
            val helpButtonListener = {
                toggleBottomSheet(true)
            }
            (binding!!.overlay.instructionView as InstructionViewNFC).initHelpButton(resources, helpButtonListener)
            (helpTextView as TextView).initAsHelpButton(resources, helpButtonListener)
            (binding!!.overlay.instructionView as InstructionViewNFC).initSkipButton(
                resources,
                this@NfcReadFragment::showSkipReadingDialog
            )
            val skip = skipButton as Button
            with(ReadIDViewDecorator) { skip.styleSecondaryButton(resources) }
            skip.setOnClickListener {
                skipReading()
            }
        }
        // Switches without animation or screen tracking, so restyling never counts as a new
        // screen.
        showChild(displayedChild, false)
    }

    // region reading

    fun startReading() {
        // The view model is asked to read only when the adapter is enabled; otherwise the NFC
        // settings dialog is shown instead.
        LogUtils.i(TAG, "Start reading")
        if (!isNfcEnabled(context)) {
            showNfcDisabledError()
            return
        }
        viewModel.viewModelScope.launch { viewModel.startReading() }
    }

    /**
     * A null context returns false without tracking anything. Otherwise every call tracks either
     * NFCEnabled or NFCDisabled, and a device with no adapter counts as disabled.
     */
    fun isNfcEnabled(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val nfcAdapter: NfcAdapter? = NfcUtils.getNfcAdapter(context)
        if (nfcAdapter != null && nfcAdapter.isEnabled) {
            trackEvent(NFCEnabled())
            return true
        }
        trackEvent(NFCDisabled())
        return false
    }

    fun showNfcDisabledError() {
        // Does nothing without a context or while another dialog is up. Otherwise it pauses the
        // animation, closes help, and shows a non-cancelable dialog whose positive button opens
        // the system NFC settings and whose negative button acts as back.
        LogUtils.i(TAG, "Show NFC not enabled error")
        if (context != null && !isDialogShowing()) {
            setAnimationRunning(false)
            toggleBottomSheet(false)
            showDialog(
                title = getString(R.string.readid_nfc_not_enabled_title),
                message = getString(R.string.readid_nfc_not_enabled_message),
                positiveButtonText = R.string.readid_settings,
                positiveTask = { _, _ -> startActivity(Intent(Settings.ACTION_NFC_SETTINGS)) },
                negativeButtonText = R.string.readid_cancel,
                negativeTask = { _, _ -> backButtonPressed() },
                cancelable = false
            )
        }
    }

    /**
     * Stops reading and hides the skip and start controls before deciding whether the flow
     * continues or switches to the VIZ fallback.
     */
    fun skipReading() {
        LogUtils.i(TAG, "Skip reading")
        trackEvent(NFCSkipClicked())
        LogUtils.i(TAG, "Stop reading")
        viewModel.viewModelScope.launch { viewModel.stopReading() }
        setSkipButtonVisible(false)
        setStartReadingVisible(false)

        val repository = viewModel.readIdDataRepository
        val fragmentClassRepository = viewModel.fragmentClassRepository
        // Without a flow the method ends here, with the controls hidden.
        val flow = repository.flow ?: return
        val internalDocumentType = repository.internalDocumentType
        // Without a required VIZ fallback the flow simply continues
        if (flow !is NFCWithVIZFallbackFlowInterface ||
            flow.vizFallbackMode != VIZFallbackMode.ALWAYS_SCAN_BOTH_SIDES &&
            internalDocumentType == InternalDocumentType.PASSPORT ||
            repository.hasBothVizPages()
        ) {
            // Reached when the flow has no VIZ fallback, when the document is a passport and the
            // mode is not ALWAYS_SCAN_BOTH_SIDES (&& binds tighter than ||), or when both VIZ
            // pages are already present. For example, a passport in any other mode continues,
            // while a non-passport without both pages falls through to the fallback.
            viewModel.viewModelScope.launch { viewModel.continueWithFlow(flow) }
            return
        }
        // On the fallback path a USER_CANCELLED failure is recorded for NFC_READ with the current
        // attempt count, and the failure reason that the repository returns labels the second
        // capture.
        repository.setFallbackRequired(true)
        val failureReason = viewModel.failureRepository.updateFailure(
            FailureReason.USER_CANCELLED,
            Screen.NFC_READ,
            viewModel.attempts,
            true
        ).failureReason
        // Three known reasons keep their own labels; every other reason, including USER_CANCELLED,
        // maps to "skip_reading".
        val secondCaptureReason = when (failureReason) {
            FailureReason.NFC_ACCESS_CONTROL_ERROR -> "nfc_access_control_error"
            FailureReason.NO_NFC_CHIP -> "no_nfc_chip"
            FailureReason.UNSUPPORTED_DOCUMENT -> "unsupported_document"
            else -> "skip_reading"
        }
        // Events go out in this order: the second-capture reason, NFC finished as cancelled, NFC
        // process finished, then VIZ process started.
        NfcViewModel.trackEvent(flow, VIZSecondCaptureReason(secondCaptureReason))
        NfcViewModel.trackEvent(flow, NFCFinished("cancelled"))
        NfcViewModel.trackEvent(flow, NFCProcessFinished())
        NfcViewModel.trackEvent(flow, VIZProcessStarted())
        // Leads to the VIZ animation screen when VIZ instructions should be shown, and straight to
        // VIZ capture otherwise; if no class is registered for that screen, no navigation happens.
        val fragmentClass = if (
            viewModel.instructionsRepository.shouldShowVizInstructions(flow, repository.internalDocumentType)
        ) {
            fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.VIZ_ANIMATION)
        } else {
            fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.VIZ)
        }
        if (fragmentClass != null) {
            viewModel.navigateTo(NavigationRequest.NextToFragment(fragmentClass))
        }
    }

    private fun showSkipReadingDialog() {
        // The dialog is cancelable; confirming runs skipReading, while "keep trying" or cancelling
        // leaves reading as it is.
        LogUtils.i(TAG, "Show skip reading confirmation")
        showDialog(
            title = getString(R.string.readid_skip_reading),
            message = getString(R.string.readid_confirm_skip_message),
            positiveButtonText = R.string.readid_skip,
            positiveTask = { _, _ -> skipReading() },
            negativeButtonText = R.string.readid_keep_trying,
            cancelable = true
        )
    }

    // endregion

    // region ui state

    internal fun setHelpButtonVisible(visible: Boolean) {
        (binding!!.overlay.instructionView as InstructionViewNFC).showHelpButton(
            visible && viewModel.showInstructionCarousel
        )
        (binding!!.content.helpTextView as TextView).isVisible =
            visible && !viewModel.showInstructionCarousel
    }

    /**
     * Only one of the two skip buttons can show: the overlay button when the carousel is used, the
     * inline one otherwise, and the inline one stays hidden while a session is committing. The
     * help button follows the same split but without the committing check.
     */
    private fun setSkipButtonVisible(visible: Boolean) {
        (binding!!.overlay.instructionView as InstructionViewNFC).showSkipReadingButton(
            visible && viewModel.showInstructionCarousel
        )
        (binding!!.content.skipButton as Button).isVisible =
            visible && !viewModel.showInstructionCarousel && !viewModel.isCommittingSession
    }

    /**
     * Follows the same split between overlay and inline controls as the skip button, so the start
     * control shows in exactly one place, and the inline one is hidden while committing.
     */
    private fun setStartReadingVisible(visible: Boolean) {
        (binding!!.overlay.instructionView as InstructionViewNFC).showStartReadingButton(
            visible && viewModel.showInstructionCarousel
        )
        ((binding!!.content.startButtons as IncludedLayoutBinding).view as LinearLayout).isVisible =
            visible && !viewModel.showInstructionCarousel && !viewModel.isCommittingSession
    }

    /**
     * The animation only runs on child 0; on the reading side even a request to run stops and
     * hides it. Without a view it does nothing.
     */
    internal fun setAnimationRunning(isRunning: Boolean) {
        val binding = binding ?: return
        val instructionView = binding.overlay.instructionView as InstructionViewNFC
        if (isRunning && displayedChild == 0) {
            // The canvas is invalidated before the view becomes visible and starts, so its first
            // frame is redrawn.
            instructionView.binding.canvas.invalidate()
            instructionView.visibility = View.VISIBLE
            instructionView.start()
            return
        }
        instructionView.stop()
        instructionView.visibility = View.GONE
    }

    /**
     * Show child view in the ViewSwitcher.
     *
     * @param child   child index
     * @param forward true to animate the switch and track the screen events, false to switch without animation
     */
    internal fun showChild(child: Int, forward: Boolean) {
        val switcher = binding!!.switcher as ViewSwitcher
        // Moving forward to child 0 slides in from the left, and moving forward to child 1 slides
        // in from the right; otherwise no animation is set.
        if (forward) {
            if (child == 0) {
                switcher.setInAnimation(context, R.anim.readid_slide_in_left)
                switcher.setOutAnimation(context, R.anim.readid_slide_out_right)
            } else {
                switcher.setInAnimation(context, R.anim.readid_slide_in_right)
                switcher.setOutAnimation(context, R.anim.readid_slide_out_left)
            }
        } else {
            switcher.inAnimation = null
            switcher.outAnimation = null
        }
        // Only an actual change of child updates displayedChild, tracks events when forward is
        // true, and interrupts accessibility speech. Showing the same child again only reports the
        // screen while a session is committing.
        when (switcher.displayedChild != child) {
            true -> {
                displayedChild = child
                switcher.displayedChild = displayedChild
                if (forward) {
                    // We need to track screen / fragment events only if we push a new fragment
                    trackScreenPresentedEvent()
                    trackFragmentStartedEvent()
                }
                interruptAccessibilityServices()
            }
            false -> {
                if (viewModel.isCommittingSession) {
                    trackScreenPresentedEvent()
                }
            }
        }
        setAnimationRunning(child == 0)
        // Back on child 0, the controls are refreshed: help follows the carousel flag, skip
        // follows isAllowSkipReading for the current attempt count, and start is always requested.
        if (child == 0) {
            setHelpButtonVisible(viewModel.showInstructionCarousel)
            setSkipButtonVisible(viewModel.isAllowSkipReading(viewModel.attempts))
            setStartReadingVisible(true)
        }
    }

    fun toggleBottomSheet(showSheet: Boolean) {
        // Passing false only closes any sheet and drops the reference.
        if (!showSheet) {
            helpDialog?.dismiss()
            helpDialog = null
            return
        }

        // Opening the sheet cancels the busy timeout and any snackbar, even when no sheet ends up
        // being shown below.
        handler.removeCallbacks(timeoutRunnable)
        snackbar?.dismiss()
        snackbar = null
        // An already visible sheet is kept rather than stacked with a second one.
        if (helpDialog?.isShowing == true) {
            return
        }
        val context = context ?: return
        // Without instruction data no sheet is built and the animation keeps running.
        val animationViewData = viewModel.nfcInstructionsReadOnly.value ?: return
        setAnimationRunning(false)
        // The carousel gets a copy of the instruction data played once and with no buttons, leaving
        // the shared value unchanged.
        val carousel = InstructionCarouselView(context)
        // The carousel gets a copy of the data that plays once and has no help button; the view
        // model's value is not modified.
        carousel.setAnimationData(
            animationViewData.copy(
                playCount = 1,
                showHelpButton = false
            )
        )
        (carousel.binding.viewPager as ViewPager2).adapter = carousel.adapter

        val bottomSheet = BottomSheetDialog(context, R.style.readid_bottomsheet_style)
        val resources = viewModel.uiResources

        // Allow or disallow screenshots
        if (!viewModel.allowScreenshots) {
            // FLAG_SECURE keeps the sheet's window out of screenshots and screen recordings when
            // screenshots are not allowed.
            bottomSheet.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        bottomSheet.setContentView(R.layout.readid_bottomsheet_layout)

        // Set background tint
        bottomSheet.findViewById<RelativeLayout>(R.id.bottomSheet)?.background?.setTint(
            resources.get(context, UIResources.ReadIDColor.BACKGROUND_COLOR)
        )

        // Close button action and tint
        bottomSheet.findViewById<ImageButton>(R.id.ibClose)?.setOnClickListener {
            bottomSheet.dismiss()
        }
        bottomSheet.findViewById<ImageButton>(R.id.ibClose)?.imageTintList = ColorUtils.getColorStateList(
            context,
            resources,
            UIResources.ReadIDColor.CLOSE_BUTTON_COLOR,
            UIResources.ReadIDColor.CLOSE_BUTTON_PRESSED_COLOR,
            null
        )

        // The carousel is added to the scrolling content container of the sheet layout.
        bottomSheet.findViewById<ViewGroup>(R.id.svContent)?.addView(carousel)

        // Set drag handle tint
        bottomSheet.findViewById<BottomSheetDragHandleView>(R.id.dragHandle)?.setBackgroundColor(
            resources.get(context, UIResources.ReadIDColor.ANIMATION_BACKGROUND_COLOR)
        )

        // Clearing the adapter on dismiss detaches the carousel pages from the pager.
        bottomSheet.setOnDismissListener {
            (carousel.binding.viewPager as ViewPager2).adapter = null
        }
        // The sheet opens fully expanded but can still be dragged down.
        bottomSheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheet.behavior.isDraggable = true
        bottomSheet.show()
        // Stored so that screenName and later toggles can see the sheet; a user dismissal leaves
        // the reference set, so the isShowing checks treat it as closed.
        helpDialog = bottomSheet

        // The help screen is reported each time the sheet's lifecycle reaches RESUMED, not only
        // the first time.
        bottomSheet.lifecycleScope.launch {
            bottomSheet.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                trackScreenPresentedEvent()
            }
        }
    }

    /**
     * Replaces any pending hint with a new one that opens the help sheet once after 5000 ms and
     * clears its own reference when it runs.
     */
    private fun startHintTimer() {
        hintShown = true
        hintRunnable?.let { handler.removeCallbacks(it) }
        hintRunnable = Runnable {
            hintRunnable = null
            toggleBottomSheet(true)
        }
        handler.postDelayed(hintRunnable!!, 5000L)
    }

    // endregion

    // region event tracking

    // When the animation is cancelled we track the animation
    override fun trackFragmentCancelledEvent() {
        // The process-finished event is added when cancelling on the animation side, or on the
        // reading side when the instruction carousel is not used.
        val shouldTrackProcessFinished = displayedChild == 0 || !viewModel.showInstructionCarousel
        if (!cancelTracked) {
            cancelTracked = true
            if (viewModel.isCommittingSession) {
                // While a session is committing, the read process is also reported as cancelled,
                // ahead of the per-side event.
                trackEvent(NFCReadProcessFinished("cancelled"))
            }
            if (displayedChild == 0) {
                trackEvent(NFCAnimationFinished("cancelled"))
            } else {
                trackEvent(NFCFinished("cancelled"))
            }
            if (shouldTrackProcessFinished) {
                trackEvent(NFCProcessFinished())
            }
            super.trackFragmentCancelledEvent()
        }
    }

    override fun trackFragmentPausedEvent() {
        // Reports the animation as paused on child 0, and reading as paused on child 1.
        if (displayedChild == 0) {
            trackEvent(NFCAnimationFinished("paused"))
        } else {
            trackEvent(NFCFinished("paused"))
        }
        super.trackFragmentPausedEvent()
    }

    // Track when animation starting to display, or when reading started
    override fun trackFragmentStartedEvent() {
        // Child 0 reports the animation as started, and child 1 reports reading as started.
        if (displayedChild == 0) {
            trackEvent(NFCAnimationStarted())
        } else {
            trackEvent(NFCStarted())
        }
        super.trackFragmentStartedEvent()
    }

    // endregion

    private fun registerNfcStateReceiver() {
        unregisterNfcStateReceiver()

        nfcStateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A missing intent or extra counts as STATE_OFF. Off stops reading, on starts it,
                // and the transitional states are ignored.
                when (intent?.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)) {
                    NfcAdapter.STATE_OFF -> {
                        viewModel.viewModelScope.launch { viewModel.stopReading() }
                    }
                    NfcAdapter.STATE_ON -> {
                        startReading()
                    }
                }
            }
        }
        // The receiver is registered on the activity, so unregistering needs the activity too.
        activity?.registerReceiver(nfcStateReceiver, IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED))
    }

    private fun unregisterNfcStateReceiver() {
        LogUtils.i(TAG, "Unregister NFC state receiver")
        // Without an activity the receiver reference is kept, so a later call can still unregister
        // it.
        val activity = activity ?: return
        nfcStateReceiver?.let {
            activity.unregisterReceiver(it)
            nfcStateReceiver = null
        }
    }

    /**
     * Start reading was tapped: its button stays on "Looking for the chip" (startReadingClicked), and
     * the busy timeout (timeoutRunnable) starts again from now.
     */
    fun resetUiStateDelayed() {
        applyUiState(viewModel.uiState) {
            copy(startReadingClicked = true)
        }
        // Removing the callback before posting keeps exactly one pending timeout, which is due 5 s
        // from now.
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, 5_000L)
    }

    /**
     * Marks the read request as loading and posts the timeout again, so the state is set every 5 s
     * until the callback is removed.
     */
    private fun updateUiStateDelayed() {
        applyUiState(viewModel.uiState) {
            copy(isReadRequestLoading = true)
        }

        handler.postDelayed(timeoutRunnable, 5_000L)
    }

    /**
     * Typed view of readContent, the content section of the screen.
     */
    private val ClickableRowBinding.content: ContentBinding
        get() = readContent as ContentBinding

    /**
     * Typed view of instructionOverlay under its imported alias.
     */
    private val ClickableRowBinding.overlay: CallbackHandler
        get() = instructionOverlay as CallbackHandler

    /**
     * Every argument defaults to hidden or 0, so each call describes the full screen. A titleRes
     * of 0 clears the title, a textRes of 0 hides the status, and a progress of -1 makes the bar
     * indeterminate.
     */
    private fun updateView(
        titleVisible: Boolean = false,
        titleRes: Int = 0,
        helpVisible: Boolean = false,
        skipVisible: Boolean = false,
        startVisible: Boolean = false,
        animVisible: Boolean = false,
        errorVisible: Boolean = false,
        textRes: Int = 0,
        progressVisible: Boolean = false,
        progress: Int = 0
    ) {
        with(binding!!.content) {
            (readIDTitleTextView as ReadIDTitleTextView).isVisible = titleVisible
            if (titleRes == 0) {
                (titleTextView as TextView).text = null
            } else {
                (titleTextView as TextView).setText(titleRes)
            }
            // These setters apply the carousel and committing rules, so a true argument does not
            // always make the inline control visible.
            setHelpButtonVisible(helpVisible)
            setSkipButtonVisible(skipVisible)
            setStartReadingVisible(startVisible)
            (errorTextView as TextView).isVisible = errorVisible
            val successView = animationView as ImageView
            successView.isVisible = animVisible
            // The success drawable is animated only when it implements Animatable.
            if (animVisible) {
                (successView.drawable as? Animatable)?.start()
            }
            val status = statusTextView as TextView
            status.isVisible = textRes != 0
            // The status text is set only when it differs, so repeated states with the same text
            // do not reset it.
            if (textRes != 0 && status.text != getString(textRes)) {
                status.setText(textRes)
            }
            (progressBar as ProgressBar).apply {
                isIndeterminate = progress == -1
                setProgress(progress)
                // The bar is made invisible rather than gone, so the layout keeps its space.
                isInvisible = !progressVisible
            }
            (percentage as TextView).apply {
                // Percentage is rounded down to steps of 5
                text = if (progress == -1) text else "${progress / 5 * 5}%"
                // For example, progress 47 gives 47 / 5 * 5 = 45, shown as "45%", while -1 keeps
                // the previous text. The percentage is shown only when an accessibility service is
                // enabled.
                isVisible = progressVisible && isAccessibilityServiceEnabled()
            }
        }
    }

    companion object {
        /**
         * The tag for log lines; the two keys are the saved-state entries written in
         * onSaveInstanceState and read in onCreateView.
         */
        private const val TAG = "nfc_read"
        private const val KEY_DISPLAYED_CHILD = "instance_state_displayed_child"
        private const val KEY_ICON_ANIMATION = "instance_state_back_to_animation"
    }
}
