package app.ui.document;

import androidx.compose.runtime.Composer;

import base.Unit;

import com.pelmelin.core.animations.uikit.images.EuFlagKt;
import com.pelmelin.core.animations.uikit.images.IdentityCardKt;
import com.pelmelin.core.animations.uikit.images.PassportKt;

import functions.Function2;

import runtime.ComposerUpdater;

/**
 * Restart lambda that picks a drawing by pageIndex. Index 0 draws EuFlagKt.a, and 1 to 4 draw
 * IdentityCardKt c, d, e and a. Any other value draws PassportKt.a.
 */
public final class IdentityPageSwitch implements Function2 {
    public final int pageIndex;
    public final int changedFlags;
    public final float width;

    /**
     * The first int is changedFlags and the last is pageIndex. Swapping them selects a different
     * drawing.
     */
    public IdentityPageSwitch(int i, float f, int n) {
        this.pageIndex = n;
        this.width = f;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.pageIndex) {
            case 0: {
                Composer composer = (Composer)object;

                ((Integer)object2).intValue();

                // Bit 0 is set so the re-invoked call recomposes; every branch does the same.
                int i = ComposerUpdater.updateChangedFlags(this.changedFlags | 1);
                EuFlagKt.a(this.width, composer, i);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)object;

                ((Integer)object2).intValue();

                int i = ComposerUpdater.updateChangedFlags(this.changedFlags | 1);
                IdentityCardKt.c(this.width, composer, i);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer)object;

                ((Integer)object2).intValue();

                int i = ComposerUpdater.updateChangedFlags(this.changedFlags | 1);
                IdentityCardKt.d(this.width, composer, i);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer)object;

                ((Integer)object2).intValue();

                int i = ComposerUpdater.updateChangedFlags(this.changedFlags | 1);
                IdentityCardKt.e(this.width, composer, i);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer)object;

                ((Integer)object2).intValue();

                int i = ComposerUpdater.updateChangedFlags(this.changedFlags | 1);
                IdentityCardKt.a(this.width, composer, i);
                return Unit.INSTANCE;
            }
        }
        // Any index outside 0 to 4, negatives included, falls through to here.
        Composer composer = (Composer)object;

        ((Integer)object2).intValue();

        int j1 = ComposerUpdater.updateChangedFlags(this.changedFlags | 1);
        PassportKt.a(this.width, composer, j1);
        return Unit.INSTANCE;
    }
}
