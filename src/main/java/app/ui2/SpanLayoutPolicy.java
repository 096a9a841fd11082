/*
 * Three shared one-argument callbacks that only return the unit value, except RESET, which writes
 * the unit value under FlagKeys.marker into the FlagState it receives.
 */
package app.ui2;

import base.UnitValue;

import app.core.FunctionBase;

import functions.ClassCallback;

import layout.PlaceScope;

import reflect.PropertyRef;

import richtext.LayoutResult;

import semantics.FlagKeys;
import semantics.FlagState;
import semantics.PropertyKeys;

public final class SpanLayoutPolicy extends FunctionBase implements ClassCallback {
    /**
     * Kind 0 expects a LayoutResult and kind 1 a PlaceScope; each cast still runs, so an argument
     * of another type throws ClassCastException.
     */
    public static final SpanLayoutPolicy EMPTY_MEASURE = new SpanLayoutPolicy(1, 0);
    /**
     * ChildrenMeasurePolicy hands this one to layout as the placement step for its non-measuring
     * kind.
     */
    public static final SpanLayoutPolicy NO_OP = new SpanLayoutPolicy(1, 1);
    public static final SpanLayoutPolicy RESET = new SpanLayoutPolicy(1, 2);

    public final int kind;

    public SpanLayoutPolicy(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override // functions.ClassCallback
    public final Object invoke(Object value) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                LayoutResult layoutResult = (LayoutResult) value;
                return unit;
            case 1:
                PlaceScope placeScope = (PlaceScope) value;
                return unit;
            default:
                FlagState flagState = (FlagState) value;
                PropertyRef[] properties = PropertyKeys.properties;
                flagState.set(FlagKeys.marker, unit);
                return unit;
        }
    }
}
