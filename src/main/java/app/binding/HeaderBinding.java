package app.binding;

import androidx.appcompat.widget.Toolbar;

/**
 * Binding of the settings screens' header: the toolbar is its root.
 */
public final class HeaderBinding {
    public final Toolbar toolbar;

    public HeaderBinding(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
