/*
 * View model that decides which fragment follows for the current verification flow, using
 * repositories fetched once from ServiceLocator. The constructor treats the flow as VIZ when it
 * implements VIZFlowInterface and as NFC otherwise, null included, and fixes the instruction and
 * document-selection flags. updateUiState reads the flow again on each call, asks the fragment
 * class repository for a class, and publishes a new UiState through the mutable flow, which
 * observers see read-only through uiStateFlow. The loading flag is always carried over unchanged.
 */
package readid.ui;

import com.pelmelin.core.ServiceLocator;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.flows.base.VIZFlowInterface;
import com.pelmelin.core.repositories.FragmentClassRepository;
import com.pelmelin.core.repositories.InstructionsRepository;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.core.repositories.SessionRepository;
import com.pelmelin.core.utils.ReflectionUtils;
import com.pelmelin.core.viewmodels.NavigableViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class DocumentViewModel extends NavigableViewModel {

    /**
     * StateFlow with UI state
     */
    public final StateFlow uiStateFlow;
    /**
     * True only when a flow exists and the instructions repository asks for VIZ or NFC
     * instructions for the internal document type; set once here.
     */
    public final boolean showInstructions;

    /**
     * Determines whether Document selection fragment should be shown before instructions
     */
    public final boolean showDocumentSelection;

    /**
     * Type of the flow
     */
    public final LoadingState flowState;
    public final ReadIDDataRepository dataRepository;
    public final FragmentClassRepository fragmentClassRepository;
    public final SessionRepository sessionRepository;
    public final InstructionsRepository instructionsRepository;

    /**
     * Holds current UI state
     */
    public final MutableStateFlow uiState;

    public DocumentViewModel() {
        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;

        // Repositories
        ReadIDDataRepository dataRepository = serviceLocator.getReadIDDataRepository();
        FragmentClassRepository fragmentClassRepository = serviceLocator.getFragmentClassRepository();
        SessionRepository sessionRepository = serviceLocator.getSessionRepository();
        InstructionsRepository instructionsRepository = serviceLocator.getInstructionsRepository();

        // Setup data
        this.dataRepository = dataRepository;
        this.fragmentClassRepository = fragmentClassRepository;
        this.sessionRepository = sessionRepository;
        this.instructionsRepository = instructionsRepository;

        // Starts as loading with no next fragment class, from the no-arg UiState constructor.
        this.uiState = StateFlowKt.MutableStateFlow(new UiState());
        // Same state exposed read-only, so only this class can set new values.
        this.uiStateFlow = FlowKt.asStateFlow(this.uiState);

        // Other setup
        Flow flow = this.dataRepository.getFlow();
        // A null flow fails instanceof, so it is classified NFC, not VIZ.
        boolean isVIZFlow = flow instanceof VIZFlowInterface;
        this.flowState = isVIZFlow ? LoadingState.VIZ : LoadingState.NFC;

        // If the current flow is VIZ
        if (flowState == LoadingState.VIZ) {
            this.showInstructions = flow != null &&
                    this.instructionsRepository.shouldShowVizInstructions(flow, dataRepository.getInternalDocumentType());
        } else {
            // Otherwise, it's an NFC flow
            this.showInstructions = flow != null &&
                    this.instructionsRepository.shouldShowNfcInstructions(flow, dataRepository.getInternalDocumentType());
        }

        // The cast is reached only when isVIZFlow is true, because && short-circuits.
        this.showDocumentSelection = isVIZFlow && ((VIZFlowInterface) flow).shouldShowDocumentSelection();
    }

    /**
     * Set correct fragment based on what is needed to be shown
     */
    public static final void updateUiState(DocumentViewModel documentViewModel) {
        Flow flow;
        Class fragmentClass;
        ReadIDDataRepository repository = documentViewModel.dataRepository;
        MutableStateFlow mutableStateFlow = documentViewModel.uiState;
        FragmentClassRepository fragmentClassRepository = documentViewModel.fragmentClassRepository;

        // Read fresh here instead of using flowState, so a flow replaced after construction is
        // reflected.
        flow = repository.getFlow();

        // If flow is null
        if (flow == null) fragmentClass = null;
        else {
            // else if current flow is VIZ
            if (flow instanceof VIZFlowInterface && ((VIZFlowInterface)flow).shouldShowDocumentSelection()) {
                // Document selection is checked before instructions, so a VIZ flow that wants
                // selection skips the instructions check.
                fragmentClass = fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.DOCUMENT_SELECTION);
            } else if (!(flow instanceof VIZFlowInterface)) {
                // An NFC flow goes to the NFC screen, which shows its own instructions.
                fragmentClass = fragmentClassRepository.getFragmentClass(ReflectionUtils.NFC.NFC);
            } else {
                // A VIZ flow without document selection picks VIZ_ANIMATION or VIZ.
                boolean shouldShowVizInstructions = documentViewModel.instructionsRepository.shouldShowVizInstructions(flow, documentViewModel.dataRepository.getInternalDocumentType());
                // For example, a VIZ flow without selection whose document type needs instructions
                // gets VIZ_ANIMATION; otherwise it gets plain VIZ.
                fragmentClass = shouldShowVizInstructions ?
                        fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.VIZ_ANIMATION) :
                        fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.VIZ);
            }
        }

        Class nextFragmentClass = fragmentClass;
        // A null flow publishes a null next fragment class; isLoading is copied from the current
        // state.
        UiState uiState = new UiState(
                nextFragmentClass,
                ((UiState) mutableStateFlow.getValue()).isLoading
        );
        // StateFlow emits only when the new value differs by UiState.equals, so choosing the same
        // class again while the loading flag stays the same does not notify observers.
        mutableStateFlow.setValue(uiState);
    }
}
