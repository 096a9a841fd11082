package app.readid.viz;

import app.ui.ComposeLambda;
import ui.FactoryProducerLambda;

import app.animation.CallbackDispatcher;

import app.capture.CaptureSummaryViewModel;

import app.support.lf_2;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.f0_2;

import com.pelmelin.core.fragments.BaseResultPageFragment;
import com.pelmelin.core.fragments.ViewModelStoreProvider;

/**
 * Result page for captured photos, backed by CaptureSummaryViewModel.
 */
public final class VizPhotosResultFragment extends BaseResultPageFragment {
    public final ViewModelLazy viewModel;

    public VizPhotosResultFragment() {
        ComposeLambda composeLambda = new ComposeLambda(15, this);
        qd.f_2 lazyOwner = lf_2.a(qd.g_2.NONE, new ComposeLambda(16, composeLambda));
        fe.e_2 viewModelClass = fe.u_2.a(CaptureSummaryViewModel.class);
        ViewModelStoreProvider storeProducer = new ViewModelStoreProvider(lazyOwner, 10);
        ViewModelStoreProvider extrasProducer = new ViewModelStoreProvider(lazyOwner, 11);
        FactoryProducerLambda factoryProducer = new FactoryProducerLambda(12, this, lazyOwner);
        this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public String getScreenName() {
        return "viz_photos_result";
    }

    /**
     * The started event is logged on every resume, before the superclass handler, so returning to
     * this page logs it again.
     */
    @Override
    public void onResume() {
        trackFragmentStartedEvent();
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        f0_2 liveData = ((CaptureSummaryViewModel) this.viewModel.getValue()).resultItems;
        // Bound to the view's lifecycle, so observation ends with the view.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        liveData.e(viewLifecycleOwner, new ForwardingObserver(new CallbackDispatcher(4, this), 3));
    }
}
