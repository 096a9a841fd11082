/*
 * Placement step that puts every measured item at offset (0, 0) of the given PlaceScope, in list
 * order. Kind only chooses the placement call: relative placement for kinds 0 to 2, plain
 * placement for 3, and placement with a layer for 4 and above.
 */
package app.ui2;

import base.UnitValue;
import collections.ListUtils;
import app.core.FunctionBase;
import functions.ClassCallback;
import java.util.ArrayList;
import layout.MeasuredItem;
import layout.PlaceScope;

public final class ItemsApplier extends FunctionBase implements ClassCallback {
    public final int kind;
    /**
     * Items must be MeasuredItem instances; the list is read at each invocation, so later changes
     * to it affect placement.
     */
    public final ArrayList items;

    public ItemsApplier(int kind, ArrayList items) {
        super(1);
        this.kind = kind;
        this.items = items;
    }

    @Override // functions.ClassCallback
    public final Object invoke(Object value) {
        switch (this.kind) {
            // Kinds 0 and 1 run the same loop.
            case 0:
                PlaceScope placeScope = (PlaceScope) value;
                ArrayList list = this.items;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    PlaceScope.placeRelative(placeScope, (MeasuredItem) list.get(i), 0, 0);
                }
                return UnitValue.INSTANCE;
            case 1:
                PlaceScope placeScope2 = (PlaceScope) value;
                ArrayList list2 = this.items;
                int size2 = list2.size();
                for (int i = 0; i < size2; i++) {
                    PlaceScope.placeRelative(placeScope2, (MeasuredItem) list2.get(i), 0, 0);
                }
                return UnitValue.INSTANCE;
            case 2:
                PlaceScope placeScope3 = (PlaceScope) value;
                ArrayList list3 = this.items;
                // Places indices 0 through lastIndex inclusive and stops when i equals lastIndex;
                // a negative lastIndex skips the loop.
                int lastIndex = ListUtils.lastIndex(list3);
                if (lastIndex >= 0) {
                    int i = 0;
                    while (true) {
                        PlaceScope.placeRelative(placeScope3, (MeasuredItem) list3.get(i), 0, 0);
                        if (i == lastIndex) {
                            break;
                        }
                        i++;
                    }
                }
                return UnitValue.INSTANCE;
            case 3:
                PlaceScope placeScope4 = (PlaceScope) value;
                ArrayList list4 = this.items;
                int size3 = list4.size();
                for (int i = 0; i < size3; i++) {
                    PlaceScope.place(placeScope4, (MeasuredItem) list4.get(i), 0, 0);
                }
                return UnitValue.INSTANCE;
            // Every kind above 3 lands here.
            default:
                PlaceScope placeScope5 = (PlaceScope) value;
                ArrayList list5 = this.items;
                int size4 = list5.size();
                for (int i = 0; i < size4; i++) {
                    PlaceScope.placeWithLayer(placeScope5, (MeasuredItem) list5.get(i), 0, 0);
                }
                return UnitValue.INSTANCE;
        }
    }
}
