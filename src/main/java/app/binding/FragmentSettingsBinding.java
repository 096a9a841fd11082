package app.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of fragment_settings: the root, its header and the settings list.
 */
public final class FragmentSettingsBinding {
    public final LinearLayout root;
    public final HeaderBinding header;
    public final RecyclerView recyclerView;

    public FragmentSettingsBinding(LinearLayout root, HeaderBinding header, RecyclerView recyclerView) {
        this.root = root;
        this.header = header;
        this.recyclerView = recyclerView;
    }
}
