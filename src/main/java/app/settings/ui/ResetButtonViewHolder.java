/*
 * View holder whose binding is a Pair holding a FrameLayout root, which serves as the item view,
 * and the reset Button.
 */
package app.settings.ui;

import android.widget.FrameLayout;

import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ResetButtonViewHolder extends ViewHolder {

    public final Pair binding;

    public ResetButtonViewHolder(Pair binding) {
        super((FrameLayout) binding.first);
        this.binding = binding;
    }
}
