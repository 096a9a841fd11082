/*
 * Measure policy that takes the constraint size as its own and leaves the children to a
 * PlacementLambda of kind 16, which is given the child list and this policy; no child is measured
 * in this method.
 */
package app.ui2;

import collections.EmptyMapValue;

import functions.ClickAction;

import java.util.List;

import layout.MeasureContext;
import layout.MeasureHandler;
import layout.MeasureOutcome;

import modifiers.PlacementLambda;

import unit.Bounds;

public final class ContentMeasurePolicy implements MeasureHandler {

    public final ClickAction content;

    public ContentMeasurePolicy(ClickAction content) {
        this.content = content;
    }

    @Override // layout.MeasureHandler
    public final MeasureOutcome measure(MeasureContext measureContext, List list, long constraints) {
        return measureContext.layout(Bounds.widthOf(constraints), Bounds.heightOf(constraints), EmptyMapValue.INSTANCE, new PlacementLambda(16, list, this));
    }
}
