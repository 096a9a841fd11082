/*
 * Deferred composable call that redraws EuLicenceTextColumn with the stored width and height. It
 * uses the composer passed as the first argument and the stored changed flags with the low bit set
 * through updateChangedFlags.
 */
package app.ui.document;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import com.pelmelin.core.animations.uikit.images.DrivingLicenceKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class DrivingLicenceSpacer implements Function2 {
    public final float width;
    public final float height;
    public final int changedFlags;

    public DrivingLicenceSpacer(float f, float f2, int i) {
        this.width = f;
        this.height = f2;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The second argument is unboxed only to check its type; its value is ignored.
        Composer composer = (Composer)object;

        ((Integer)object2).intValue();

        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

        DrivingLicenceKt.EuLicenceTextColumn(this.width, this.height, composer, i);
        return Unit.INSTANCE;
    }
}
