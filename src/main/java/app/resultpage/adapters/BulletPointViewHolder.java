package app.resultpage.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import app.binding.BulletPointBinding;

/**
 * Holds a bullet point row: the binding's primary is the row, secondary the bullet, tertiary the text.
 */
public final class BulletPointViewHolder extends RecyclerView.ViewHolder {
    public final BulletPointBinding binding;

    public BulletPointViewHolder(BulletPointBinding binding) {
        super((View) binding.root);
        this.binding = binding;
    }
}
