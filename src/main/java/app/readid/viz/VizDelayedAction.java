/*
 * Runs work for VizScanFragment as a Runnable: action 0 applies feature flags on the capture view
 * model, and any other value records success and starts a TimeoutCoroutine.
 */
package app.readid.viz;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.capture.CaptureViewModel;
import app.capture.TimeoutCoroutine;

public final class VizDelayedAction implements Runnable {
    public final int action;
    public final VizScanFragment fragment;

    public VizDelayedAction(VizScanFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ((CaptureViewModel) fragment.viewModel.getValue()).applyFeatureFlags();
                return;
            default:
                VizScanFragment fragmentRef = fragment;
                fragmentRef.trackFragmentSucceededEvent();

                CaptureViewModel viewModel = (CaptureViewModel) fragmentRef.viewModel.getValue();
                // Launched in the view model's scope, so the coroutine can outlive the fragment's
                // view but is cancelled when the view model is cleared; action 1 of
                // VizDialogClickListener runs the same steps.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TimeoutCoroutine(viewModel, null, 0));
                return;
        }
    }
}
