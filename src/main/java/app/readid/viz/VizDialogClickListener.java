/*
 * Handles dialog button clicks for the scan flow, with action choosing the behavior and target
 * holding the object it acts on. Actions 0 to 5 expect target to be a VizScanFragment, and the
 * default expects a NavigationRequest.ErrorOnSession; a mismatched target fails with a
 * ClassCastException. The which argument is ignored, so each dialog button needs its own instance.
 */
package app.readid.viz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.capture.CaptureViewModel;
import app.capture.TimeoutCoroutine;

import com.pelmelin.core.results.FailureReason;
import com.pelmelin.core.utils.NavigationRequest;

public final class VizDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public VizDialogClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                VizScanFragment.resetCapture((VizScanFragment) target);
                return;
            case 1:
                // Same steps as the non-zero action of VizDelayedAction: record success, then
                // start the timeout coroutine in the view model's scope.
                VizScanFragment fragment = (VizScanFragment) target;
                fragment.trackFragmentSucceededEvent();
                CaptureViewModel viewModel = (CaptureViewModel) fragment.viewModel.getValue();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TimeoutCoroutine(viewModel, null, 0));
                return;
            case 2:
                VizScanFragment scanner = (VizScanFragment) target;
                scanner.navigateTo(new NavigationRequest.CancelWithFailure(FailureReason.USER_CANCELLED, true, 0));
                return;
            case 3:
                VizScanFragment scanner2 = (VizScanFragment) target;
                // Set before the permission request starts, so the flag is in place by the time
                // the asynchronous result is delivered.
                scanner2.startedEventSkipped = true;
                scanner2.permissionLauncher.launch("android.permission.CAMERA");
                return;
            case 4:
                Fragment fragment2 = (VizScanFragment) target;
                Context activity = fragment2.getActivity();
                // A detached fragment has no activity; the click then does nothing rather than
                // building an intent without a package name.
                if (activity != null) {
                    // Opens the system details page for this app, identified by a package: URI.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName()));
                    fragment2.startActivity(intent);
                    return;
                }
                return;
            case 5:
                VizScanFragment scanner3 = (VizScanFragment) target;
                scanner3.navigateTo(new NavigationRequest.CancelWithFailure(FailureReason.CAMERA_PERMISSION_DENIED, true, 0));
                return;
            default:
                ((NavigationRequest.ErrorOnSession) target).getRetryCallback().invoke();
                return;
        }
    }
}
