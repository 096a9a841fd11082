/*
 * Deferred composable call that redraws DrivingLicenceContent with the width, height and highlight
 * flag captured at construction. It uses the composer from its first argument and passes the saved
 * changed flags with their low bit set through updateChangedFlags.
 */
package app.ui.document;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import com.pelmelin.core.animations.uikit.images.DrivingLicenceKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class DrivingLicenceSection implements Function2 {
    public final boolean isHighlighted;
    public final int changedFlags;
    public final float width;
    public final float height;

    public DrivingLicenceSection(float f, float f2, boolean z, int i) {
        this.width = f;
        this.height = f2;
        this.isHighlighted = z;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;

        ((Integer)object2).getClass();

        // The integer argument is unboxed but never used; only the stored flags reach the callee.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

        DrivingLicenceKt.DrivingLicenceContent(this.width, this.height, this.isHighlighted, composer, i);
        return Unit.INSTANCE;
    }
}
