package app.resultpage.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import app.camera.session.ReadIdHelper;

/**
 * Holds a bullet point row: the binding's primary is the row, secondary the bullet, tertiary the text.
 */
public final class BulletPointViewHolder extends RecyclerView.ViewHolder {
    public final ReadIdHelper binding;

    public BulletPointViewHolder(ReadIdHelper binding) {
        super((View) binding.primary);
        this.binding = binding;
    }
}
