package app.readid.viz;

import androidx.lifecycle.v0_2;

import app.capture.CaptureViewModel;
import app.capture.TimeoutCoroutine;

/**
 * Deferred work for VizScanFragment. Action 0 applies feature flags; any other value records
 * success and starts the TimeoutCoroutine.
 */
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
                // Success is recorded before the coroutine is launched.
                fragmentRef.trackFragmentSucceededEvent();

                CaptureViewModel viewModel = (CaptureViewModel) fragmentRef.viewModel.getValue();
                qe.v_2.o(v0_2.i(viewModel), null, new TimeoutCoroutine(viewModel, null, 0), 3);
                return;
        }
    }
}
