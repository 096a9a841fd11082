/*
 * Zero-argument action whose behaviour is chosen by kind, with receiver cast to whatever that kind
 * needs. GeneratedDescriptor uses kind 0 for its lazily computed hash and kind 16 to walk its
 * element names. Some kinds act on a screen, reader or view model and return Unit, and others
 * compute and return a value. Unhandled kinds throw IllegalArgumentException. Every throwable from
 * any branch leaves through sneakyThrow as the same object.
 */
package app.serial;

import android.app.Activity;
import android.view.ViewParent;

import androidx.compose.runtime.State;
import androidx.fragment.app.Fragment;

import document.scan.LineSegment;
import document.scan.MrzUtils;

import app.di.ServiceLocator;
import app.readid.config.NfcFlowSettings;

import app.screens2.AboutFragment;
import app.screens2.CallToActionFragment;
import app.screens2.WelcomeFragment;

import app.viewmodel2.MainUiState;
import app.viewmodel2.MainViewModel;
import app.viewmodel2.ScanCounterViewModel;
import app.viewmodel2.UiState;

import com.pelmelin.core.composables.ScreenFragmentState;
import com.pelmelin.demo.app.viewmodels.ViewModelUtilsKt;
import com.pelmelin.nfc.flows.NFCWithAccessControlFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;

import nl.galtatia.nfcjmrtd.NfcReader;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object receiver;

    public DeferredAction(int i, Object obj) {
        this.kind = i;
        this.receiver = obj;
    }

    @Override
    public final Object invoke() {
        try {
            int kind = this.kind;
            Object receiver = this.receiver;
            switch (kind) {
                case 0:
                    GeneratedDescriptor generatedDescriptor = (GeneratedDescriptor) receiver;
                    // The hash covers the descriptor together with its typeParameters array. The
                    // descriptor's Lazy calls this only once.
                    return PluginGeneratedSerialDescriptorKt.hashCodeImpl(generatedDescriptor, generatedDescriptor.typeParameters);
                case 2:
                    ((ScreenFragmentState) ((State) receiver).getValue()).getHeaderBackClickListener().invoke();
                    return Unit.INSTANCE;
                case 3:
                    LineSegment segment = (LineSegment) receiver;
                    // The two end points go out as 3-vectors with a third component of 1. For
                    // example, segment (0,0)-(2,2) becomes (0,0,1) and (2,2,1).
                    return MrzUtils.cross(
                            new double[]{segment.x1, segment.y1, 1.0d},
                            new double[]{segment.x2, segment.y2, 1.0d});
                case 5:
                    Fragment manualInputCanFragment = (Fragment) receiver;
                    // requireParentFragment throws IllegalStateException when there is no parent
                    // fragment, so kinds 5 and 6 work only for a fragment nested inside another.
                    Fragment parentFragment = manualInputCanFragment.requireParentFragment();
                    return parentFragment;
                case 6:
                    Fragment manualInputMrzFragment = (Fragment) receiver;
                    Fragment parentFragment2 = manualInputMrzFragment.requireParentFragment();
                    return parentFragment2;
                case 8:
                    ((NfcReader) receiver).stop(false);
                    return Unit.INSTANCE;
                case 9:
                    // Each invoke builds a new NfcFlowSettings from the locator's context.
                    return new NfcFlowSettings(((ServiceLocator) receiver).context);
                case 10:
                    // Nothing is converted. A receiver that is not a ViewParent throws
                    // ClassCastException, which the catch rethrows unchanged.
                    return (ViewParent) receiver;
                case 11:
                    ScanCounterViewModel scanCounterViewModel = (ScanCounterViewModel) receiver;
                    NFCWithAccessControlFlow nFCWithAccessControlFlow = ViewModelUtilsKt.createNfcAccessControlFlow(
                            scanCounterViewModel.preferencesRepository);
                    // The access-control flow is built once. The loop rereads the state and
                    // rebuilds the new value until stateFlow.compareAndSet accepts the pair.
                    while (true) {
                        MutableStateFlow stateFlow = scanCounterViewModel.uiStateFlow;
                        Object current = stateFlow.getValue();
                        boolean dialogValue = ((UiState) current).showInAppReviewDialog;
                        // showInAppReviewDialog comes from the state read in this pass, so a
                        // concurrent change to the dialog flag is kept and only the flow is
                        // replaced.
                        UiState uIState = new UiState(dialogValue, nFCWithAccessControlFlow);
                        if (stateFlow.compareAndSet(current, uIState)) {
                            return Unit.INSTANCE;
                        }
                    }
                case 12:
                    MutableStateFlow mainUiStateFlow = ((MainViewModel) receiver).uiState;
                    // Retries with a freshly read state until mainUiStateFlow.compareAndSet accepts the pair.
                    while (true) {
                        Object current = mainUiStateFlow.getValue();
                        MainUiState uiState = MainUiState.copyState((MainUiState) current, false, false, null, false, 29);
                        if (mainUiStateFlow.compareAndSet(current, uiState)) {
                            return Unit.INSTANCE;
                        }
                    }
                case 13:
                    Activity activity = (Activity) receiver;
                    // A null activity is ignored and Unit is still returned.
                    if (activity != null) {
                        activity.finish();
                    }
                    return Unit.INSTANCE;
                case 14:
                    ((AboutFragment) receiver).navigateTo(WelcomeFragment.class);
                    return Unit.INSTANCE;
                case 15:
                    ((CallToActionFragment) receiver).navigateTo(WelcomeFragment.class);
                    return Unit.INSTANCE;
                case 16:
                    // GeneratedDescriptor wraps this iterator in an IndexingIterable to pair each
                    // element name with its position.
                    return ArrayIteratorKt.iterator((Object[]) receiver);
                default:
                    // Kinds 1, 4, 7, 17 and the rest were lambdas of kotlinx.serialization,
                    // lifecycle, window, savedstate and compose, which those libraries hold.
                    throw new IllegalArgumentException("kind " + kind);
            }
        } catch (Throwable throwable) {
            // The catch also sees the IllegalArgumentException thrown by the default branch, which
            // leaves unchanged like any other throwable.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so no check runs and the given throwable itself
        // propagates. The method never returns normally, which is why the caller writes throw in
        // front of it.
        throw (T) thrown;
    }
}
