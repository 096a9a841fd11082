/*
 * Holds three deferred actions of the NFC read fragment, chosen by the constructor's kind. Kind 0
 * clears the error flag and reapplies the process state from the view model's current UI state.
 * Kind 1 decides after a read whether to open the NFC result screen or finish the flow. Any other
 * kind clears the pending chip read flag.
 */
package app.nfc.ui;

import com.pelmelin.core.events.NFCProcessFinished;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.flows.base.NFCFlowInterface;
import com.pelmelin.core.fragments.Finish;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.core.utils.NavigationRequest;
import com.pelmelin.nfc.flows.base.NFCFlow;
import com.pelmelin.nfc.results.NFCResult;
import com.pelmelin.nfc.utils.FlowExtensionsKt;

import nl.galtatia.mrtd.model.ReadIDSession;

import app.nfc3.NfcResultFragment;
import app.nfc4.NfcViewModel;
import app.nfc4.UiState;

import app.ui.support.UiStateBase;

/**
 * Deferred actions of the NFC read screen; {@link #kind} selects the action.
 */
public final class NfcRunnable implements Runnable {
    public final int kind;
    public final NfcReadFragment fragment;

    public NfcRunnable(NfcReadFragment nfcReadFragment, int i) {
        this.kind = i;
        this.fragment = nfcReadFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NfcReadFragment nfcReadFragment = this.fragment;
                // The flag is cleared first, so updateReadState runs with errorShown already
                // false. A null UI state or process state leaves the flag change as the only
                // effect.
                nfcReadFragment.errorShown = false;
                UiState uiState = nfcReadFragment.getViewModel().uiStateData.getValue();
                if (uiState != null) {
                    UiStateBase processState = uiState.processState;
                    if (processState != null) {
                        nfcReadFragment.updateReadState(processState);
                    }
                }
                return;
            case 1:
                NfcViewModel nfcViewModel = this.fragment.getViewModel();
                ReadIDDataRepository readIDDataRepository = nfcViewModel.readIdData;
                Flow flow = readIDDataRepository.getFlow();
                // Without a flow, nothing is tracked and no navigation is requested.
                if (flow != null) {
                    ReadIDSession readIDSession = readIDDataRepository.getReadIDSession();
                    NFCResult nFCResult = readIDDataRepository.getResult(NFCResult.class);
                    boolean showResult = false;
                    // The result screen is chosen only for an NFCFlowInterface flow that wants the
                    // NFC result and meets one more condition. Either it has result data for this
                    // session and result, or it is an NFCFlow whose result screen configuration
                    // asks for the security result.
                    if ((flow instanceof NFCFlowInterface) && ((NFCFlowInterface) flow).shouldShowNFCResult() && (FlowExtensionsKt.hasNFCResultData(flow, readIDSession, nFCResult) || ((flow instanceof NFCFlow) && ((NFCFlow) flow).getNFCResultScreenConfiguration().shouldShowSecurityResult()))) {
                        showResult = true;
                    }
                    if (showResult) {
                        nfcViewModel.getNavigateTo().invoke(new NavigationRequest.NextToFragment(NfcResultFragment.class));
                        return;
                    }
                    // NFCProcessFinished is tracked only on the path to Finish; the result screen
                    // path does not track it here.
                    NfcViewModel.trackEvent(flow, new NFCProcessFinished());
                    nfcViewModel.getNavigateTo().invoke(new NavigationRequest.NextToFragment(Finish.class));
                    return;
                }
                return;
            default:
                // Only this flag changes; no navigation or state update follows.
                this.fragment.chipReadPending = false;
                return;
        }
    }
}
