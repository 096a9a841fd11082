package app.settings.ui;

import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import settings.SettingItem;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Connects a type of setting item and its data class with a view holder.
 */
public abstract class SettingItemBinder {

    /**
     * An item matches this binder only when both its own class and its data class equal these two.
     */
    public final Class itemClass;
    public final Class dataClass;

    /**
     * Class constructor used to bind the SettingItem with its data class with this adapter.
     */
    public SettingItemBinder(Class itemClass, Class settingItemDataType) {
        // Only the data class is null-checked; itemClass is stored unchecked.
        Intrinsics.checkNotNullParameter(settingItemDataType, "settingItemDataType");
        this.itemClass = itemClass;
        this.dataClass = settingItemDataType;
    }

    public abstract void bind(ViewHolder holder, SettingItem item);

    public abstract ViewHolder createViewHolder(ViewGroup parent);
}
