package app.about;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import nl.galtatia.nfciddocshowcase.R;

/**
 * View model of the about screen: the licences its bottom sheet shows.
 */
public final class CollectContinuation extends ViewModel {
    public final MutableStateFlow uiState = StateFlowKt.MutableStateFlow(new ApduLogger(R.string.about_licences, R.string.about_licences_text));
}
