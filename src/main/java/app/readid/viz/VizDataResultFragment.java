package app.readid.viz;

import app.ui.ComposeLambda;
import ui.FactoryProducerLambda;

import app.animation.CallbackDispatcher;

import app.capture.MrzResultViewModel;

import app.support.lf_2;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.f0_2;

import com.pelmelin.core.fragments.BaseResultPageFragment;
import com.pelmelin.core.fragments.ViewModelStoreProvider;

/**
 * Result page backed by MrzResultViewModel.
 */
public final class VizDataResultFragment extends BaseResultPageFragment {
    public final ViewModelLazy viewModel;

    public VizDataResultFragment() {
        ComposeLambda composeLambda = new ComposeLambda(19, this);
        qd.f_2 lazyOwner = lf_2.a(qd.g_2.NONE, new ComposeLambda(20, composeLambda));
        fe.e_2 viewModelClass = fe.u_2.a(MrzResultViewModel.class);
        ViewModelStoreProvider storeProducer = new ViewModelStoreProvider(lazyOwner, 14);
        ViewModelStoreProvider extrasProducer = new ViewModelStoreProvider(lazyOwner, 16);
        FactoryProducerLambda factoryProducer = new FactoryProducerLambda(14, this, lazyOwner);
        this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public String getScreenName() {
        return "viz_data_result";
    }

    /**
     * The started event is logged on every resume, before the superclass handler, so it repeats
     * each time the page returns.
     */
    @Override
    public void onResume() {
        trackFragmentStartedEvent();
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        f0_2 liveData = ((MrzResultViewModel) this.viewModel.getValue()).resultList;
        // Bound to the view's lifecycle, so observation ends with the view.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        liveData.e(viewLifecycleOwner, new ForwardingObserver(new CallbackDispatcher(7, this), 5));
    }
}
