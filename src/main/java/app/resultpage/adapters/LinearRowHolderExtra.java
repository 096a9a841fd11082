package app.resultpage.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import rows.AllocationBundle;

/**
 * Holds an MRZ label and value row (the label row layout, with the OCR-B value and an optional image).
 */
public final class LinearRowHolderExtra extends RecyclerView.ViewHolder {
    public final AllocationBundle binding;

    public LinearRowHolderExtra(AllocationBundle binding) {
        super((View) binding.root);
        this.binding = binding;
    }
}
