/*
 * Each instance holds its own IntValueState, starting at 0.
 */
package app.ui2;

import runtime.IntValueState;
import runtime.StateDefaults;

public final class LayoutHolder {
    public final IntValueState layoutState;

    public LayoutHolder() {
        int defaultValue = StateDefaults.defaultValue;
        this.layoutState = new IntValueState(0);
    }
}
