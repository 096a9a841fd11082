/*
 * Runs the NFC chip-reading screen as a two-page ViewSwitcher: page 0 plays an instruction
 * animation, and page 1 shows read progress, errors, a success mark and a skip button. The view
 * model drives the screen. Its instructions data feeds updateAnimations. Its UI state feeds
 * updateUi, which switches the page, draws the process state through updateReadState and
 * updateLayout, raises chip warnings and hands read requests back to the view model. onStart
 * registers an NFC adapter-state receiver and starts reading, and onStop undoes both, so reading
 * is only requested while the fragment is started. The shown page lives in displayedChild, which
 * is saved with the instance state and pushed back into the view model on recreation;
 * chipReadPending, errorShown and cancelledTracked hold back repeated states and events.
 */
package app.nfc.ui

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.nfc.NfcAdapter
import android.os.Bundle
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import app.nfc.NfcStateReceiver
import graphics.toColorFilter
import app.ui.support.UiStateBase as NfcReadState
import binding.ViewBindingHolder
import commit.CommitStatus
import databinding.NfcReadBinding
import includebinding.IncludedLayoutBinding as IncludeBinding
import includebinding.IncludedLayoutBinding as LayoutBinding

import com.pelmelin.core.animations.InstructionView
import com.pelmelin.core.configuration.InternalDocumentType
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.configuration.UIResources.ReadIDColor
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
import com.pelmelin.core.flows.base.Flow
import com.pelmelin.core.flows.base.NFCWithVIZFallbackFlowInterface
import com.pelmelin.core.fragments.ConfigurableRotationFragment
import com.pelmelin.core.fragments.ScreenFragment
import com.pelmelin.core.repositories.FragmentClassRepository
import com.pelmelin.core.repositories.ReadIDDataRepository
import com.pelmelin.core.results.FailureReason
import com.pelmelin.core.results.Screen
import com.pelmelin.core.utils.LogUtils
import com.pelmelin.core.utils.NavigationRequest
import com.pelmelin.core.utils.NfcUtils
import com.pelmelin.core.utils.ReadIDViewDecorator
import com.pelmelin.core.utils.ReadIDViewDecorator.styleProgressBar
import com.pelmelin.core.utils.ReadIDViewDecorator.styleSecondaryButton
import com.pelmelin.core.utils.ReflectionUtils
import com.pelmelin.nfc.animations.InstructionViewNFC
import com.pelmelin.nfc.legacy.components.InstructionCarousel
import app.nfc.flow.ChipReadState
import app.nfc4.BooleanOption
import app.nfc4.DisabledOption
import app.nfc4.ErrorState
import app.nfc4.NfcViewModel as NFCViewModel
import app.nfc4.NfcErrorSwitchMaps
import app.nfc.flow.NfcStep
import app.nfc4.WaitingState
import app.nfc4.UiState
import app.nfc4.copy
import app.nfc4.ReadingState
import app.nfc.flow.NFCAnimationViewData

import nl.galtatia.iddoc.connector.api.Committable
import nl.galtatia.mrtd.model.ReadIDSession
import nl.galtatia.nfciddocshowcase.R

/**
 * The screen's view is not recreated on rotation, because getCanRotateWithViewRecreation returns
 * false; the layout is always inflated in portrait instead.
 */
class NfcReadFragment : ScreenFragment(), ConfigurableRotationFragment {
    /**
     * The view model holds the UI state, the repositories and the logging used throughout; it is
     * scoped to this fragment.
     */
    val viewModel by viewModels<NFCViewModel>()

    /**
     * Set in onCreateView and cleared in onDestroyView. first wraps the animation view, second is
     * the reading page's NfcReadBinding and third is the ViewSwitcher. Every method that uses
     * binding!! must only run between those two callbacks.
     */
    var binding: ViewBindingHolder? = null

    /**
     * 0 is the animation page and 1 the reading page; screen, screenName, the tracking overrides,
     * toggleInstructionView and updateCarousel all branch on it.
     */
    var displayedChild: Int = 0

    /**
     * Non-null only while registered; registerNfcStateReceiver and unregisterNfcStateReceiver keep
     * the field and the registration in step.
     */
    var nfcStateReceiver: NfcStateReceiver? = null

    /**
     * True for 500 ms after a chip-read state is shown, so repeated ChipReadState updates in that
     * window are dropped.
     */
    @JvmField var chipReadPending = false
    /**
     * True while error or chip-read feedback must stay on screen; WaitingState updates are ignored
     * meanwhile. Delayed posts and onStop set it back to false.
     */
    @JvmField var errorShown = false
    /**
     * Keeps trackFragmentCancelledEvent to one run per fragment instance.
     */
    var cancelledTracked = false

