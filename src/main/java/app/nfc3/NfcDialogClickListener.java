/*
 * Handles a button click on a dialog shown by NfcReadFragment, with the action picked by the
 * $r8$classId given at construction. The ids fall into five groups. Ids 1, 3, 6 and 10 skip
 * reading. Ids 2, 4, 7 and 12, and any id not listed, cancel with USER_CANCELLED through the view
 * model's navigateTo. Ids 5, 8 and 9 start reading again. Ids 0 and 11 log cancellation events and
 * go back to an earlier fragment, and id 13 opens the NFC settings. The dialog and button index
 * passed to onClick are not read; each branch looks up the fragment's view model or activity at
 * click time.
 */
package app.nfc3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.nfc.flow.NfcViewModel;

import com.pelmelin.core.events.NFCFinished;
import com.pelmelin.core.events.NFCProcessFinished;
import com.pelmelin.core.events.NFCReadProcessFinished;
import com.pelmelin.core.events.VIZProcessStarted;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.core.results.FailureReason;
import com.pelmelin.core.utils.LogUtils;
import com.pelmelin.core.utils.NavigationRequest;
import com.pelmelin.core.utils.ReflectionUtils;

public final class NfcDialogClickListener implements DialogInterface.OnClickListener {
    public final int $r8$classId;
    public final NfcReadFragment this$0;

    public NfcDialogClickListener(NfcReadFragment fragment, int classId) {
        this.$r8$classId = classId;
        this.this$0 = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The switch is on the id fixed at construction, so one listener instance always runs the
        // same branch, whichever button fired it.
        switch (this.$r8$classId) {
            case 0:
                NfcViewModel viewModel = this.this$0.getViewModel();
                ReadIDDataRepository readIdDataRepository = viewModel.readIdDataRepository;
                Flow flow = readIdDataRepository.getFlow();
                // The four events are logged in this order only when the repository holds a flow.
                // The counter update, reset and navigation below run whether or not a flow exists.
                if (flow != null) {
                    NfcViewModel.trackEvent(flow, new NFCReadProcessFinished("cancelled", null));
                    NfcViewModel.trackEvent(flow, new NFCFinished("cancelled"));
                    NfcViewModel.trackEvent(flow, new NFCProcessFinished());
                    NfcViewModel.trackEvent(flow, new VIZProcessStarted());
                }
                // Only this branch counts an access control error. Case 11 also resets and goes
                // back, but skips the count.
                readIdDataRepository.increaseAccessControlErrorCount();
                readIdDataRepository.resetData(false, false);
                Class fragmentClass = viewModel.fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.VIZ);
                // If no fragment class is registered for VIZ, nothing is navigated. The events and
                // reset above still take effect.
                if (fragmentClass != null) {
                    // The view model's current attempts value travels with the back request.
                    viewModel.getNavigateTo().invoke(new NavigationRequest.BackToFragment(fragmentClass, viewModel.attempts));
                    break;
                }
                break;
            case 1:
                this.this$0.skipReading();
                break;
            case 2:
                NfcViewModel viewModel3 = this.this$0.getViewModel();
                viewModel3.getNavigateTo().invoke(new NavigationRequest.CancelWithFailure(FailureReason.USER_CANCELLED, true, viewModel3.attempts));
                break;
            case 3:
                this.this$0.skipReading();
                break;
            case 4:
                NfcViewModel viewModel4 = this.this$0.getViewModel();
                viewModel4.getNavigateTo().invoke(new NavigationRequest.CancelWithFailure(FailureReason.USER_CANCELLED, true, viewModel4.attempts));
                break;
            case 5:
                // preventChipSupportDialog is set before reading restarts. initViews runs only
                // while getView() is non-null, which is not the case before the view is created or
                // after it is destroyed; startReading runs either way.
                NfcReadFragment fragment2 = this.this$0;
                fragment2.getViewModel().preventChipSupportDialog = true;
                if (fragment2.getView() != null) {
                    fragment2.initViews();
                }
                fragment2.startReading();
                break;
            case 6:
                this.this$0.skipReading();
                break;
            case 7:
                NfcViewModel viewModel5 = this.this$0.getViewModel();
                viewModel5.getNavigateTo().invoke(new NavigationRequest.CancelWithFailure(FailureReason.USER_CANCELLED, true, viewModel5.attempts));
                break;
            case 8:
                this.this$0.startReading();
                break;
            case 9:
                NfcReadFragment fragment3 = this.this$0;
                // toggleBottomSheet(true) is called before startReading, the same call NfcAction
                // makes for any id other than 0.
                fragment3.toggleBottomSheet(true);
                fragment3.startReading();
                break;
            case 10:
                this.this$0.skipReading();
                break;
            case 11:
                NfcViewModel viewModel6 = this.this$0.getViewModel();
                ReadIDDataRepository readIdDataRepository2 = viewModel6.readIdDataRepository;
                Flow flow2 = readIdDataRepository2.getFlow();
                if (flow2 != null) {
                    NfcViewModel.trackEvent(flow2, new NFCReadProcessFinished("cancelled", null));
                    NfcViewModel.trackEvent(flow2, new NFCFinished("cancelled"));
                    NfcViewModel.trackEvent(flow2, new NFCProcessFinished());
                    NfcViewModel.trackEvent(flow2, new VIZProcessStarted());
                }
                // Differs from case 0: the second resetData argument is true, no access control
                // error is counted, and navigation goes to the DOCUMENT_SELECTION fragment class
                // instead of VIZ.
                readIdDataRepository2.resetData(false, true);
                Class fragmentClass2 = viewModel6.fragmentClassRepository.getFragmentClass(ReflectionUtils.VIZ.DOCUMENT_SELECTION);
                if (fragmentClass2 != null) {
                    viewModel6.getNavigateTo().invoke(new NavigationRequest.BackToFragment(fragmentClass2, viewModel6.attempts));
                    break;
                }
                break;
            case 12:
                NfcViewModel viewModel7 = this.this$0.getViewModel();
                viewModel7.getNavigateTo().invoke(new NavigationRequest.CancelWithFailure(FailureReason.USER_CANCELLED, true, viewModel7.attempts));
                break;
            case 13:
                // getActivity() can be null when the fragment is not attached. The log line is
                // written before the check, so it appears even then.
                Context activity = this.this$0.getActivity();
                LogUtils.INSTANCE.i("nfc_read", "Open NFC settings");
                if (activity != null) {
                    // If no activity handles the NFC settings action, the wireless settings screen
                    // is opened instead. That second startActivity sits outside the try, so an
                    // exception it throws goes to the caller.
                    try {
                        activity.startActivity(new Intent("android.settings.NFC_SETTINGS"));
                        break;
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                        break;
                    }
                }
                break;
            default:
                NfcViewModel viewModel8 = this.this$0.getViewModel();
                viewModel8.getNavigateTo().invoke(new NavigationRequest.CancelWithFailure(FailureReason.USER_CANCELLED, true, viewModel8.attempts));
                break;
        }
    }
}
