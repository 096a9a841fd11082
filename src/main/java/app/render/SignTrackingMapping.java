/*
 * FloatMapping that maps values through a SignState's mapping and records the result's sign in
 * that state's two boolean flags.
 */
package app.render;

import app.ui.ValueMapper;
import runtime.BoolState;
import scroll.SignState;

public final class SignTrackingMapping implements FloatMapping {
    public final SignState state;

    public SignTrackingMapping(SignState signState) {
        this.state = signState;
    }

    @Override
    public final float map(float f) {
        // NaN maps to zero and leaves both flags as they were.
        if (Float.isNaN(f)) {
            return 0.0f;
        }
        SignState signState = this.state;
        float floatValue = ((Number) ((ValueMapper) signState.mapping).map(f)).floatValue();
        ((BoolState) signState.positive).setValue(floatValue > 0.0f);
        ((BoolState) signState.negative).setValue(floatValue < 0.0f);
        return floatValue;
    }
}
