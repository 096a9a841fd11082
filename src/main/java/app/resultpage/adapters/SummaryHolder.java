package app.resultpage.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ResultTextBinding;

/**
 * Holds a plain text row.
 */
public final class SummaryHolder extends RecyclerView.ViewHolder {
    public final ResultTextBinding binding;

    public SummaryHolder(ResultTextBinding binding) {
        super(binding.primaryText);
        this.binding = binding;
    }
}
