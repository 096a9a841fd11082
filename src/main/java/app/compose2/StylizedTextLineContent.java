/*
 * Re-runs the StylizedTextLine composable with a modifier, height, color and two flag masks
 * captured at construction, as a two-argument function that takes the Composer and an Integer and
 * returns Unit.
 */
package app.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.animations.uikit.StylizedTextLineKt;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StylizedTextLineContent implements Function2 {
    public final Modifier modifier;
    public final float height;
    public final long color;
    public final int changed;
    public final int defaults;

    public StylizedTextLineContent(Modifier modifier, float height, long color, int changed, int defaults) {
        this.modifier = modifier;
        this.height = height;
        this.color = color;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        Composer composer = (Composer) arg0;
        ((Integer) arg1).getClass();
        // The Integer argument is only cast and null-checked above, and its value is not used. The
        // captured changed mask is passed on with its lowest bit set, through updateChangedFlags,
        // while the defaults mask goes through unchanged.
        StylizedTextLineKt.StylizedTextLine(
            modifier, height, color, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
