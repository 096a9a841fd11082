/*
 * Coordinator child behavior that lays out its child through layoutChild, then records the view's
 * top and left in a lazily created p_2 helper and shifts the view by its distance from those
 * recorded values.
 */
package ui.offset;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.datepicker.p_2;

public abstract class ViewOffsetBehavior extends coordinator.ChildBehavior {
    public p_2 offsetHelper;

    // Lays out the child, records its position and re-applies the stored offsets
    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        View target;
        layoutChild(coordinatorLayout, view, layoutDirection);
        // The helper is created on the first layout and reused on later ones, keeping the view it
        // was first built with.
        if (this.offsetHelper == null) {
            this.offsetHelper = new p_2(view);
        }
        p_2 helper = this.offsetHelper;
        View helperView = helper.a;
        helper.b = helperView.getTop();
        helper.c = helperView.getLeft();
        target = this.offsetHelper.a;
        // b was just set from the same view's top, so with top 40 this gives 0 - (40 - 40) = 0;
        // the left shift uses c the same way.
        int top = 0 - (target.getTop() - this.offsetHelper.b);
        target.offsetTopAndBottom(top);
        target.offsetLeftAndRight(0 - (target.getLeft() - this.offsetHelper.c));
        // Returning true tells CoordinatorLayout that this behavior has laid out the child itself.
        return true;
    }

    /**
     * Subclasses can override this; by default it passes the view and layout direction to the
     * parent's q.
     */
    public void layoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        coordinatorLayout.q(view, layoutDirection);
    }
}
