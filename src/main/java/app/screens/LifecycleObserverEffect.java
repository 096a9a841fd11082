package app.screens;

import app.ui.ObserverRemover;

import android.content.Context;

import androidx.lifecycle.x_2;

import app.viewmodel2.MainViewModel;

import o1.e0_2;
import o1.u0_2;

/**
 * Body of a DisposableEffect that registers a lifecycle observer tied to the context, view model
 * and state.
 */
public final class LifecycleObserverEffect implements ee.c_2 {

    public final x_2 $lifecycleOwner;
    public final Context $context;
    public final MainViewModel $viewModel;
    public final u0_2 $state;

    public LifecycleObserverEffect(x_2 lifecycleOwner, Context context, MainViewModel mainViewModel, u0_2 state) {
        this.$lifecycleOwner = lifecycleOwner;
        this.$context = context;
        this.$viewModel = mainViewModel;
        this.$state = state;
    }

    @Override
    public final Object h(Object obj) {
        fe.j.e((e0_2) obj, "$this$DisposableEffect");

        LifecycleEventHandler observer = new LifecycleEventHandler(this.$context, this.$viewModel, this.$state, 0);
        x_2 lifecycleOwner = this.$lifecycleOwner;
        lifecycleOwner.getLifecycle().a(observer);

        // The result keeps the same owner and observer instance that were added, so disposal acts
        // on exactly that pair.
        return new ObserverRemover(5, lifecycleOwner, observer);
    }
}
