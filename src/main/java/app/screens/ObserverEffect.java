/*
 * Body of a DisposableEffect. It adds a lifecycle observer to the given owner and returns an
 * ObserverRemover that takes it off again on dispose. The observer increments the successful-scan
 * count on ON_CREATE only while the shared counted state is not TRUE. It sets that state before
 * counting, so the count happens at most once for that state.
 */
package app.screens;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ui.ObserverRemover;
import app.viewmodel2.ScanCounterViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Body of the end screen's DisposableEffect: on create it counts the successful scan, once per
 * saved state, so a rotation does not count it again.
 */
public final class ObserverEffect implements Function1 {
    public final LifecycleOwner lifecycleOwner;
    public final ScanCounterViewModel viewModel;
    public final MutableState counted;

    public ObserverEffect(LifecycleOwner lifecycleOwner, ScanCounterViewModel viewModel, MutableState counted) {
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        this.counted = counted;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((DisposableEffectScope) obj, "$this$DisposableEffect");
        // A newly added observer receives the past events up to the owner's current state, so
        // ON_CREATE still arrives when the owner was created before this effect ran.
        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_CREATE && !Boolean.TRUE.equals(this.counted.getValue())) {
                this.counted.setValue(Boolean.TRUE);
                ScanCounterViewModel.incrementSuccessfulScans(this.viewModel);
            }
        };
        this.lifecycleOwner.getLifecycle().addObserver(observer);
        // Handed back to DisposableEffect. Its dispose removes this observer, so a restarted
        // effect does not leave two observers counting the same scan.
        return new ObserverRemover(5, this.lifecycleOwner, observer);
    }
}
