/*
 * Shows the security result page, driven by an NfcResultSecurityViewModel that is created lazily.
 * In onViewCreated the view model's items LiveData is observed against the view's lifecycle, and
 * each update goes through a ForwardingObserver to a CallbackDispatcher bound to this fragment.
 * The view model is wired as in NfcResultFragment, with ownerLazy shared by the store supplier,
 * the extras supplier and the factory lambda. Here the suppliers use indices 0 and 1 and the
 * NavigationLambda ids are 9 and 10.
 */
package app.nfc3;

import app.nfc.flow.NfcResultSecurityViewModel;
import app.animation.CallbackDispatcher;
import app.readid.viz.ForwardingObserver;
import app.ui2.NavigationLambda;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import android.os.Bundle;
import android.view.View;

import com.pelmelin.core.fragments.BaseResultPageFragment;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class NfcSecurityResultFragment extends BaseResultPageFragment {
    public final ViewModelLazy viewModel$delegate;

    public NfcSecurityResultFragment() {
        NavigationLambda ownerProducer = new NavigationLambda(9, this);
        // NONE means no locking on the first read of ownerLazy. After that first read, all three
        // producers see the same owner.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new NavigationLambda(10, ownerProducer));
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(NfcResultSecurityViewModel.class);
        ViewModelOwnerSupplier storeProducer = new ViewModelOwnerSupplier(ownerLazy, 0);
        ViewModelOwnerSupplier extrasProducer = new ViewModelOwnerSupplier(ownerLazy, 1);
        // The owner's own factory, else this fragment's.
        Function0 factoryProducer = () -> ownerLazy.getValue() instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) ownerLazy.getValue()).getDefaultViewModelProviderFactory() : getDefaultViewModelProviderFactory();
        this.viewModel$delegate = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final String getScreenName() {
        // The name is fixed, unlike NfcResultFragment, whose name depends on the current page.
        return "nfc_security_result";
    }

    @Override
    public final void onResume() {
        // The started event is recorded on every resume, before super.onResume() runs.
        trackFragmentStartedEvent();
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        LiveData items = ((NfcResultSecurityViewModel) this.viewModel$delegate.getValue()).items;
        // Observing with the view lifecycle owner, not the fragment, drops the observer when the
        // view is destroyed. A recreated view then gets one observer, not one per creation.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(17, this);
        items.observe(viewLifecycleOwner, new ForwardingObserver(callbackDispatcher, 8));
    }
}
