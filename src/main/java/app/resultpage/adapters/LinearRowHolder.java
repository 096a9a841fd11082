/*
 * Keeps the AllocationBundle of a label and value row.
 */
package app.resultpage.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import rows.AllocationBundle;

/**
 * Holds a label and value row.
 */
public final class LinearRowHolder extends RecyclerView.ViewHolder {
    public final AllocationBundle binding;

    public LinearRowHolder(AllocationBundle binding) {
        // The bundle's root is cast to View and used as the row's item view.
        super((View) binding.root);
        this.binding = binding;
    }
}