    override val screen: Screen get() {
        return if (displayedChild == 0) {
            Screen.NFC_ANIMATION
        } else {
            Screen.NFC_READ
        }
    }

    override fun getCanRotateWithViewRecreation(): Boolean =
        false

    /**
     * Example: on page 1, not reading, with instructions showing, the result is "nfc_help"; on
     * page 0 it is always "nfc_animation".
     */
    override val screenName: String get() {
        return if (displayedChild == 0) {
            "nfc_animation"
        } else {
            if (viewModel.isReading) {
                "nfc_read"
            } else {
                if (viewModel.isShowingInstructions) {
                    "nfc_help"
                } else {
                    "nfc_start"
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val requireActivity = requireActivity()

        // Prepare a configuration which will always yield portrait layout variants
        val initialConfiguration = requireActivity.resources.configuration
        // The activity's configuration is copied with its orientation forced to portrait, so
        // resource lookups through this context pick portrait layout variants even on a landscape
        // device.
        val portraitConfiguration = Configuration(initialConfiguration)
        portraitConfiguration.orientation = Configuration.ORIENTATION_PORTRAIT
        val portraitContext: Context = requireActivity
            .createConfigurationContext(portraitConfiguration)

        // A configuration context carries no theme, so the activity's manifest theme is read here
        // and applied through the ContextThemeWrapper below, which styles the views like the
        // activity.
        val activityInfo =
            requireActivity.packageManager.getActivityInfo(
                requireActivity.componentName, 0
            )
        val portraitThemedInflater = inflater.cloneInContext(
            ContextThemeWrapper(
                portraitContext,
                activityInfo.themeResource
            )
        )

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val view = portraitThemedInflater.inflate(R.layout.readid_legacy_fragment_nfc, container, false)

        // Bind the animation child
        val animation = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.animation)
            ?: throw missingViewException(view, R.id.animation)
        // Each lookup throws missingViewException's NullPointerException naming the absent id, so
        // a layout without a required view fails during inflation rather than at a later binding!!
        // access. The header is only checked for presence.
        ViewBindings.findChildViewById<FrameLayout>(animation, R.id.header)
            ?: throw missingViewException(animation, R.id.header)
        val instructionView = ViewBindings.findChildViewById<InstructionViewNFC>(animation, R.id.instructionView)
            ?: throw missingViewException(animation, R.id.instructionView)
        // Other methods cast binding.first back to LayoutBinding and its view to
        // InstructionViewNFC, so this wrapped view must stay an InstructionViewNFC.
        val animationBinding = LayoutBinding(instructionView)

        // Bind the NFC reading child
        val nfc = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.nfc)
            ?: throw missingViewException(view, R.id.nfc)
        ViewBindings.findChildViewById<FrameLayout>(nfc, R.id.header)
            ?: throw missingViewException(nfc, R.id.header)
        val instructionCarousel = ViewBindings.findChildViewById<InstructionCarousel>(nfc, R.id.instructionCarousel)
            ?: throw missingViewException(nfc, R.id.instructionCarousel)
        val ivSuccess = ViewBindings.findChildViewById<ImageView>(nfc, R.id.ivSuccess)
            ?: throw missingViewException(nfc, R.id.ivSuccess)
        val pbReadProgress = ViewBindings.findChildViewById<ProgressBar>(nfc, R.id.pbReadProgress)
            ?: throw missingViewException(nfc, R.id.pbReadProgress)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(nfc, R.id.progressBar)
            ?: throw missingViewException(nfc, R.id.progressBar)
        // This is the wait spinner toggled by showProgress, separate from pbReadProgress, which
        // shows chip-read progress.
        val progressBarBinding = IncludeBinding(progressBar)
        ViewBindings.findChildViewById<ScrollView>(nfc, R.id.scrollView)
            ?: throw missingViewException(nfc, R.id.scrollView)
        val tvError = ViewBindings.findChildViewById<TextView>(nfc, R.id.tvError)
            ?: throw missingViewException(nfc, R.id.tvError)
        val tvInstruction = ViewBindings.findChildViewById<TextView>(nfc, R.id.tvInstruction)
            ?: throw missingViewException(nfc, R.id.tvInstruction)
        val tvReadProgress = ViewBindings.findChildViewById<TextView>(nfc, R.id.tvReadProgress)
            ?: throw missingViewException(nfc, R.id.tvReadProgress)
        val tvReadProgressAccessibility =
            ViewBindings.findChildViewById<TextView>(nfc, R.id.tvReadProgressAccessibility)
                ?: throw missingViewException(nfc, R.id.tvReadProgressAccessibility)
        val tvSkipReading = ViewBindings.findChildViewById<Button>(nfc, R.id.tvSkipReading)
            ?: throw missingViewException(nfc, R.id.tvSkipReading)
        val tvTitle = ViewBindings.findChildViewById<TextView>(nfc, R.id.tvTitle)
            ?: throw missingViewException(nfc, R.id.tvTitle)
        val nfcBinding = NfcReadBinding(
            instructionCarousel,
            ivSuccess,
            pbReadProgress,
            progressBarBinding,
            tvError,
            tvInstruction,
            tvReadProgress,
            tvReadProgressAccessibility,
            tvSkipReading,
            tvTitle
        )
        // The layout root must be a ViewSwitcher, or this cast throws. It is stored both as the
        // holder's root and as its third element.
        val switcher = view as ViewSwitcher
        binding = ViewBindingHolder(switcher, animationBinding, nfcBinding, switcher)

        // On recreation, the saved page is written into the view model's UI state, so the state,
        // not the old view, decides the page shown.
        if (savedInstanceState != null) {
            val savedChild = savedInstanceState.getInt(INSTANCE_STATE_DISPLAYED_CHILD)
            val currentState = viewModel.currentUiState()
            // Example: a saved value of 1 restores the NfcStep whose index is 1. An index that
            // matches no entry falls back to ANIMATION.
            val restoredStep = NfcStep.entries.firstOrNull { it.index == savedChild }
            viewModel.setUiState(currentState.copy(nfcScreen = restoredStep ?: NfcStep.ANIMATION))
        }

        // Null state or null screen gives page 0.
        displayedChild = viewModel.uiStateData.value?.nfcScreen?.index ?: 0
        // Styles both pages and applies the page's default visibilities before the view is
        // returned; onStart runs setupViews again when the view exists.
        setupViews()

        return binding!!.root as ViewSwitcher
    }

    private fun missingViewException(parent: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreateView, so the same page returns after the fragment is recreated.
        outState.putInt(INSTANCE_STATE_DISPLAYED_CHILD, displayedChild)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ((binding!!.first as LayoutBinding).view as InstructionViewNFC).stop()
        // The instruction animation is stopped first, because the binding is needed to reach it;
        // from here on, binding!! accesses throw.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val configuration = resources.configuration
        val orientation = configuration.orientation
        // An undefined orientation is not logged; otherwise the log records whether the screen was
        // presented in portrait.
        if (orientation != Configuration.ORIENTATION_UNDEFINED) {
            viewModel.logging.logNFCDeviceOrientationPresented(orientation == Configuration.ORIENTATION_PORTRAIT)
        }

        // Both observers are tied to viewLifecycleOwner, so their callbacks, which use binding!!,
        // stop with the view.
        viewModel.instructionsData.observe(viewLifecycleOwner, ::updateAnimations)
        viewModel.uiStateData.observe(viewLifecycleOwner, ::updateUi)
        observeNavigation(viewModel)
    }

    /**
     * Only logs the new orientation; the portrait layout from onCreateView is left as it is.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val orientation = newConfig.orientation
        if (orientation != Configuration.ORIENTATION_UNDEFINED) {
            viewModel.logging.logNFCDeviceOrientationPresented(orientation == Configuration.ORIENTATION_PORTRAIT)
        }
    }

    override fun onStart() {
        super.onStart()

        val requestedOrientation = activity?.requestedOrientation
        // Set on every start, before the receiver is registered and reading begins.
        viewModel.readIdData.setShouldPreventRemoveDocumentDialog(true)
        viewModel.logging.logNFCDeviceOrientationConfiguration(requestedOrientation)
        LogUtils.i(LOG_TAG, "Register NFC state receiver")
        registerNfcStateReceiver()
        // Between onDestroyView and a new onCreateView there is no view, and setupViews would
        // dereference a null binding.
        if (view != null) {
            setupViews()
        }
        // Checks that NFC is enabled first, so the disabled dialog can appear on each return to
        // the screen.
        startReading()
    }

    override fun onStop() {
        super.onStop()
        val readIDSession: ReadIDSession? = viewModel.readIdData.readIDSession
        // The exit orientation is logged when the session is null, is not Committable, or is still
        // uncommitted; a committed session skips the log.
        if (readIDSession !is Committable || readIDSession.commitStatus == CommitStatus.UNCOMMITTED) {
            viewModel.logging.logNFCDeviceOrientationOnScreenExit(
                viewModel.startOrientation,
                viewModel.currentOrientation
            )
        }
        // Unregistering before stopReading means adapter-state changes after this point no longer
        // reach the fragment.
        unregisterNfcStateReceiver()
        LogUtils.i(LOG_TAG, "Stop reading")
        viewModel.stopReading()
        toggleInstructionView(false)
        updateCarousel(false)
        // Cleared so a pending error feedback window does not suppress WaitingState updates after
        // a restart.
        errorShown = false
    }

    fun setupViews() {
        // A detached fragment has no context and is left untouched.
        val requireContext = context ?: return

        val binding = binding!!
        val instructionView: InstructionView<*> = (binding.first as LayoutBinding).view as InstructionViewNFC
        instructionView.setTitle(R.string.readid_read_chip)
        // The completion callback passes true to onNfcAnimationFinished, while the primary button
        // passes false, so the view model can tell the two ways apart.
        instructionView.setOnCompletionListener(object : InstructionView.OnCompletionListener { override fun onCompletion() {
            // Completion while the reading child is shown does nothing. The screen advances only
            // from the animation child.
            if (displayedChild != 0) return
            viewModel.onNfcAnimationFinished(true)
        } })

        // Initialise the reading child first, then the animation child, and restore the displayed child afterwards
        val previousChild = displayedChild
        // displayedChild is set to each page index around that page's initScreenViews call. Only
        // the animation page gets a primary button label, and previousChild restores the real page
        // afterwards.
        displayedChild = 1
        val switcher = binding.third as ViewSwitcher
        initScreenViews(switcher.getChildAt(displayedChild), 0, 0)
        setTitle(R.string.readid_nfc_read_title)

        displayedChild = 0
        // The animation page gets the primary button text; the reading page above got 0 for it.
        initScreenViews(switcher.getChildAt(displayedChild), R.string.readid_nfc_animation_primary_button, 0)
        instructionView.findViewById<View>(R.id.footer)?.visibility = View.VISIBLE

        // Puts back the page saved before the two initScreenViews calls.
        displayedChild = previousChild

        val configuration: UIResources = viewModel.uiResources
        val nfcChild = binding.second as NfcReadBinding
        nfcChild.tvInstruction.setTextColor(configuration.get(requireContext, ReadIDColor.TEXT_COLOR))
        (nfcChild.progressBar.view as ProgressBar).styleProgressBar(configuration)

        // Both the indeterminate and the determinate drawables are tinted, because updateLayout
        // switches the bar between the two modes when progress is -1.
        nfcChild.pbReadProgress.indeterminateDrawable.setColorFilter(
            configuration.get(requireContext, ReadIDColor.LOADING_COLOR).toColorFilter()
        )
        nfcChild.pbReadProgress.progressDrawable.setColorFilter(
            configuration.get(requireContext, ReadIDColor.LOADING_COLOR).toColorFilter()
        )

        nfcChild.tvReadProgress.setTextColor(configuration.get(requireContext, ReadIDColor.TEXT_COLOR))
        nfcChild.ivSuccess.drawable.setColorFilter(
            configuration.get(requireContext, ReadIDColor.SUCCESS_COLOR).toColorFilter()
        )

        nfcChild.tvError.setTextColor(configuration.get(requireContext, ReadIDColor.TEXT_COLOR))
        // Index 1 of compoundDrawablesRelative is the top drawable, so the layout must give
        // tvError a top drawable to be tinted.
        nfcChild.tvError.compoundDrawablesRelative[1].setColorFilter(
            configuration.get(requireContext, ReadIDColor.ERROR_COLOR).toColorFilter()
        )

        nfcChild.tvSkipReading.styleSecondaryButton(configuration)
        nfcChild.tvSkipReading.setOnClickListener { skipReading() }

        // Now set the correct current page and apply the default visibilities
        switchChild(displayedChild, false)
    }

    /**
     * Moves the switcher to page child with optional slide animations, then sets the animation
     * view and the carousel for that page.
     */
    fun switchChild(child: Int, animate: Boolean) {
        if (animate) {
            // Going back to page 0 slides in from the left; going forward to page 1 slides in from
            // the right.
            if (child == 0) {
                (binding!!.third as ViewSwitcher).setInAnimation(context, R.anim.readid_slide_in_left)
                (binding!!.third as ViewSwitcher).setOutAnimation(context, R.anim.readid_slide_out_right)
            } else {
                (binding!!.third as ViewSwitcher).setInAnimation(context, R.anim.readid_slide_in_right)
                (binding!!.third as ViewSwitcher).setOutAnimation(context, R.anim.readid_slide_out_left)
            }
        } else {
            (binding!!.third as ViewSwitcher).setInAnimation(null)
            (binding!!.third as ViewSwitcher).setOutAnimation(null)
        }

        // Tracking and the accessibility interruption happen only on a real page change. Started
        // and presented events are tracked only for animated changes, so the unanimated call from
        // setupViews does not record them. If the page is unchanged while reading, only the
        // presented event is tracked again.
        if ((binding!!.third as ViewSwitcher).displayedChild != child) {
            displayedChild = child
            (binding!!.third as ViewSwitcher).displayedChild = displayedChild
            if (animate) {
                trackScreenPresentedEvent()
                trackFragmentStartedEvent()
            }
            interruptAccessibilityServices()
        } else if (viewModel.isReading) {
            trackScreenPresentedEvent()
        }

        // Page 0 hides the carousel and starts the animation. Page 1 only stops the animation; its
        // carousel is left to updateLayout.
        if (child == 0) {
            updateCarousel(false)
            toggleInstructionView(true)
            return
        }
        toggleInstructionView(false)
    }

    private fun registerNfcStateReceiver() {
        // Unregistering first means a second onStart never leaves two receivers registered.
        unregisterNfcStateReceiver()

        nfcStateReceiver = NfcStateReceiver(3, this)

        activity?.registerReceiver(
            nfcStateReceiver,
            IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        )
    }

    private fun unregisterNfcStateReceiver() {
        LogUtils.i(LOG_TAG, "Unregister NFC state receiver")
        (activity)?.let { activity ->
            nfcStateReceiver?.let { nfcReceiver ->
                activity.unregisterReceiver(nfcReceiver)
                // The field is cleared only after a real unregister; with no activity, the
                // reference is kept.
                nfcStateReceiver = null
            }
        }
    }

    /**
     * Called from onStart and after an error whose state asks for a restart.
     */
    fun startReading() {
        LogUtils.i(LOG_TAG, "Start reading")
        // A null context also counts as disabled here, and each check tracks an NFCEnabled or
        // NFCDisabled event.
        if (!isNfcEnabled(context)) {
            showNfcDisabledError()
            return
        }
        viewModel.resetReading()
    }

    fun showNfcDisabledError() {
        LogUtils.i(LOG_TAG, "Show NFC not enabled error")
        // The dialog is skipped when detached or when another dialog is open, so repeated calls do
        // not stack dialogs. cancelable is false, so the user must choose between settings and
        // leaving through the view model's back handling.
        if (context != null && !isDialogShowing()) {
            (binding!!.second as NfcReadBinding).tvInstruction.text = null

            toggleInstructionView(false)
            updateCarousel(false)
            showDialog(
                title = getString(R.string.readid_nfc_not_enabled_title),
                message = getString(R.string.readid_nfc_not_enabled_message),
                positiveButtonText = R.string.readid_settings,
                positiveTask = DialogClickListener(this, 12),
                negativeButtonText = R.string.readid_cancel,
                negativeTask = { _, _ -> backButtonPressed() },
                cancelable = false,
            )
        }
    }

    /**
     * Records the skip, stops reading and hides the button, then either continues the flow or
     * switches to the visual-inspection fallback.
     */
    fun skipReading() {
        LogUtils.i(LOG_TAG, "Skip reading")
        trackEvent(NFCSkipClicked())
        viewModel.hasClickedSkipChip = true
        LogUtils.i(LOG_TAG, "Stop reading")
        viewModel.stopReading()
        (binding!!.second as NfcReadBinding).tvSkipReading.visibility = View.GONE

        val repository: ReadIDDataRepository = viewModel.readIdData
        val fragmentClassRepository: FragmentClassRepository = viewModel.fragmentClasses
        // With no flow in the repository, nothing more happens after reading stops.
        val flow: Flow = repository.flow ?: return
        val internalDocumentType = repository.internalDocumentType
        // Kotlin binds && tighter than ||, so the flow continues when it is not a fallback flow,
        // when it is a non-ALWAYS_SCAN_BOTH_SIDES flow for a passport, or when both visual pages
        // are already captured. Example: an ALWAYS_SCAN_BOTH_SIDES flow missing a page falls
        // through to the fallback path.
        if (flow !is NFCWithVIZFallbackFlowInterface ||
            flow.vizFallbackMode != VIZFallbackMode.ALWAYS_SCAN_BOTH_SIDES &&
            internalDocumentType == InternalDocumentType.PASSPORT ||
            repository.hasBothVizPages()
        ) {
            viewModel.continueFlow(flow)
            return
        }

        // From here on, the skip counts as a user cancellation that requires the fallback.
        repository.setFallbackRequired(true)
        // The recorded reason is USER_CANCELLED, but the reason mapped below is the one returned
        // by updateFailure.
        val failureReason: FailureReason = viewModel.failures.updateFailure(
            FailureReason.USER_CANCELLED,
            Screen.NFC_READ,
            viewModel.readAttempts,
            true
        ).failureReason
        // The returned reason's ordinal goes through the switch map: cases 1 to 3 give their own
        // reason names, and any other value gives "skip_reading".
        val reason = when (NfcErrorSwitchMaps.`$SwitchMap$com$readid$core$results$FailureReason`[failureReason.ordinal]) {
            1 -> "nfc_access_control_error"
            2 -> "no_nfc_chip"
            3 -> "unsupported_document"
            else -> "skip_reading"
        }
        NFCViewModel.trackEvent(flow, VIZSecondCaptureReason(reason))
        NFCViewModel.trackEvent(flow, NFCFinished("cancelled"))
        NFCViewModel.trackEvent(flow, NFCProcessFinished())
        NFCViewModel.trackEvent(flow, VIZProcessStarted())

        // The animation variant is used when the instructions say visual-inspection instructions
        // apply to this flow and document type.
        val fragmentClass = if (viewModel.instructions.shouldShowVizInstructions(flow, repository.internalDocumentType)) {
            fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.VIZ_ANIMATION)
        } else {
            fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.VIZ)
        }
        // With no registered fragment class, the events are tracked but no navigation takes place.
        if (fragmentClass != null) {
            viewModel.navigateTo.invoke(NavigationRequest.NextToFragment(fragmentClass))
        }
    }

    /**
     * Ignored for null data or after the view is destroyed; otherwise the same data feeds both the
     * page 0 animation and the page 1 carousel.
     */
    private fun updateAnimations(viewData: NFCAnimationViewData?) {
        viewData ?: return
        ((binding ?: return).first as LayoutBinding).view.let { it as InstructionViewNFC }.setAnimationViewData(viewData)
        (binding!!.second as NfcReadBinding).instructionCarousel.bindViewData(viewData)
    }

    private fun updateUi(uiState: UiState) {
        // The page switch runs first, so updateCarousel inside updateReadState sees the new
        // displayedChild.
        uiState.nfcScreen?.let { switchChild(it.index, true) }
        uiState.processState?.let { updateReadState(it) }
        uiState.chipSupportError?.let { showChipSupportWarning(it) }
        // A read request starts the chip read (taken once: the view model clears it).
        uiState.readRequest?.let { viewModel.onReadRequest(requireActivity(), it) }
    }

    /**
     * The document has no chip, or one that is not supported: the user may try anyway, or skip
     * reading (when the flow allows it) or cancel.
     */
    private fun showChipSupportWarning(error: BooleanOption) {
        // A DisabledOption means no chip and selects the no-chip texts; any other option selects
        // the unsupported-chip texts. enabled decides whether the negative button offers skipping
        // or cancelling.
        val noChip = error is DisabledOption
        showDialog(
            title = getString(if (noChip) R.string.readid_no_chip_warning_title else R.string.readid_not_supported_chip_warning_title),
            message = getString(if (noChip) R.string.readid_no_chip_warning_message else R.string.readid_not_supported_chip_warning_message),
            positiveButtonText = R.string.readid_try_anyway,
            positiveTask = DialogClickListener(this, 7),
            negativeButtonText = if (error.enabled) R.string.readid_skip_reading else R.string.readid_cancel,
            negativeTask = DialogClickListener(this, if (error.enabled) 0 else 2),
            cancelable = false,
        )
    }

    /**
     * Turns each process state into one updateLayout call, using errorShown and chipReadPending to
     * keep feedback from being overwritten.
     */
    fun updateReadState(state: NfcReadState) {
        when (state) {
            is WaitingState -> {
                // While error or success feedback is up, waiting states are dropped until the
                // delayed reset.
                if (errorShown) {
                    return
                }
                updateLayout(
                    titleVisible = true,
                    instruction = state.instructionText,
                    showCarousel = state.showCarousel,
                    showSkipButton = state.allowSkipReading
                )
            }

            is ReadingState -> {
                // Progress 0 marks the start of a read, so accessibility speech is cut off once at
                // that point.
                if (state.progressPercentage == 0) {
                    interruptAccessibilityServices()
                }
                // If reading runs while the skip button is still visible, any open dialog is
                // hidden.
                if ((binding!!.second as NfcReadBinding).tvSkipReading.visibility == View.VISIBLE) {
                    hideDialog()
                }
                updateLayout(
                    titleVisible = true,
                    instruction = R.string.readid_hold_still,
                    progressText = state.progressText,
                    progressVisible = true,
                    progress = state.progressPercentage
                )
            }

            is ErrorState -> {
                interruptAccessibilityServices()
                LogUtils.w(LOG_TAG, "Show NFC error")
                // An error already on screen is not redrawn, and its five-second window is not
                // restarted.
                if ((binding!!.second as NfcReadBinding).tvError.visibility == View.VISIBLE) {
                    return
                }
                updateLayout(showSkipButton = state.allowSkipReading, errorVisible = true)
                errorShown = true
                // For five seconds, waiting states cannot replace the error view.
                handler.postDelayed({ errorShown = false }, 5000L)

                // Reading restarts only when the state asks for it, and after the error layout is
                // drawn.
                if (state.restartReading) {
                    startReading()
                }
            }

            is ChipReadState -> {
                // A success mark already shown, or one shown within the last 500 ms, makes
                // repeated chip-read states no-ops.
                if ((binding!!.second as NfcReadBinding).ivSuccess.visibility == View.VISIBLE || chipReadPending) {
                    return
                }

                // Cleared after 500 ms through the handler.
                chipReadPending = true
                handler.postDelayed({
                    chipReadPending = false
                }, 500L)
                interruptAccessibilityServices()

                updateLayout(successVisible = true, progressText = R.string.readid_chip_read)
                errorShown = true
                // Feedback lasts 1000 ms, or 2000 ms with an accessibility service on, and the
                // next step is posted with the same delay.
                handler.postDelayed(
                    { errorShown = false },
                    if (isAccessibilityServiceEnabled()) {
                        ACCESSIBILITY_CHIP_READ_FEEDBACK_DURATION_MILLISECONDS
                    } else {
                        CHIP_READ_FEEDBACK_DURATION_MILLISECONDS
                    }
                )
                // After the feedback the flow goes on: the NFC result, or its end.
                handler.postDelayed(
                    NfcRunnable(this, 1),
                    if (isAccessibilityServiceEnabled()) {
                        ACCESSIBILITY_CHIP_READ_FEEDBACK_DURATION_MILLISECONDS
                    } else {
                        CHIP_READ_FEEDBACK_DURATION_MILLISECONDS
                    }
                )
            }
        }
    }

    /**
     * Shows and starts the animation only when asked to while on page 0. Any other call stops and
     * hides it; for example, true while on page 1 still hides it.
     */
    fun toggleInstructionView(visible: Boolean) {
        ((binding!!.first as LayoutBinding).view as InstructionViewNFC).run {
            // Page 0 returns early with the animation running.
            if (visible && displayedChild == 0) {
                setVisibility(View.VISIBLE)
                start()
                return
            }
            stop()
            setVisibility(View.GONE)
        }
    }

    /**
     * Toggles the wait spinner only while a binding exists, because this may be called when the
     * view is gone.
     */
    override fun showProgress(show: Boolean) {
        super.showProgress(show)
        val currentBinding = binding
        if (currentBinding != null) {
            val pbWaitProgress = (currentBinding.second as NfcReadBinding).progressBar.view as ProgressBar
            pbWaitProgress.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returns true only for an existing adapter that is enabled. A null context returns false
     * without tracking; otherwise exactly one event is tracked per call.
     */
    fun isNfcEnabled(context: Context?): Boolean {
        if (context == null) return false

        // A device without NFC gets no adapter here, so it counts as disabled.
        val nfcAdapter: NfcAdapter? = NfcUtils.getNfcAdapter(context)
        if (nfcAdapter != null && nfcAdapter.isEnabled) {
            trackEvent(NFCEnabled())
            return true
        }

        trackEvent(NFCDisabled())
        return false
    }

    /**
     * The animation page's button passes false, unlike the completion listener's true.
     */
    override fun primaryButtonPressed() {
        viewModel.onNfcAnimationFinished(false)
    }

    override fun backButtonPressed() {
        viewModel.onBackPressed()
    }

    /**
     * Shows the carousel only when enabled is true, page 1 is shown and the current process state
     * is a WaitingState with showCarousel. Otherwise the pager's adapter is detached and the
     * carousel is hidden.
     */
    fun updateCarousel(enabled: Boolean) {
        val carousel: InstructionCarousel = (binding!!.second as NfcReadBinding).instructionCarousel
        val carouselBinding = carousel.bindings
        if (enabled && displayedChild == 1) {
            val readingState = viewModel.uiStateData.value?.processState as? WaitingState
            if (readingState != null && readingState.showCarousel) {
                carousel.visibility = View.VISIBLE
                carouselBinding.pager.adapter = carousel.carouselData
                return
            }
        }
        // Detaching the adapter releases the pager's pages while the carousel is hidden.
        carouselBinding.pager.adapter = null
        carousel.visibility = View.GONE
    }

    /**
     * Page 0 ends as a paused animation and page 1 as a paused read; the base event follows.
     */
    override fun trackFragmentPausedEvent() {
        if (displayedChild == 0) {
            trackEvent(NFCAnimationFinished("paused"))
        } else {
            trackEvent(NFCFinished("paused"))
        }
        super.trackFragmentPausedEvent()
    }

    override fun trackFragmentStartedEvent() {
        if (displayedChild == 0) {
            trackEvent(NFCAnimationStarted())
        } else {
            trackEvent(NFCStarted())
        }
        super.trackFragmentStartedEvent()
    }

    /**
     * Tracks the cancellation events once. A read in progress also ends the read process, and
     * NFCProcessFinished is skipped only on page 1 after a skip click.
     */
    override fun trackFragmentCancelledEvent() {
        val onAnimationScreen = displayedChild == 0
        val hasClickedStart = !onAnimationScreen
        // Example: on page 1 after a skip click this is false; on page 0 it is always true.
        val nfcProcessFinished = !(hasClickedStart && viewModel.hasClickedSkipChip)

        // Later calls, including the base class's, do nothing after the first.
        if (!cancelledTracked) {
            cancelledTracked = true
            if (viewModel.isReading) {
                trackEvent(NFCReadProcessFinished("cancelled"))
            }
            if (displayedChild == 0) {
                trackEvent(NFCAnimationFinished("cancelled"))
            } else {
                trackEvent(NFCFinished("cancelled"))
            }

            if (nfcProcessFinished) {
                trackEvent(NFCProcessFinished())
            }
            super.trackFragmentCancelledEvent()
        }
    }

    /**
     * Every parameter defaults to hidden or empty, so each call sets the whole reading page, and
     * anything not passed is hidden or cleared. For example, the error call shows only the error
     * and perhaps the skip button.
     */
    fun updateLayout(
        titleVisible: Boolean = false,
        instruction: Int = 0,
        showCarousel: Boolean = false,
        showSkipButton: Boolean = false,
        successVisible: Boolean = false,
        errorVisible: Boolean = false,
        progressText: Int = 0,
        progressVisible: Boolean = false,
        progress: Int = 0
    ) {
        (binding!!.second as NfcReadBinding).tvTitle.visibility = if (titleVisible) View.VISIBLE else View.GONE
        // 0 means no instruction and clears the text.
        if (instruction == 0) {
            (binding!!.second as NfcReadBinding).tvInstruction.text = null
        } else {
            (binding!!.second as NfcReadBinding).tvInstruction.setText(instruction)
        }
        // Also checks page and process state, so true alone does not show the carousel.
        updateCarousel(showCarousel)
        (binding!!.second as NfcReadBinding).tvSkipReading.visibility = if (showSkipButton) View.VISIBLE else View.GONE
        (binding!!.second as NfcReadBinding).tvError.visibility = if (errorVisible) View.VISIBLE else View.GONE

        // An Animatable success drawable is restarted each time success is shown.
        val ivSuccess = (binding!!.second as NfcReadBinding).ivSuccess
        ivSuccess.visibility = if (successVisible) View.VISIBLE else View.GONE
        if (successVisible) {
            val drawable: Drawable? = ivSuccess.drawable
            (drawable as? Animatable)?.start()
        }

        val tvReadProgress = (binding!!.second as NfcReadBinding).tvReadProgress
        tvReadProgress.visibility = if (progressText != 0) View.VISIBLE else View.GONE
        // The text is set only when it differs from the current one.
        if (progressText != 0 && tvReadProgress.text != getString(progressText)) {
            tvReadProgress.setText(progressText)
        }

        // A progress of -1 means the progress is unknown
        val pbReadProgress = (binding!!.second as NfcReadBinding).pbReadProgress
        // A value of -1 switches to indeterminate mode.
        pbReadProgress.isIndeterminate = progress == -1
        pbReadProgress.progress = progress
        // INVISIBLE, unlike GONE, keeps the bar's space in the layout when hidden.
        pbReadProgress.visibility = if (progressVisible) View.VISIBLE else View.INVISIBLE

        // The accessibility label is rounded down to steps of five percent
        val tvReadProgressAccessibility = (binding!!.second as NfcReadBinding).tvReadProgressAccessibility
        // Example: progress 47 gives "45%". At -1 the previous label is kept.
        tvReadProgressAccessibility.text =
            if (progress == -1) tvReadProgressAccessibility.text else "${progress / 5 * 5}%"
        // Shown only with visible progress and a running accessibility service.
        tvReadProgressAccessibility.visibility =
            if (!progressVisible || !isAccessibilityServiceEnabled()) View.GONE else View.VISIBLE
    }

    companion object {
        private const val LOG_TAG = "nfc_read"
        private const val INSTANCE_STATE_DISPLAYED_CHILD = "instance_state_displayed_child"
        /**
         * Chip-read feedback lasts 1000 ms normally and 2000 ms with an accessibility service on;
         * both values are handler delays in milliseconds.
         */
        private const val CHIP_READ_FEEDBACK_DURATION_MILLISECONDS = 1000L
        private const val ACCESSIBILITY_CHIP_READ_FEEDBACK_DURATION_MILLISECONDS = 2000L
    }
}
