/*
 * Wraps a NumberPickerPreference as a RecyclerView view holder, using it as the item view and
 * keeping it as binding.
 */
package app.settings.ui;

import app.preference.NumberPickerPreference;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class LabelViewHolder extends ViewHolder {

    public final NumberPickerPreference binding;

    public LabelViewHolder(NumberPickerPreference binding) {
        super(binding);
        this.binding = binding;
    }
}
