/*
 * Keeps the TitleDetailBinding of a page title row.
 */
package app.resultpage.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.TitleDetailBinding;

/**
 * Holds a page title row.
 */
public final class FooterHolder extends RecyclerView.ViewHolder {
    public final TitleDetailBinding binding;

    public FooterHolder(TitleDetailBinding binding) {
        // The titleView itself is the row's item view.
        super(binding.titleView);
        this.binding = binding;
    }
}
