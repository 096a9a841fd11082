/*
 * Deferred composable call that redraws either an identity card surface or a passport page from
 * the same captured shape, modifier, two colour longs, alignment, content lambda and flag words. A
 * pageType of 0 picks IdentityCardSurface, and any other value picks PassportPage. Both receive
 * the composer from the first argument, the changed flags with their low bit set through
 * updateChangedFlags, and the default flags unchanged.
 */
package app.ui.document;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.Alignment;

import kotlin.Unit;

import com.pelmelin.core.animations.uikit.images.IdentityCardKt;
import com.pelmelin.core.animations.uikit.images.PassportKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.ui.graphics.Shape;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class IdentityCardPassportHolder implements Function2 {
    /**
     * Fixed at construction: 0 selects the identity card surface, and every other value, negative
     * ones included, selects the passport page.
     */
    public final int pageType;
    public final long startColor;
    public final long endColor;
    public final ComposableLambda content;
    public final int changedFlags;
    public final Shape painter;
    public final Modifier modifier;
    public final Alignment theme;
    public final int defaultFlags;

    /**
     * The last three ints are changed flags, default flags and page type, in that order; swapping
     * them still compiles but draws the wrong page or passes wrong flags.
     */
    public IdentityCardPassportHolder(Shape painter,
                                      Modifier modifier,
                                      long startColor,
                                      long endColor,
                                      Alignment theme,
                                      ComposableLambda composableLambda,
                                      int i,
                                      int i2,
                                      int n) {
        this.pageType = n;
        this.painter = painter;
        this.modifier = modifier;
        this.startColor = startColor;
        this.endColor = endColor;
        this.theme = theme;
        this.content = composableLambda;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.pageType) {
            case 0:
                Composer composer = (Composer)object;
                ((Integer)object2).getClass();
                int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Both branches pass identical arguments in identical order, so the two callees
                // must keep matching parameter lists.
                IdentityCardKt.IdentityCardSurface(this.painter, this.modifier, this.startColor, this.endColor, this.theme, this.content, composer, i, this.defaultFlags);
                Unit result = Unit.INSTANCE;
                return result;
            default:
                composer = (Composer)object;
                ((Integer)object2).getClass();
                i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PassportKt.PassportPage(this.painter, this.modifier, this.startColor, this.endColor, this.theme, this.content, composer, i, this.defaultFlags);
                result = Unit.INSTANCE;
                return result;
        }
    }
}
