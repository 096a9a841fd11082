package app.serial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewParent;

import androidx.fragment.app.m0_2;
import androidx.lifecycle.h1_2;
import androidx.lifecycle.v0_2;

import document.scan.LineSegment;
import document.scan.MrzUtils;

import app.readid.config.NfcFlowSettings;
import app.readid.viz.ManualInputCanFragment;
import app.readid.viz.ManualInputMrzFragment;

import app.screens2.AboutFragment;
import app.screens2.CallToActionFragment;
import app.screens2.WelcomeFragment;

import app.viewmodel2.MainUiState;
import app.viewmodel2.MainViewModel;
import app.viewmodel2.ScanCounterViewModel;
import app.viewmodel2.UiState;

import app.codec.serializers.n0_2;

import com.pelmelin.core.composables.ScreenFragmentState;
import com.pelmelin.demo.app.viewmodels.ViewModelUtilsKt;
import com.pelmelin.nfc.flows.NFCWithAccessControlFlow;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;

import nl.galtatia.nfcjmrtd.NfcReader;

import o1.d2_2;
import o1.p0_2;

import qd.y;

import te.e0_2;

/**
 * A deferred no-argument action chosen by kind. The receiver must have the type that branch casts
 * to, or the cast throws.
 */
public final class DeferredAction implements ee.a_2 {
    public final int kind;
    public final Object receiver;

    public DeferredAction(int i, Object obj) {
        this.kind = i;
        this.receiver = obj;
    }

    @Override
    public final Object a() {
        try {
            int kind = this.kind;
            Object receiver = this.receiver;
            switch (kind) {
                case 0:
                    GeneratedDescriptor generatedDescriptor = (GeneratedDescriptor) receiver;
                    return n0_2.d(generatedDescriptor, generatedDescriptor.typeParameters);
                case 1:
                    return v0_2.h((h1_2) receiver);
                case 2:
                    ((ScreenFragmentState) ((d2_2) receiver).getValue()).getHeaderBackClickListener().a();
                    return y.a;
                case 3:
                    LineSegment segment = (LineSegment) receiver;
                    // Both endpoints are put in homogeneous form, with 1.0 as the third component,
                    // before MrzUtils.cross.
                    return MrzUtils.cross(
                            new double[]{segment.x1, segment.y1, 1.0d},
                            new double[]{segment.x2, segment.y2, 1.0d});
                case 4:
                    e6.a_2 windowExtensionsHelper = (e6.a_2) receiver;
                    // Yields true only when both classes load and getWindowExtensions is public
                    // and returns exactly WindowExtensions. A missing class or method throws
                    // instead of yielding false.
                    Class loadClass = windowExtensionsHelper.a.loadClass(
                            "androidx.window.extensions.WindowExtensionsProvider");
                    fe.j.d(loadClass, "loadClass(...)");
                    Method getWindowExtensionsMethod = loadClass.getDeclaredMethod(
                            "getWindowExtensions");
                    Class loadClass2 = windowExtensionsHelper.a.loadClass(
                            "androidx.window.extensions.WindowExtensions");
                    fe.j.d(loadClass2, "loadClass(...)");
                    fe.j.b(getWindowExtensionsMethod);
                    return getWindowExtensionsMethod.getReturnType().equals(loadClass2) && Modifier.isPublic(
                            getWindowExtensionsMethod.getModifiers());
                case 5:
                    ManualInputCanFragment manualInputCanFragment = (ManualInputCanFragment) receiver;
                    m0_2 parentFragment = manualInputCanFragment.requireParentFragment();
                    fe.j.d(parentFragment, "requireParentFragment(...)");
                    return parentFragment;
                case 6:
                    ManualInputMrzFragment manualInputMrzFragment = (ManualInputMrzFragment) receiver;
                    m0_2 parentFragment2 = manualInputMrzFragment.requireParentFragment();
                    fe.j.d(parentFragment2, "requireParentFragment(...)");
                    return parentFragment2;
                case 7:
                    f6.h_2 version = (f6.h_2) receiver;
                    // Packs a, b and c into 32-bit slots, with a highest. For example, 1, 2, 3
                    // gives 1<<64 | 2<<32 | 3. Parts outside 0 to 2^32-1 overlap the neighbouring
                    // slot.
                    return BigInteger.valueOf(version.a).shiftLeft(32).or(BigInteger.valueOf(version.b)).shiftLeft(32).or(BigInteger.valueOf(version.c));
                case 8:
                    ((NfcReader) receiver).stop(false);
                    return y.a;
                case 9:
                    k1.n_2 contextHolder = (k1.n_2) receiver;
                    return new NfcFlowSettings((Context) contextHolder.b);
                case 10:
                    return (ViewParent) receiver;
                case 11:
                    ScanCounterViewModel scanCounterViewModel = (ScanCounterViewModel) receiver;
                    NFCWithAccessControlFlow nFCWithAccessControlFlow = ViewModelUtilsKt.createNfcAccessControlFlow(
                            scanCounterViewModel.preferencesRepository);
                    // The access-control flow is built once. The loop rereads the state and
                    // rebuilds the new value until stateFlow.g accepts the pair.
                    while (true) {
                        e0_2 stateFlow = scanCounterViewModel.uiStateFlow;
                        Object current = stateFlow.getValue();
                        boolean dialogValue = ((UiState) current).showInAppReviewDialog;
                        UiState uIState = new UiState(dialogValue, nFCWithAccessControlFlow);
                        if (stateFlow.g(current, uIState)) {
                            return y.a;
                        }
                    }
                case 12:
                    e0_2 mainUiStateFlow = ((MainViewModel) receiver).uiState;
                    // Retries with a freshly read state until mainUiStateFlow.g accepts the pair.
                    while (true) {
                        Object current = mainUiStateFlow.getValue();
                        MainUiState uiState = MainUiState.copyState((MainUiState) current, false, false, null, false, 29);
                        if (mainUiStateFlow.g(current, uiState)) {
                            return y.a;
                        }
                    }
                case 13:
                    Activity activity = (Activity) receiver;
                    // A null activity is allowed and does nothing.
                    if (activity != null) {
                        activity.finish();
                    }
                    return y.a;
                case 14:
                    ((AboutFragment) receiver).navigateTo(WelcomeFragment.class);
                    return y.a;
                case 15:
                    ((CallToActionFragment) receiver).navigateTo(WelcomeFragment.class);
                    return y.a;
                case 16:
                    return fe.j.g((Object[]) receiver);
                case 17:
                    t5.f_2 owner = (t5.f_2) receiver;
                    owner.getLifecycle().a(new t5.a_2(owner, 0));
                    return y.a;
                default:
                    return o1.d_2.H(((String) receiver).length(), p0_2.f);
            }
        } catch (Throwable throwable) {
            // The caught Throwable is rethrown unchanged, not wrapped. The outer throw is never
            // reached because sneakyThrow always throws.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
