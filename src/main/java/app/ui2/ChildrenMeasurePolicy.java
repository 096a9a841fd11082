/*
 * Measure policy that lays out at the size taken from the incoming constraints. Kind 0 measures
 * every child with those same constraints and places them all at the origin; other kinds measure
 * nothing and place nothing.
 */
package app.ui2;

import collections.EmptyMapValue;

import java.util.ArrayList;
import java.util.List;

import layout.MeasurableItem;
import layout.MeasureContext;
import layout.MeasureHandler;
import layout.MeasureOutcome;

import unit.Bounds;

public final class ChildrenMeasurePolicy implements MeasureHandler {
    /**
     * Kind 1 takes the default branch.
     */
    public static final ChildrenMeasurePolicy emptyPolicy = new ChildrenMeasurePolicy(1);
    public static final ChildrenMeasurePolicy measuringPolicy = new ChildrenMeasurePolicy(0);

    public final int kind;

    public ChildrenMeasurePolicy(int kind) {
        this.kind = kind;
    }

    @Override // layout.MeasureHandler
    public final MeasureOutcome measure(MeasureContext measureContext, List list, long constraints) {
        switch (this.kind) {
            case 0:
                // Presized to the child count; results keep child order for ItemsApplier kind 0,
                // which places each at offset zero.
                ArrayList measured = new ArrayList(list.size());
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    measured.add(((MeasurableItem) list.get(i)).measure(constraints));
                }
                return measureContext.layout(Bounds.widthOf(constraints), Bounds.heightOf(constraints), EmptyMapValue.INSTANCE, new ItemsApplier(0, measured));
            default:
                return measureContext.layout(Bounds.widthOf(constraints), Bounds.heightOf(constraints), EmptyMapValue.INSTANCE, SpanLayoutPolicy.NO_OP);
        }
    }
}
