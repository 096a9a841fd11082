package app.settings.ui;

import app.preference.NumberPickerPreference;

import recycler.ItemViewHolder;

/**
 * The NumberPickerPreference view serves as both the binding and the item view.
 */
public final class LabelViewHolder extends ItemViewHolder {

    public final NumberPickerPreference binding;

    public LabelViewHolder(NumberPickerPreference binding) {
        super(binding);
        this.binding = binding;
    }
}
