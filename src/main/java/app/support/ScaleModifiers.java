/*
 * Builds a Compose modifier that scales by the same factor on both axes.
 */
package app.support;

import androidx.compose.ui.Modifier;

import modifiers.BaseModifier;

public abstract class ScaleModifiers {
    public static final Modifier uniformScale(float scale) {
        BaseModifier modifier = BaseModifier.INSTANCE;
        // A scale of exactly 1 returns the shared base modifier with no extra layer. Any other
        // value, for example 2, is passed twice as the x and y scale.
        return (scale == 1.0f && scale == 1.0f) ? modifier : androidx.compose.ui.graphics.a_2.b(modifier, scale, scale, 0.0f, 0.0f, 0.0f, null, false, 131068);
    }
}
