/*
 * Serves as the body of a Compose DisposableEffect. Each time it runs, it adds a new
 * LifecycleEventHandler, built from the context, main view model and state, to the lifecycle of
 * the captured owner. It returns an ObserverRemover built from that same owner and observer as the
 * effect's dispose result.
 */
package app.screens;

import app.ui.ObserverRemover;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.viewmodel2.MainViewModel;


public final class LifecycleObserverEffect implements Function1 {

    public final LifecycleOwner $lifecycleOwner;
    public final Context $context;
    public final MainViewModel $viewModel;
    public final MutableState $state;

    public LifecycleObserverEffect(LifecycleOwner lifecycleOwner, Context context, MainViewModel mainViewModel, MutableState state) {
        this.$lifecycleOwner = lifecycleOwner;
        this.$context = context;
        this.$viewModel = mainViewModel;
        this.$state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        // The scope is only checked for null and is not used otherwise.
        Intrinsics.checkNotNullParameter((DisposableEffectScope) obj, "$this$DisposableEffect");

        // A fresh observer is created on each run, so each add is paired with the remover returned
        // for that observer.
        LifecycleEventHandler observer = new LifecycleEventHandler(this.$context, this.$viewModel, this.$state, 0);
        LifecycleOwner lifecycleOwner = this.$lifecycleOwner;
        lifecycleOwner.getLifecycle().addObserver(observer);

        return new ObserverRemover(5, lifecycleOwner, observer);
    }
}
