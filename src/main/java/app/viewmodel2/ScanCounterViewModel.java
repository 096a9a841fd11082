/*
 * Counts successful scans in persistent settings and, at certain counts, sets a flag asking for
 * the in-app review dialog, held in a MutableStateFlow of UiState. Instances come from the public
 * no-argument constructor, which needs the service locator to be set first.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;
import app.di.ServiceLocator;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import app.readid.config.NfcFlowSettings;
import app.support.AppServiceHolder;

import com.pelmelin.core.flows.base.Flow;

public final class ScanCounterViewModel extends ViewModel {
    public final NfcFlowSettings preferencesRepository;
    public final MutableStateFlow uiState;
    /**
     * The same flow object as uiState; both names refer to one MutableStateFlow.
     */
    public final MutableStateFlow uiStateFlow;

    public ScanCounterViewModel() {
        this((NfcFlowSettings) serviceLocator().preferencesRepository.getValue());
    }

    private static ServiceLocator serviceLocator() {
        ServiceLocator serviceLocator = AppServiceHolder.serviceLocator;
        if (serviceLocator == null) {
            throw new IllegalStateException("Service locator not initialized");
        }
        return serviceLocator;
    }

    private ScanCounterViewModel(NfcFlowSettings preferencesRepository) {
        super();
        Intrinsics.checkNotNullParameter(preferencesRepository, "preferencesRepository");
        this.preferencesRepository = preferencesRepository;
        MutableStateFlow mutable = StateFlowKt.MutableStateFlow(new UiState(false, null));
        this.uiStateFlow = mutable;
        this.uiState = mutable;
    }

    public static final void incrementSuccessfulScans(ScanCounterViewModel scanCounterViewModel) {
        NfcFlowSettings preferencesRepository = scanCounterViewModel.preferencesRepository;
        // Reads the stored count, using 0 when it is missing, adds one and writes it back. For
        // example, a stored 12 becomes 13, and 13 % 10 is 3, so the dialog flag is raised.
        int successfulScans = ((Number) preferencesRepository.nfcFlow.get(0, "key_settings_successful_scans")).intValue() + 1;
        preferencesRepository.nfcFlow.put(successfulScans, "key_settings_successful_scans");
        // The review dialog is requested on the 3rd, 13th, 23rd, ... successful scan.
        if (successfulScans % 10 == 3) {
            MutableStateFlow mutable = scanCounterViewModel.uiStateFlow;
            Object current;
            Flow flow;
            boolean showInAppReviewDialog = true;
            // Retry until the state is replaced without a concurrent change in between.
            do {
                current = mutable.getValue();
                UiState state = (UiState) current;
                // The current flow is carried into the new state, so only the dialog flag changes.
                flow = state.flow;
            } while (!mutable.compareAndSet(current, new UiState(showInAppReviewDialog, flow)));
        }
    }
}
