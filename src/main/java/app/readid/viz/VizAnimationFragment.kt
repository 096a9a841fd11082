/*
 * Shows the VIZ instruction animation screen, either as a Compose view or as an inflated layout,
 * depending on the view model's useComposeAnimations flag. onCreateView and onViewCreated both
 * read that flag, and onViewCreated casts the view to match. Button presses become navigation
 * requests sent through the view model. Back navigation depends on the data repository's flow and
 * last page type. The track methods log analytics events on the flow; all except the
 * screen-presented one then call the base implementation.
 */
package app.readid.viz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.pelmelin.core.ReadIDUI
import com.pelmelin.core.events.ScreenPresented
import com.pelmelin.core.events.VIZAnimationFinished
import com.pelmelin.core.events.VIZAnimationStarted
import com.pelmelin.core.events.VIZProcessFinished
import com.pelmelin.core.flows.base.VIZFlowInterface
import com.pelmelin.core.fragments.ScreenFragment
import com.pelmelin.core.results.FailureReason
import com.pelmelin.core.results.Screen
import com.pelmelin.core.utils.NavigationRequest
import com.pelmelin.core.utils.launchAndRepeatWithViewLifecycle
import com.pelmelin.mrz.animations.InstructionViewVIZ
import com.pelmelin.mrz.utils.FlowExtensionsKt
import com.pelmelin.mrz.utils.ReadIDDataRepositoryExtensionsKt
import nl.galtatia.nfciddocshowcase.R
import support.PageTypeResolver
import app.capture.DocumentScanViewModel
import app.camera.session.VizAnimationScreenParts

internal class VizAnimationFragment : ScreenFragment() {

    /**
     * The screen's own view model: the activity's container holds this fragment, so it has no
     * parent fragment to share one with.
     */
    private val viewModel: DocumentScanViewModel by viewModels()

    override val screen: Screen
        get() = Screen.VIZ_ANIMATION

    override val screenName: String
        get() = "viz_animation"

