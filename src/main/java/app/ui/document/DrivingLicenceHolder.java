/*
 * Deferred composable call that redraws a driving licence surface from the shape, modifier, two
 * colour longs, alignment and content lambda it captured. On each call it takes the composer from
 * the first argument and unboxes the unused second one. It passes the saved changed flags with the
 * low bit set through updateChangedFlags, and then hands everything to DrivingLicenceSurface.
 */
package app.ui.document;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.Alignment;

import kotlin.Unit;

import com.pelmelin.core.animations.uikit.images.DrivingLicenceKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.ui.graphics.Shape;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class DrivingLicenceHolder implements Function2 {
    /**
     * startColor and endColor are forwarded in the same order the constructor receives them, right
     * after the modifier.
     */
    public final long startColor;
    public final long endColor;
    public final int changedFlags;
    public final Shape painter;
    public final Modifier modifier;
    public final Alignment theme;
    public final ComposableLambda content;

    public DrivingLicenceHolder(Shape dataGroupReader, Modifier modifier, long startColor, long endColor, Alignment alignment, ComposableLambda composableLambda, int i) {
        this.painter = dataGroupReader;
        this.modifier = modifier;
        this.startColor = startColor;
        this.endColor = endColor;
        this.theme = alignment;
        this.content = composableLambda;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).getClass();

        // For example, a saved changedFlags of 4 is sent on as 4 | 1 = 5 before
        // updateChangedFlags.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

        DrivingLicenceKt.DrivingLicenceSurface(this.painter, this.modifier, this.startColor, this.endColor, this.theme, this.content, composer, i);
        return Unit.INSTANCE;
    }
}
