package app.nfc3;

import app.nfc.flow.NfcResultSecurityViewModel;
import app.animation.CallbackDispatcher;
import app.readid.viz.ForwardingObserver;
import app.ui.ComposeLambda;
import app.ui2.NavigationLambda;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.x_2;

import android.os.Bundle;
import android.view.View;

import com.pelmelin.core.fragments.BaseResultPageFragment;
import com.pelmelin.core.fragments.ViewModelStoreProvider;

import app.support.lf_2;

/**
 * Single result page whose content comes from the items of NfcResultSecurityViewModel.
 */
public final class NfcSecurityResultFragment extends BaseResultPageFragment {
    public final b1_2 viewModel$delegate;

    public NfcSecurityResultFragment() {
        NavigationLambda ownerProducer = new NavigationLambda(9, this);
        qd.f_2 ownerLazy = lf_2.a(qd.g_2.NONE, new NavigationLambda(10, ownerProducer));
        fe.e_2 viewModelClass = fe.u_2.a(NfcResultSecurityViewModel.class);
        ViewModelStoreProvider storeProducer = new ViewModelStoreProvider(ownerLazy, 26);
        ViewModelStoreProvider extrasProducer = new ViewModelStoreProvider(ownerLazy, 27);
        ComposeLambda factoryProducer = new ComposeLambda(24, this, ownerLazy);
        // The producers share ownerLazy, following the same pattern as NfcResultFragment.
        this.viewModel$delegate = new b1_2(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final String getScreenName() {
        return "nfc_security_result";
    }

    @Override
    public final void onResume() {
        // The start event is tracked before super.onResume, on every resume.
        trackFragmentStartedEvent();
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        fe.j.e(view, "view");
        super.onViewCreated(view, bundle);
        f0_2 items = ((NfcResultSecurityViewModel) this.viewModel$delegate.getValue()).items;
        x_2 viewLifecycleOwner = getViewLifecycleOwner();
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(17, this);
        // Observation is tied to the view lifecycle owner rather than the fragment, so each
        // recreated view registers its own observer.
        items.e(viewLifecycleOwner, new ForwardingObserver(callbackDispatcher, 8));
    }
}
