/*
 * View holder over a ResultTextBinding, whose primaryText view serves as the item view for
 * RecyclerView.
 */
package app.settings.ui;

import app.binding.ResultTextBinding;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SectionHeaderViewHolder extends ViewHolder {

    public final ResultTextBinding binding;

    public SectionHeaderViewHolder(ResultTextBinding binding) {
        super(binding.primaryText);
        this.binding = binding;
    }
}
