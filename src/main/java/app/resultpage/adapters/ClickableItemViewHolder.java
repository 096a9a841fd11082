package app.resultpage.adapters;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.scan.ClickableRowBinding;

import results.ResultPageCallbacks;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that also carries the callbacks a click listener reaches through it.
 */
public final class ClickableItemViewHolder extends RecyclerView.ViewHolder {
    public final ClickableRowBinding binding;
    public final ResultPageCallbacks clickListener;

    public ClickableItemViewHolder(ClickableRowBinding clickableRowBinding, ResultPageCallbacks resultPageCallbacks) {
        // The binding root must be a ConstraintLayout; any other root type fails this cast.
        super((ConstraintLayout) clickableRowBinding.root);
        fe.j.e(resultPageCallbacks, "clickListener");
        this.binding = clickableRowBinding;
        this.clickListener = resultPageCallbacks;
    }
}
