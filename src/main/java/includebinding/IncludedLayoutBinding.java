package includebinding;

import android.view.View;

/** Binding of an included layout: its root view. */
public final class IncludedLayoutBinding {
    public final View view;

    public IncludedLayoutBinding(View view) {
        this.view = view;
    }
}
