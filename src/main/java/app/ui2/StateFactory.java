/*
 * Zero-argument factory; every call, whatever the kind, returns a new OffsetUtils built from 0L,
 * so ONE and ZERO give equal inputs and differ only in kind.
 */
package app.ui2;

import app.core.FunctionBase;

import functions.ClickAction;

import unit.OffsetUtils;

public final class StateFactory extends FunctionBase implements ClickAction {
    public static final StateFactory ONE = new StateFactory(0, 1);
    public static final StateFactory ZERO = new StateFactory(0, 0);

    public final int kind;

    public StateFactory(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override // functions.ClickAction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new OffsetUtils(0L);
            default:
                return new OffsetUtils(0L);
        }
    }
}
