package app.databinding;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of readid_fragment_viz_confirmation: the root and the list of what was read.
 */
public final class ConfirmationBinding {
    public final RelativeLayout root;
    public final RecyclerView recyclerView;

    public ConfirmationBinding(RelativeLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }
}
