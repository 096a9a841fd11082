/*
 * Keeps the TitleDetailBinding of a section header row.
 */
package app.resultpage.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.TitleDetailBinding;

/**
 * Holds a section header row.
 */
public final class DetailHolder extends RecyclerView.ViewHolder {
    public final TitleDetailBinding binding;

    public DetailHolder(TitleDetailBinding binding) {
        // The titleView itself is the row's item view.
        super(binding.titleView);
        this.binding = binding;
    }
}
