/*
 * Handles clicks on the dialog buttons of the NFC read screen. One listener class serves every
 * button, and the integer given to the constructor chooses the action. Each action works through
 * the fragment or its view model. Some skip reading, some cancel the flow with a user-cancelled
 * failure, some start reading again, one opens the device NFC settings, and two drop the chip
 * read, track a cancelled NFC sequence and navigate back to an earlier screen. The button index
 * passed to onClick is ignored, so only the kind set at construction decides what happens.
 */
package app.nfc.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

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

import app.nfc.flow.NfcStep;
import app.nfc4.NfcViewModel;
import app.nfc4.UiState;

/**
 * Dialog button handlers of the NFC read screen; {@link #kind} selects the action.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction. Values 0 to 13 have their own cases, and any other value, negative
     * ones included, runs the default branch.
     */
    public final int kind;
    public final NfcReadFragment fragment;

    public DialogClickListener(NfcReadFragment nfcReadFragment, int i) {
        this.kind = i;
        this.fragment = nfcReadFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kinds 0, 1, 5 and 8 all call skipReading. Kinds 2, 4, 6, 9 and 13 all send the same
        // user-cancelled failure, carrying the view model's current readAttempts and the false
        // flag unchanged.
        switch (this.kind) {
            case 0:
                this.fragment.skipReading();
                return;
            case 1:
                this.fragment.skipReading();
                return;
            case 2:
                NfcViewModel nfcViewModel = this.fragment.getViewModel();
                nfcViewModel.getNavigateTo().invoke(new NavigationRequest.CancelWithFailure(FailureReason.USER_CANCELLED, false, nfcViewModel.readAttempts));
                return;
            case 3:
                NfcViewModel nfcViewModel2 = this.fragment.getViewModel();
                ReadIDDataRepository readIDDataRepository = nfcViewModel2.readIdData;
                Flow flow = readIDDataRepository.getFlow();
                // The events are tracked only when the repository has a flow, but the reset and
                // navigation below run either way. The order is: read process finished, NFC
                // finished, NFC process finished, then VIZ process started.
                if (flow != null) {
                    NfcViewModel.trackEvent(flow, new NFCReadProcessFinished("cancelled", null));
                    NfcViewModel.trackEvent(flow, new NFCFinished("cancelled"));
                    NfcViewModel.trackEvent(flow, new NFCProcessFinished());
                    NfcViewModel.trackEvent(flow, new VIZProcessStarted());
                }
                // The data is reset before navigating, with the second flag true here. The default
                // branch passes false instead, after it counts an access control error.
                readIDDataRepository.resetData(false, true);
                Class fragmentClass = nfcViewModel2.fragmentClasses.getFragmentClass(ReflectionUtils.VIZ.DOCUMENT_SELECTION);
                // If no fragment class is registered for document selection, the reset has still
                // happened but the screen does not change.
                if (fragmentClass != null) {
                    nfcViewModel2.getNavigateTo().invoke(new NavigationRequest.BackToFragment(fragmentClass, nfcViewModel2.readAttempts));
                }
                return;
            case 4:
                NfcViewModel nfcViewModel3 = this.fragment.getViewModel();
                nfcViewModel3.getNavigateTo().invoke(new NavigationRequest.CancelWithFailure(FailureReason.USER_CANCELLED, false, nfcViewModel3.readAttempts));
                return;
            case 5:
                this.fragment.skipReading();
                return;
            case 6:
                NfcViewModel nfcViewModel4 = this.fragment.getViewModel();
                nfcViewModel4.getNavigateTo().invoke(new NavigationRequest.CancelWithFailure(FailureReason.USER_CANCELLED, false, nfcViewModel4.readAttempts));
                return;
            case 7:
                // The flag is set before setupViews and startReading, so both run with it already
                // true.
                this.fragment.getViewModel().preventChipSupportDialog = true;
                // Without a view the views are not rebuilt, but reading still starts.
                if (this.fragment.getView() != null) {
                    this.fragment.setupViews();
                }
                this.fragment.startReading();
                return;
            case 8:
                this.fragment.skipReading();
                return;
            case 9:
                NfcViewModel nfcViewModel5 = this.fragment.getViewModel();
                nfcViewModel5.getNavigateTo().invoke(new NavigationRequest.CancelWithFailure(FailureReason.USER_CANCELLED, false, nfcViewModel5.readAttempts));
                return;
            case 10:
                NfcReadFragment readFragment = this.fragment;
                if (readFragment.getViewModel().showNfcInstructions) {
                    NfcViewModel nfcViewModel6 = readFragment.getViewModel();
                    // Only when instructions are enabled does the UI state move to the ANIMATION
                    // step before reading starts. The remaining copy arguments, including 508, are
                    // passed as written.
                    nfcViewModel6.setUiState(UiState.copy(nfcViewModel6.currentUiState(), NfcStep.ANIMATION, nfcViewModel6.buildUiState(), false, false, false, false, null, null, null, 508));
                }
                readFragment.startReading();
                return;
            case 11:
                this.fragment.startReading();
                return;
            case 12:
                // getActivity returns null when the fragment is not attached to an activity; the
                // log line is then the only effect.
                Context it = this.fragment.getActivity();
                LogUtils.INSTANCE.i("nfc_read", "Open NFC settings");
                if (it != null) {
                    // Tries the NFC settings screen first and falls back to the wireless settings
                    // screen only on ActivityNotFoundException. An exception from the fallback
                    // call is not caught here and leaves onClick.
                    try {
                        it.startActivity(new Intent("android.settings.NFC_SETTINGS"));
                    } catch (ActivityNotFoundException unused) {
                        it.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                    }
                    return;
                }
                return;
            case 13:
                NfcViewModel nfcViewModel7 = this.fragment.getViewModel();
                nfcViewModel7.getNavigateTo().invoke(new NavigationRequest.CancelWithFailure(FailureReason.USER_CANCELLED, false, nfcViewModel7.readAttempts));
                return;
            default:
                // Like kind 3, this tracks the same four events when a flow exists. It also raises
                // the access control error count and resets with both flags false, and it returns
                // to the VIZ fragment rather than to document selection.
                NfcViewModel nfcViewModel8 = this.fragment.getViewModel();
                ReadIDDataRepository readIDDataRepository3 = nfcViewModel8.readIdData;
                Flow flow2 = readIDDataRepository3.getFlow();
                if (flow2 != null) {
                    NfcViewModel.trackEvent(flow2, new NFCReadProcessFinished("cancelled", null));
                    NfcViewModel.trackEvent(flow2, new NFCFinished("cancelled"));
                    NfcViewModel.trackEvent(flow2, new NFCProcessFinished());
                    NfcViewModel.trackEvent(flow2, new VIZProcessStarted());
                }
                readIDDataRepository3.increaseAccessControlErrorCount();
                readIDDataRepository3.resetData(false, false);
                Class fragmentClass3 = nfcViewModel8.fragmentClasses.getFragmentClass(ReflectionUtils.VIZ.VIZ);
                // Without a registered VIZ fragment class, the count and reset still take effect
                // but no navigation is requested.
                if (fragmentClass3 == null) {
                    return;
                }
                nfcViewModel8.getNavigateTo().invoke(new NavigationRequest.BackToFragment(fragmentClass3, nfcViewModel8.readAttempts));
                return;
        }
    }
}
