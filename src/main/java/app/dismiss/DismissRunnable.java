/*
 * One Runnable with two behaviours, chosen by kind. Kind 0 comes from the swipe constructor: it
 * re-posts itself on every animation frame while the behaviour's drag helper reports f() as true.
 * Once that stops, it calls the behaviour's listener with the view, but only if shouldDismiss is
 * set. Kind 1 comes from the owner/executor constructor: it wraps itself in a pc.a_2 and hands
 * that to the executor stored in the view field. The target and view fields are reused with
 * different types for each kind.
 */
package app.dismiss;

import android.view.View;

import b5.d_2;

import com.google.android.material.behavior.SwipeDismissBehavior;

import e0.j;

import e9.e_2;

import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import r4.v0_2;

import t.w_2;

public final class DismissRunnable implements Runnable {
    /**
     * Set only by the constructors: 0 for the swipe case, 1 for the executor case. run casts
     * target and view according to this value.
     */
    public final int kind;
    public final Object target;
    public final Object view;
    public boolean shouldDismiss;

    public DismissRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean shouldDismiss) {
        this.kind = 0;
        this.target = swipeDismissBehavior;
        this.view = view;
        this.shouldDismiss = shouldDismiss;
    }

    @Override
    public final void run() {
        Object view;
        switch (this.kind) {
            case 0:
                view = this.view;
                View view2 = (View) view;
                d_2 viewDragHelper;
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
                final SwipeDismissBehavior swipeDismissBehavior2 = swipeDismissBehavior;
                viewDragHelper = swipeDismissBehavior2.a;
                // While the drag helper is still settling, the runnable reposts itself for the
                // next frame. The loop ends once f() returns false or the behaviour has no helper.
                if (viewDragHelper != null && viewDragHelper.f()) {
                    WeakHashMap weakHashMap = v0_2.a;
                    view2.postOnAnimation(this);
                } else if (this.shouldDismiss) {
                    e_2 listener;
                    listener = swipeDismissBehavior2.b;
                    if (listener != null) {
                        listener.a(view2);
                    }
                }
                return;
            // Kind 1: the view field holds an Executor here, not a View.
            default:
                ((Executor) this.view).execute(new pc.a_2(6, this));
                return;
        }
    }

    /**
     * The view field stores the executor that run() hands work to; shouldDismiss is fixed at
     * false.
     */
    public DismissRunnable(w_2 owner, j executor) {
        this.kind = 1;
        this.target = owner;
        this.view = executor;
        this.shouldDismiss = false;
    }
}