    /**
     * The engine is initialised only on a fresh creation and is skipped after a restore from saved
     * state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            ReadIDUI.initEngine(context)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // onViewCreated reads the same flag and casts the view to the matching type, so both reads
        // must agree.
        val model = viewModel.state.uiState.value
        return if (!model.useComposeAnimations) {
            inflater.inflate(R.layout.readid_fragment_viz_animation, container, false)
        } else {
            return ComposeView(requireContext()).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Disposes the composition when the view tree's lifecycle is destroyed, so it
                // follows the fragment's view rather than the fragment.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = viewModel.state.uiState.value

        if (model.useComposeAnimations) {
            // This shadows the UI state above; from here on, model is the screen state passed to
            // VizAnimation.
            val model = initComposeScreenState(R.string.readid_viz_animation_primary_button, 0)
            (view as ComposeView).setContent {
                VizAnimation(
                    screen = model,
                )
            }
            observeNavigation(viewModel)
        } else {
            // Both views of the inflated layout are required; report the first one that is missing.
            var missingId = R.id.header
            val header = ViewBindings.findChildViewById<FrameLayout>(view, R.id.header)
            if (header != null) {
                // Set before each lookup, so the exception below names the view that was not
                // found; if the header is missing, it names R.id.header.
                missingId = R.id.instruction_view
                val instructionView = ViewBindings.findChildViewById<InstructionViewVIZ>(view, R.id.instruction_view)
                if (instructionView != null) {
                    val root = view as ConstraintLayout
                    // The lifecycle scope and the observer both start the same view.
                    viewModel.state.animationViewData?.let { instructionView.setAnimationViewData(it) }
                    val startAnimation = { instructionView.start() }
                    initScreenViews(root, R.string.readid_viz_animation_primary_button, 0)
                    // The footer inside the instruction view is shown if present; if it is absent,
                    // nothing happens.
                    instructionView.findViewById<View>(R.id.footer)?.visibility = View.VISIBLE

                    launchAndRepeatWithViewLifecycle { startAnimation() }
                    viewLifecycleOwner.lifecycle.addObserver(InstructionViewLifecycleObserver(VizAnimationScreenParts(instructionView)))
                    observeNavigation(viewModel)
                    // Returning here skips the throw below, which runs only when a lookup failed.
                    return
                }
            }
            // If a required view is not found, this throws before navigation is observed.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }

    override fun primaryButtonPressed() {
        // Navigates to the scan screen without any condition.
        viewModel.navigateTo(NavigationRequest.NextToFragment(VizScanFragment::class.java))
    }

    override fun backButtonPressed() {
        // With no flow, the press is ignored. With a last page type and a confirmation image for
        // the VIZ result, it goes back to confirmation. With a page type but no image, it resets
        // the animation source and goes back to scan. With no page type, it goes to document
        // selection if the flow shows it, or else cancels with USER_CANCELLED.
        val dataRepository = viewModel.dataRepository
        val flow = dataRepository.flow ?: return
        val pageType = dataRepository.getLastPageType()
        val request = if (pageType != null) {
            if (FlowExtensionsKt.hasConfirmationImage(flow, ReadIDDataRepositoryExtensionsKt.getVizResult(dataRepository), pageType)) {
                NavigationRequest.BackToFragment(VizConfirmationFragment::class.java)
            } else {
                // The animation source is reset only on the path back to the scan screen, before
                // the request is sent.
                viewModel.animationSource.reset()
                NavigationRequest.BackToFragment(VizScanFragment::class.java)
            }
        } else {
            if ((flow as VIZFlowInterface).shouldShowDocumentSelection()) {
                NavigationRequest.BackToFragment(DocumentSelectionFragment::class.java)
            } else {
                NavigationRequest.CancelWithFailure(FailureReason.USER_CANCELLED)
            }
        }
        // Exactly one request is sent for each back press that has a flow.
        viewModel.navigateTo(request)
    }

    override fun trackFragmentCancelledEvent() {
        // Cancellation logs VIZAnimationFinished with "cancelled". When the flow skips document
        // selection, it also logs VIZProcessFinished. Without a flow, neither event is logged, but
        // the base event still is.
        viewModel.dataRepository.flow?.let { flow ->
            FlowExtensionsKt.trackEvent(flow, VIZAnimationFinished("cancelled"))

            if (!(flow as VIZFlowInterface).shouldShowDocumentSelection()) {
                FlowExtensionsKt.trackEvent(flow, VIZProcessFinished())
            }
        }

        super.trackFragmentCancelledEvent()
    }

    override fun trackFragmentPausedEvent() {
        // Each of these logs its own animation event before the base implementation's event.
        trackEvent(VIZAnimationFinished("paused"))
        super.trackFragmentPausedEvent()
    }

    override fun trackFragmentButtonSucceededEvent() {
        trackEvent(VIZAnimationFinished("succeeded", "button"))
        super.trackFragmentButtonSucceededEvent()
    }

    override fun trackFragmentStartedEvent() {
        trackEvent(VIZAnimationStarted())
        super.trackFragmentStartedEvent()
    }

    /**
     * Unlike the other track methods, this one does not call the base implementation, and it logs
     * nothing without a flow.
     */
    override fun trackScreenPresentedEvent() {
        val dataRepository = viewModel.dataRepository
        val flow = dataRepository.flow ?: return
        val internalDocumentType = dataRepository.internalDocumentType
        val internalDocumentTypes = dataRepository.getInternalDocumentTypes()
        val lastPageType = dataRepository.getLastPageType()
        // Only the first resolved page type is reported; if none is resolved, page is null.
        val page = PageTypeResolver.getPageTypes(flow, internalDocumentTypes, lastPageType).firstOrNull()
        FlowExtensionsKt.trackEvent(flow, ScreenPresented("viz_animation", internalDocumentType, page))
    }

}
