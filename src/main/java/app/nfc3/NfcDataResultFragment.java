package app.nfc3;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.f0_2;

import com.pelmelin.core.fragments.BaseResultPageFragment;

import app.ui.ComposeLambda;

import app.animation.CallbackDispatcher;

import app.core.ReflectionHelper;

import lazy.LazyMode;
import lazy.ViewModelStateHolder;

import app.ui2.NavigationLambda;

import app.nfc.flow.NfcResultViewModel;

import app.readid.viz.ForwardingObserver;

import support.LazyFactory;

public final class NfcDataResultFragment extends BaseResultPageFragment {

    public final ViewModelLazy viewModel;

    /**
     * The ViewModel is created lazily; its store (mode 0) and extras (mode 1) both come from the
     * same holder, so they belong to one owner.
     */
    public NfcDataResultFragment() {
        NavigationLambda callback = new NavigationLambda(13, this);
        ViewModelStateHolder stateHolder = LazyFactory.lazy(LazyMode.NONE, new NavigationLambda(14, callback));
        this.viewModel = new ViewModelLazy(ReflectionHelper.asClassRef(NfcResultViewModel.class), new ViewModelOwnerSupplier(stateHolder, 0), new ComposeLambda(26, this, stateHolder), new ViewModelOwnerSupplier(stateHolder, 1));
    }

    @Override
    public final void onResume() {
        // The start event is tracked before the base class resumes.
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
        f0_2 flow = ((NfcResultViewModel) this.viewModel.getValue()).pageItems;
        // The view's lifecycle owner is passed rather than the fragment, so the subscription
        // follows the view and is set up again with each new view.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        flow.e(viewLifecycleOwner, new ForwardingObserver(new CallbackDispatcher(18, this), 9));
    }
}
