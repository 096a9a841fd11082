/*
 * Shows a result page of capture details. The fragment's own `CaptureDetailsViewModel` supplies a
 * capture list, and each new value reaches a `CallbackDispatcher` bound to this fragment through a
 * kind 0 `ForwardingObserver`. The start event is tracked on every resume.
 */
package app.readid.viz;


import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.MutableLiveData;

import com.pelmelin.core.fragments.BaseResultPageFragment;

import app.capture.CaptureDetailsViewModel;

import app.animation.CallbackDispatcher;



import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class VizPerformanceResultFragment extends BaseResultPageFragment {
    public final ViewModelLazy viewModel$delegate;

    public VizPerformanceResultFragment() {
        // The view model belongs to this fragment.
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CaptureDetailsViewModel.class), (Function0) () -> getViewModelStore(),
                (Function0) () -> getDefaultViewModelProviderFactory(), (Function0) () -> getDefaultViewModelCreationExtras());
    }

    @Override
    public final String getScreenName() {
        return "viz_performance_result";
    }

    @Override
    public final void onResume() {
        // Tracked before the base `onResume`, so every return to this page counts as a new start.
        trackFragmentStartedEvent();
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        MutableLiveData captureList = ((CaptureDetailsViewModel) this.viewModel$delegate.getValue()).captureList;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Kind 0 of `ForwardingObserver` casts to `CallbackDispatcher`, which matches this
        // callback.
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(3, this);
        // Observed with the view lifecycle, so no list update arrives after the view is destroyed.
        captureList.observe(viewLifecycleOwner, new ForwardingObserver(callbackDispatcher, 0));
    }
}
