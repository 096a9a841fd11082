package app.settings.ui;

import android.widget.FrameLayout;

import widgets.ViewPair;

import recycler.ItemViewHolder;

/**
 * The item view is binding.first, a FrameLayout, and binding.second holds the reset button.
 */
public final class ResetButtonViewHolder extends ItemViewHolder {

    public final ViewPair binding;

    public ResetButtonViewHolder(ViewPair binding) {
        super((FrameLayout) binding.first);
        this.binding = binding;
    }
}
