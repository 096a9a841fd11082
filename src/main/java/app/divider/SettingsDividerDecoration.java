/*
 * Decorates a settings RecyclerView by drawing a divider below each visible row whose next item is
 * also a plain setting. It decides for each child at draw time from the adapter's current items
 * list.
 */
package app.divider;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmelin.demo.app.views.SettingItemDecorationExtensionsKt;

import app.settings.ui.SettingsAdapter;
import settings.SettingItem;

/**
 * Draws the divider drawable between two neighbouring plain setting rows (not under headers or
 * spacers).
 */
public final class SettingsDividerDecoration extends RecyclerView.ItemDecoration {
    public final SettingsAdapter adapter;
    public final Drawable divider;

    public SettingsDividerDecoration(SettingsAdapter adapter, Drawable divider) {
        this.adapter = adapter;
        this.divider = divider;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips children without an adapter position, which is negative while a removal
            // animates, and skips the last item, which has no next row; with 5 items, position 4
            // fails because 4 + 1 >= 5.
            if (position < 0 || position + 1 >= adapter.items.size()) {
                continue;
            }
            if (SettingItemDecorationExtensionsKt.isPlainSettingItem((SettingItem) adapter.items.get(position))
                    && SettingItemDecorationExtensionsKt.isPlainSettingItem((SettingItem) adapter.items.get(position + 1))) {
                // The divider starts at the child's bottom edge, is as tall as the drawable's
                // intrinsic height and spans the child's left to right edges.
                int top = child.getBottom();
                divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
                divider.draw(canvas);
            }
        }
    }
}
