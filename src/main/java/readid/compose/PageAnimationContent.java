/*
 * Wraps one of three page-animation composables in a two-argument function. The constructor
 * captures page type, modifier, enabled flag, changed flags and a kind selector, and invoke makes
 * the matching render call with them on the Composer it receives. Keeping the arguments in fields
 * lets the same call be repeated later with identical inputs.
 */
package readid.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.configuration.PageType;
import com.pelmelin.mrz.animations.utils.VIZAnimationUtilsKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class PageAnimationContent implements Function2 {
    public final Modifier modifier;
    // Selects which of the page animation composables this lambda renders.
    public final int kind;
    public final int changed;
    public final boolean enabled;
    public final PageType pageType;

    /**
     * The fourth argument is stored as the changed flags, the fifth as kind, and z as enabled.
     */
    public PageAnimationContent(PageType pageType, Modifier modifier, boolean z, int i, int kind) {
        this.kind = kind;
        this.pageType = pageType;
        this.modifier = modifier;
        this.enabled = z;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int kind = this.kind;
        boolean enabled = this.enabled;
        int i = this.changed;
        Modifier modifier = this.modifier;
        PageType pageType = this.pageType;
        // kind 0 draws a driving licence page, kind 1 a passport page, any other value an identity card page.
        switch (kind) {
            case 0:
                ((Integer) obj2).intValue();
                // The second argument must be an Integer because it is unboxed, though its value
                // is ignored; the render call gets the stored flags with their lowest bit set,
                // passed through updateChangedFlags.
                VIZAnimationUtilsKt.renderDrivingLicence(pageType, modifier, enabled, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                break;
            case 1:
                ((Integer) obj2).intValue();
                VIZAnimationUtilsKt.renderPassport(pageType, modifier, enabled, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                break;
            default:
                ((Integer) obj2).intValue();
                VIZAnimationUtilsKt.renderIdentityCard(pageType, modifier, enabled, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
