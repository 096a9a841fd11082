package app.readid.viz;

import app.ui.TaskDispatcher;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.f0_2;

import com.pelmelin.core.fragments.BaseResultPageFragment;
import com.pelmelin.core.fragments.ViewModelStoreProvider;

import app.capture.CaptureDetailsViewModel;

import app.animation.CallbackDispatcher;

import app.support.lf_2;

import app.ui.ComposeLambda;

public final class VizPerformanceResultFragment extends BaseResultPageFragment {
    public final ViewModelLazy viewModel$delegate;

    /**
     * Only the lazy holder is built here. The view model itself is resolved on the first getValue,
     * which happens in onViewCreated.
     */
    public VizPerformanceResultFragment() {
        TaskDispatcher taskDispatcher = new TaskDispatcher(27, this);
        final qd.f_2 holder = lf_2.a(qd.g_2.NONE, new TaskDispatcher(28, taskDispatcher));
        fe.e_2 classRef = fe.u_2.a(CaptureDetailsViewModel.class);
        ViewModelStoreProvider viewModelStoreProvider = new ViewModelStoreProvider(holder, 24);
        ViewModelStoreProvider viewModelStoreProvider2 = new ViewModelStoreProvider(holder, 25);
        ComposeLambda composeLambda = new ComposeLambda(8, this, holder);
        this.viewModel$delegate = new ViewModelLazy(classRef, viewModelStoreProvider, composeLambda, viewModelStoreProvider2);
    }

    @Override
    public final String getScreenName() {
        return "viz_performance_result";
    }

    @Override
    public final void onResume() {
        // The start event is tracked before super.onResume, so it is recorded on every resume, not
        // only on the first.
        trackFragmentStartedEvent();
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        fe.j.e(view, "view");
        super.onViewCreated(view, bundle);
        f0_2 captureList = ((CaptureDetailsViewModel) this.viewModel$delegate.getValue()).captureList;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(3, this);
        // Each captureList update goes through a kind 0 ForwardingObserver to the dispatcher. The
        // observer is registered against the view's lifecycle owner, not the fragment's.
        captureList.e(viewLifecycleOwner, new ForwardingObserver(callbackDispatcher, 0));
    }
}
