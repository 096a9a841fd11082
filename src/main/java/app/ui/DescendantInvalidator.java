/*
 * Tells a view's parent that the view was invalidated, passing the view as both child and target;
 * if there is no parent, nothing is called.
 */
package app.ui;

import android.view.ViewParent;

public final class DescendantInvalidator {
    public static final DescendantInvalidator INSTANCE = new DescendantInvalidator();

    public final void invalidateDescendants(Density view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.onDescendantInvalidated(view, view);
        }
    }
}
