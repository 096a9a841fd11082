/*
 * Listens for a view's window attach and detach callbacks, and kind selects what happens. With
 * kind 0, the first attach looks up the view tree's lifecycle owner, builds a recomposer from it,
 * stores the recomposer in a shared ValueBox and unregisters the listener. With any other kind,
 * detach unregisters the listener and disposes the owner.
 */
package app.ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.v0_2;

import app.core.ValueBox;
import app.logging.ErrorLogger;
import app.runtime.Disposable;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    /**
     * Decides the branch in both callbacks and the type owner is cast to: a ValueBox for 0, a
     * Disposable otherwise.
     */
    public final int kind;
    public final View view;
    public final Object owner;

    public AttachStateListener(View view, Object owner, int kind) {
        this.kind = kind;
        this.view = view;
        this.owner = owner;
    }

    private final void onAttach(View view) {
    }

    private final void onDetach(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0:
                ApduLogger composeView = (ApduLogger) this.view;
                LifecycleOwner lifecycleOwner = v0_2.e(composeView);
                if (lifecycleOwner != null) {
                    ((ValueBox) this.owner).value = RecomposerFactory.create(composeView, lifecycleOwner.getLifecycle());
                    // Unregistering after success means this listener builds the recomposer at
                    // most once, even if the view attaches again.
                    composeView.removeOnAttachStateChangeListener(this);
                    return;
                } else {
                    ErrorLogger.error("View tree for " + composeView + " has no ViewTreeLifecycleOwner");
                    throw null;
                }
            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (this.kind) {
            case 0:
                break;
            default:
                this.view.removeOnAttachStateChangeListener(this);
                ((Disposable) this.owner).dispose();
                break;
        }
    }
}
