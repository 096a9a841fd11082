/*
 * Shows setting items in a RecyclerView and hands each row to a SettingItemBinder. A row's view
 * type is the index of the first binder whose item class and data class both match the item.
 * onCreateViewHolder fetches that binder by view type, and onBindViewHolder finds it again from
 * the position. Both adapters and items must be set before the list is shown.
 */
package app.settings.ui;

import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import settings.SettingItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SettingsAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * The order of this list fixes the view type numbers, so it must not change while holders
     * created from it are still in use.
     */
    public List adapters;
    public List items;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return ((SettingItemBinder)this.adapters.get(viewType)).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ((SettingItemBinder)this.adapters.get(this.getAdapterIndex(position))).bind(holder, (SettingItem)this.items.get(position));
    }

    public final int getAdapterIndex(int position) {
        // A binder matches only when both the item's runtime class and the data class the item
        // reports equal its own. A binder with the right item class but a different data class is
        // skipped.
        Class itemClass = this.items.get(position).getClass();
        Class settingItemDataType = ((SettingItem)this.items.get(position)).getDataClass();
        Iterator itemAdapterIterator = this.adapters.iterator();
        int i = 0;

        int index;
        boolean equals;
        while(true) {
            if (!itemAdapterIterator.hasNext()) {
                index = -1;
                break;
            }

            SettingItemBinder elem = (SettingItemBinder)itemAdapterIterator.next();
            equals = elem.itemClass.equals(itemClass);
            if (equals) {
                equals = Intrinsics.areEqual(elem.dataClass, settingItemDataType);
                if (equals) {
                    index = i;
                    break;
                }
            }
            i++;
        }

        // If no binder matches, index stays -1 and the row fails with IllegalStateException, so no
        // invalid view type is returned.
        if (index < 0) {
            String message = "No adapter found for SettingItem " + itemClass + " with data " + settingItemDataType + ". Add a adapter to SettingsAdapter.adapters.";
            throw new IllegalStateException(message.toString());
        } else {
            return index;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getAdapterIndex(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
