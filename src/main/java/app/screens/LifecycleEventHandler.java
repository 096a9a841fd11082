/*
 * Lifecycle observer that runs the welcome screen's start-up checks until a shared MutableState
 * flag reads TRUE. Each handled event tests one condition and, on failure, raises a flag in the
 * main view model's uiState through a compare-and-set loop. The first switch case tests for an NFC
 * adapter; the second marks the checks done and then tests the installation source. The flag is
 * shared state, so once set, every later event is ignored.
 */
package app.screens;

import android.content.Context;
import android.nfc.NfcAdapter;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.viewmodel2.MainUiState;
import app.viewmodel2.MainViewModel;

import com.pelmelin.demo.app.composables.screens.WelcomeScreenCoKt;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The welcome screen's start checks, run once per saved state: on create whether the device can
 * read NFC, on start whether the app came from the Play Store. A failed check raises its dialog.
 */
public final class LifecycleEventHandler implements LifecycleEventObserver {
    public final Context context;
    public final MainViewModel viewModel;
    public final MutableState checked;
    public final int kind;

    public LifecycleEventHandler(Context context, MainViewModel viewModel, MutableState checked, int kind) {
        this.context = context;
        this.viewModel = viewModel;
        this.checked = checked;
        this.kind = kind;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // A null or FALSE flag lets the checks run; only TRUE stops them.
        if (Boolean.TRUE.equals(this.checked.getValue())) {
            return;
        }
        MutableStateFlow uiState = this.viewModel.uiState;
        Object value;
        switch (LifecycleEventSwitchMap.$SwitchMap$androidx$lifecycle$Lifecycle$Event[event.ordinal()]) {
            case 1:
                // A null default adapter means the device has no NFC. The retry loop sets the flag
                // without overwriting a concurrent state change.
                if (NfcAdapter.getDefaultAdapter(this.context) == null) {
                    do {
                        value = uiState.getValue();
                    } while (!uiState.compareAndSet(value, MainUiState.copyState((MainUiState) value, true, false, null, false, 28)));
                }
                break;
            case 2:
                // The flag is set here and not in the first case, so the adapter check can run
                // again on a later event of its kind until this second case has run once.
                this.checked.setValue(Boolean.TRUE);
                if (WelcomeScreenCoKt.hasInvalidInstallationSource(this.context)) {
                    do {
                        value = uiState.getValue();
                    } while (!uiState.compareAndSet(value, MainUiState.copyState((MainUiState) value, false, false, null, true, 14)));
                }
                break;
            default:
                break;
        }
    }
}
