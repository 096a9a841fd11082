/*
 * Holds two RecyclerView references: the first constructor argument becomes firstList and the
 * second becomes secondList.
 */
package app.binding;

import androidx.recyclerview.widget.RecyclerView;

public final class DualRecyclerBinding {
    public final RecyclerView firstList;
    public final RecyclerView secondList;

    public DualRecyclerBinding(RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.firstList = recyclerView;
        this.secondList = recyclerView2;
    }
}
