/*
 * Routes clicks from several views of VizScanFragment, with action choosing the behavior: 0 and 1
 * both go back through the capture view model, 2 opens manual input, and any other value toggles
 * the torch.
 */
package app.readid.viz;

import android.view.View;

import app.capture.CaptureViewModel;

import com.pelmelin.core.events.VIZManualInputClicked;
import com.pelmelin.core.events.VIZTorchClicked;
import com.pelmelin.core.utils.LogUtils;
import com.pelmelin.core.utils.NavigationRequest;

public final class VizClickListener implements View.OnClickListener {
    public final int action;
    public final VizScanFragment fragment;

    public VizClickListener(VizScanFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((CaptureViewModel) fragment.viewModel.getValue()).navigateBack();
                return;
            case 1:
                ((CaptureViewModel) fragment.viewModel.getValue()).navigateBack();
                return;
            // Manual input is tracked as a cancellation of the scan fragment, even though
            // navigation moves forward rather than back.
            case 2:
                VIZManualInputClicked event = new VIZManualInputClicked();
                VizScanFragment fragmentRef = fragment;
                fragmentRef.trackEvent(event);
                LogUtils.i("viz_scan", "Show manual input");
                fragmentRef.trackFragmentCancelledEvent();
                fragmentRef.navigateTo(new NavigationRequest.NextToFragment(VizManualInputFragment.class));
                return;
            default:
                VIZTorchClicked torchEvent = new VIZTorchClicked();
                VizScanFragment vizFragment = fragment;
                vizFragment.trackEvent(torchEvent);
                // The new state comes from the fragment's current torchOn, so each click flips it.
                vizFragment.setTorch(!vizFragment.torchOn);
                return;
        }
    }
}
