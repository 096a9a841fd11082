/*
 * Wraps a SwitchPreference as a RecyclerView view holder, using it as the item view and keeping it
 * as binding.
 */
package app.settings.ui;

import app.preference.SwitchPreference;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ListItemViewHolder extends ViewHolder {

    public final SwitchPreference binding;

    public ListItemViewHolder(SwitchPreference binding) {
        super(binding);
        this.binding = binding;
    }
}
