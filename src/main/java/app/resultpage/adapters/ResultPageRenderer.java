package app.resultpage.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmelin.core.resultpage.model.ResultPageItem;

/**
 * Makes and fills the row views of one result page item class.
 */
public abstract class ResultPageRenderer {
    public final Class<?> itemType;

    public ResultPageRenderer(Class<?> itemType) {
        this.itemType = itemType;
    }

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, ResultPageItem item);
}
