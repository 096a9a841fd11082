/*
 * Shows a list of result-page items in a RecyclerView by handing each item to one of nine
 * renderers, chosen by the item's exact class. A renderer's position in the adapters list doubles
 * as the view type. getItemViewType finds that position, onCreateViewHolder uses it to pick the
 * renderer that creates the holder, and onBindViewHolder looks it up again to bind the item.
 * setData replaces the whole list and refreshes every row.
 */
package com.pelmelin.core.resultpage;

import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.pelmelin.core.fragments.BaseFragment;
import com.pelmelin.core.resultpage.model.ResultPageBulletPoint;
import com.pelmelin.core.resultpage.model.ResultPageDrivingLicenceCategory;
import com.pelmelin.core.resultpage.model.ResultPageItem;
import com.pelmelin.core.resultpage.model.ResultPageLabelText;
import com.pelmelin.core.resultpage.model.ResultPageMrzLabelText;
import com.pelmelin.core.resultpage.model.ResultPageMrzText;
import com.pelmelin.core.resultpage.model.ResultPageSectionHeader;
import com.pelmelin.core.resultpage.model.ResultPageText;
import com.pelmelin.core.resultpage.model.ResultPageTitle;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import results.ResultPageCallbacks;

import app.resultpage.adapters.ResultPageAdapter2;
import app.resultpage.adapters.ResultImageAdapter;
import app.resultpage.adapters.ResultPageRenderer;

import java.util.Iterator;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

@Keep
public final class ResultPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int $stable = 8;
    private List<? extends ResultPageRenderer> adapters;
    private List<? extends ResultPageItem> data;

    public ResultPageAdapter(BaseFragment baseFragment) {
        Intrinsics.checkNotNullParameter(baseFragment, "baseFragment");
        // The index of each renderer in this list is the view type. Reordering the list changes
        // which view type stands for which item class. The image renderer gets callbacks built on
        // the fragment.
        this.adapters = CollectionsKt.listOf(new ResultPageRenderer[]{new ResultPageAdapter2(ResultPageSectionHeader.class, 5), new ResultPageAdapter2(ResultPageLabelText.class, 2), new ResultPageAdapter2(ResultPageTitle.class, 7), new ResultPageAdapter2(ResultPageText.class, 6), new ResultPageAdapter2(ResultPageBulletPoint.class, 0), new ResultImageAdapter(new ResultPageCallbacks(baseFragment)), new ResultPageAdapter2(ResultPageMrzLabelText.class, 3), new ResultPageAdapter2(ResultPageMrzText.class, 4), new ResultPageAdapter2(ResultPageDrivingLicenceCategory.class, 1)});
        // Starts empty, so the item count stays 0 until setData is called.
        this.data = CollectionsKt.emptyList();
    }

    // Index of the first adapter registered for the item's class, used as its view type
    private final int getAdapterIndex(int position) {
        // The match uses the item's runtime class with equals. A subclass of a registered type
        // finds no renderer and throws below.
        Class<?> cls = this.data.get(position).getClass();
        Iterator<? extends ResultPageRenderer> it = this.adapters.iterator();
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            }
            // Example: a ResultPageTitle item matches the third renderer, so the loop stops with
            // index 2.
            if (Intrinsics.areEqual(((ResultPageRenderer) it.next()).itemType, cls)) {
                break;
            }
            index++;
        }
        // Only an unmatched class leaves the index at -1.
        if (index < 0) {
            throw new IllegalStateException(("No adapter found for object of type: " + cls).toString());
        }
        return index;
    }

    public final List<ResultPageItem> getData() {
        // Returns the list last passed to setData, cast unchecked to the element type.
        return (List<ResultPageItem>) this.data;
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getAdapterIndex(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The index is worked out again from the item's class, so it matches the view type used
        // when the holder was created.
        ResultPageRenderer resultPageRenderer = this.adapters.get(getAdapterIndex(position));
        ResultPageItem item = this.data.get(position);
        resultPageRenderer.getClass();
        Intrinsics.checkNotNullParameter(item, "item");
        resultPageRenderer.bindViewHolder(holder, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType must be an index returned by getItemViewType, or get throws.
        return this.adapters.get(viewType).createViewHolder(parent);
    }

    public final void setData(List<? extends ResultPageItem> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.data = value;
        // The list is kept by reference, and every row is rebound. Changes made later to the
        // caller's list are not announced unless setData is called again.
        notifyDataSetChanged();
    }
}
