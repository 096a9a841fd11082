/*
 * RecyclerView decoration that looks up each child's adapter position in the adapter's items and
 * gives SettingHeaderItem rows a top offset of the readid_margin dimension in pixels.
 */
package app.settings.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.ui.SettingsAdapter;
import nl.galtatia.nfciddocshowcase.R;
import settings.SettingHeaderItem;

/**
 * Leaves a margin above every section header except the first row.
 */
public final class SettingsItemDecoration extends RecyclerView.ItemDecoration {
    public final SettingsAdapter adapter;

    public SettingsItemDecoration(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // position > 0 skips the first row. The size bound also rejects NO_POSITION (-1) and rows
        // still laid out after they left the adapter.
        if (position > 0 && position < adapter.items.size() && adapter.items.get(position) instanceof SettingHeaderItem) {
            outRect.top = view.getResources().getDimensionPixelSize(R.dimen.readid_margin);
        }
    }
}
