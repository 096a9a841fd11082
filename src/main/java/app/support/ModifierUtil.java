/*
 * Returns the modifier unchanged for a zero value; otherwise returns a_2.b's result, with the
 * value in its fifth float argument.
 */
package app.support;

import androidx.compose.ui.Modifier;

public abstract class ModifierUtil {
    public static final Modifier applyLayer(Modifier modifier, float value) {
        if (value == 0.0f) {
            return modifier;
        }
        return androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, value, null, false, 130815);
    }
}
