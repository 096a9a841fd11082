/*
 * Holds the ConstraintLayout passed to the constructor as a single final root field.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintRootBinding {
    public final ConstraintLayout root;

    public ConstraintRootBinding(ConstraintLayout constraintLayout) {
        this.root = constraintLayout;
    }
}
