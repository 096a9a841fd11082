/*
 * Holds a result-image row binding together with the result-page callbacks, so that a click
 * listener built from this holder can reach the fragment that opens image previews.
 */
package app.resultpage.adapters;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ResultImageBinding;

import results.ResultPageCallbacks;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ClickableItemViewHolder extends RecyclerView.ViewHolder {
    public final ResultImageBinding binding;
    public final ResultPageCallbacks clickListener;

    public ClickableItemViewHolder(ResultImageBinding clickableRowBinding, ResultPageCallbacks resultPageCallbacks) {
        super(clickableRowBinding.root);
        // Only the callbacks get an explicit null check, and the binding is read by the super
        // call, so a null binding fails there first.
        Intrinsics.checkNotNullParameter(resultPageCallbacks, "clickListener");
        this.binding = clickableRowBinding;
        this.clickListener = resultPageCallbacks;
    }
}
