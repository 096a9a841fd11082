package app.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of fragment_settings: the root, its header and the settings list.
 */
public final class FragmentSettingsBinding {
    public final LinearLayout primary;
    public final HeaderBinding secondary;
    public final RecyclerView tertiary;

    public FragmentSettingsBinding(LinearLayout root, HeaderBinding header, RecyclerView recyclerView) {
        this.primary = root;
        this.secondary = header;
        this.tertiary = recyclerView;
    }
}
