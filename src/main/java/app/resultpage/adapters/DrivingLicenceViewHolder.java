/*
 * Keeps the driving-licence row binding next to its root view, so that the adapter can fill the
 * category, the dates and the separator when it binds.
 */
package app.resultpage.adapters;

import app.binding.DrivingLicenceBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class DrivingLicenceViewHolder extends RecyclerView.ViewHolder {
    public final DrivingLicenceBinding binding;

    public DrivingLicenceViewHolder(DrivingLicenceBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
