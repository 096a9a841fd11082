/*
 * Deferred composable call that draws one of six width-driven pieces chosen by pageIndex: the EU
 * flag, one of four placeholder-line drawings, or passport text lines. Each call takes the
 * composer from its first argument and unboxes and ignores the second. It passes the stored width
 * and the saved changed flags, with the low bit set through updateChangedFlags.
 */
package app.ui.document;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import com.pelmelin.core.animations.uikit.images.EuFlagKt;
import com.pelmelin.core.animations.uikit.images.IdentityCardKt;
import com.pelmelin.core.animations.uikit.images.PassportKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class IdentityPageSwitch implements Function2 {
    public final int pageIndex;
    public final int changedFlags;
    public final float width;

    /**
     * The parameter order differs from the field order: the first int is the changed flags, the
     * float is the width, and the last int is the index.
     */
    public IdentityPageSwitch(int i, float f, int n) {
        this.pageIndex = n;
        this.width = f;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // 0 draws the flag and 1 to 4 draw the placeholder-line pairs; any other value leaves the
        // switch and draws the passport text lines after it.
        switch (this.pageIndex) {
            case 0: {
                Composer composer = (Composer)object;

                ((Integer)object2).intValue();

                int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                EuFlagKt.EuFlag(this.width, composer, i);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)object;

                ((Integer)object2).intValue();

                int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                IdentityCardKt.PlaceholderLinesHalfPair(this.width, composer, i);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer)object;

                ((Integer)object2).intValue();

                int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                IdentityCardKt.PlaceholderLinesMidPair(this.width, composer, i);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer)object;

                ((Integer)object2).intValue();

                int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                IdentityCardKt.PlaceholderLinesWidePair(this.width, composer, i);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer)object;

                ((Integer)object2).intValue();

                int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                IdentityCardKt.PlaceholderLinesShortPair(this.width, composer, i);
                return Unit.INSTANCE;
            }
        }
        // Reached for every pageIndex the switch does not handle, so an out-of-range index still
        // draws something instead of failing.
        Composer composer = (Composer)object;

        ((Integer)object2).intValue();

        // For example, changedFlags 2 is sent on as 2 | 1 = 3 before updateChangedFlags, just as
        // in each case above.
        int j1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        PassportKt.PassportTextLines(this.width, composer, j1);
        return Unit.INSTANCE;
    }
}
