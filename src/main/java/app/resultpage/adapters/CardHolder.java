/*
 * Keeps the ResultTextBinding of an MRZ text row.
 */
package app.resultpage.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ResultTextBinding;

/**
 * Holds an MRZ text row.
 */
public final class CardHolder extends RecyclerView.ViewHolder {
    public final ResultTextBinding binding;

    public CardHolder(ResultTextBinding binding) {
        // The primaryText view itself is the row's item view.
        super(binding.primaryText);
        this.binding = binding;
    }
}
