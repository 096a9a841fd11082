/*
 * Reads the current value of a ViewModelHolder. Kind 0 returns it as a List, or null when there is
 * no holder; other kinds cast it to Region and need a non-null holder. A value of another type
 * fails the cast.
 */
package app.ui2;

import app.core.FunctionBase;

import functions.ClickAction;

import geometry.Region;

import java.util.List;

import runtime.ValueHolder;
import runtime.ViewModelHolder;

public final class StateReader extends FunctionBase implements ClickAction {
    public final int kind;
    public final ViewModelHolder state;

    public StateReader(ViewModelHolder state, int kind) {
        super(0);
        this.kind = kind;
        this.state = state;
    }

    @Override // functions.ClickAction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ValueHolder valueHolder = this.state;
                if (valueHolder != null) {
                    return (List) valueHolder.getValue();
                }
                return null;
            default:
                return (Region) this.state.getValue();
        }
    }
}
