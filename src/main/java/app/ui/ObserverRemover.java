package app.ui;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * What a DisposableEffect hands back (kind 5): when the effect leaves the composition, the observer
 * it added comes off the owner's lifecycle again.
 */
public final class ObserverRemover implements DisposableEffectResult {
    public final int kind;
    public final Object owner;
    public final Object observer;

    public ObserverRemover(int kind, Object owner, Object observer) {
        this.kind = kind;
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        ((LifecycleOwner) owner).getLifecycle().removeObserver((LifecycleObserver) observer);
    }
}
