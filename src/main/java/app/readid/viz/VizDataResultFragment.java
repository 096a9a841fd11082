/*
 * A result page whose content comes from the resultList of its own MrzResultViewModel; each change
 * is forwarded to a CallbackDispatcher bound to this fragment, while the layout comes from the
 * base result page class.
 */
package app.readid.viz;


import app.animation.CallbackDispatcher;

import app.capture.MrzResultViewModel;


import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.MutableLiveData;

import com.pelmelin.core.fragments.BaseResultPageFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class VizDataResultFragment extends BaseResultPageFragment {
    public final ViewModelLazy viewModel;

    public VizDataResultFragment() {
        // The view model belongs to this fragment.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MrzResultViewModel.class), (Function0) () -> getViewModelStore(),
                (Function0) () -> getDefaultViewModelProviderFactory(), (Function0) () -> getDefaultViewModelCreationExtras());
    }

    @Override
    public String getScreenName() {
        return "viz_data_result";
    }

    @Override
    public void onResume() {
        // The started event is logged on every resume, before the base class's resume handling
        // runs.
        trackFragmentStartedEvent();
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Observed on the view lifecycle, so a recreated view subscribes again and LiveData
        // delivers the current list to the new observer.
        MutableLiveData liveData = ((MrzResultViewModel) this.viewModel.getValue()).resultList;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        liveData.observe(viewLifecycleOwner, new ForwardingObserver(new CallbackDispatcher(7, this), 5));
    }
}
