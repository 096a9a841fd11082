/*
 * Result page for NFC data: it obtains an NfcResultViewModel lazily through a ViewModelLazy whose
 * store, factory and creation extras all come from an owner held in the lazy stateHolder. Once its
 * view is created, it observes the model's pageItems for as long as that view exists.
 */
package app.nfc3;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.pelmelin.core.fragments.BaseResultPageFragment;

import app.animation.CallbackDispatcher;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import app.ui2.NavigationLambda;

import app.nfc.flow.NfcResultViewModel;

import app.readid.viz.ForwardingObserver;

public final class NfcDataResultFragment extends BaseResultPageFragment {

    public final ViewModelLazy viewModel;

    public NfcDataResultFragment() {
        NavigationLambda callback = new NavigationLambda(13, this);
        // LazyThreadSafetyMode.NONE skips locking, so the owner must be resolved from only one
        // thread.
        Lazy stateHolder = LazyKt.lazy(LazyThreadSafetyMode.NONE, new NavigationLambda(14, callback));
        // The owner's own factory, else this fragment's.
        Function0 factoryProducer = () -> stateHolder.getValue() instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) stateHolder.getValue()).getDefaultViewModelProviderFactory() : getDefaultViewModelProviderFactory();
        // Supplier mode 0 gives the owner's ViewModelStore and mode 1 its creation extras; the
        // model is created on the first getValue call.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NfcResultViewModel.class), new ViewModelOwnerSupplier(stateHolder, 0), factoryProducer, new ViewModelOwnerSupplier(stateHolder, 1));
    }

    @Override
    public final void onResume() {
        // The start event is tracked before the superclass's onResume runs.
        trackFragmentStartedEvent();
        super.onResume();
    }

    @Override
    public final String getScreenName() {
        return "nfc_data_result";
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        LiveData flow = ((NfcResultViewModel) this.viewModel.getValue()).pageItems;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Observing with the view lifecycle owner ends delivery when the view is destroyed, so a
        // recreated view registers a fresh observer.
        flow.observe(viewLifecycleOwner, new ForwardingObserver(new CallbackDispatcher(18, this), 9));
    }
}
