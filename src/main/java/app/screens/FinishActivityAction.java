/*
 * Click handler that clears a flag in the main view model's uiState with a compare-and-set loop
 * and then finishes the held activity.
 */
package app.screens;

import android.app.Activity;

import app.viewmodel2.MainUiState;
import app.viewmodel2.MainViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Confirm of a blocking dialog: clears its flag (kind 0 invalid installation source, kind 1 app
 * expired) and closes the app.
 */
public final class FinishActivityAction implements Function0 {
    public final Activity activity;
    public final MainViewModel viewModel;
    public final int kind;

    public FinishActivityAction(Activity activity, MainViewModel viewModel, int kind) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        MutableStateFlow uiState = this.viewModel.uiState;
        Object value;
        do {
            // Retries until the value it copied from is still current, so no concurrent update is
            // lost. The two branches differ only in the final copyState argument, chosen by kind.
            value = uiState.getValue();
        } while (!uiState.compareAndSet(value, this.kind == 0
                ? MainUiState.copyState((MainUiState) value, false, false, null, false, 14)
                : MainUiState.copyState((MainUiState) value, false, false, null, false, 26)));
        // With no activity the state is still cleared; only finishing is skipped.
        if (this.activity != null) {
            this.activity.finish();
        }
        return Unit.INSTANCE;
    }
}
