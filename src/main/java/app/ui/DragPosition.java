/*
 * Tracks one item by index for drag or scroll reporting, holding the last x and y values and their
 * ranges, which ComposeLambda case 1 reads and updates. isInList checks whether the item list
 * still contains this object.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import app.node.ObservedScope;
import app.semantics.ScrollRange;

public final class DragPosition implements ObservedScope {
    public final int index;
    public final List items;
    public Float lastX;
    public Float lastY;
    public ScrollRange xAnimatedValue;
    public ScrollRange yAnimatedValue;

    public DragPosition(int index, ArrayList items) {
        this.index = index;
        this.items = items;
        this.lastX = null;
        this.lastY = null;
        this.xAnimatedValue = null;
        this.yAnimatedValue = null;
    }

    @Override
    public final boolean isInList() {
        return this.items.contains(this);
    }
}
