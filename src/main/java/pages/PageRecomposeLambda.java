package pages;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.configuration.PageType;
import com.pelmelin.mrz.animations.utils.VIZAnimationUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-runs one of the page renderers of VIZAnimationUtilsKt when its scope recomposes: 0 the
 * driving licence, 1 the passport, 2 the identity card.
 */
public final class PageRecomposeLambda implements Function2<Composer, Integer, Unit> {
    private final PageType pageType;
    private final Modifier modifier;
    private final boolean skipTransform;
    private final int changed;
    private final int kind;

    public PageRecomposeLambda(PageType pageType, Modifier modifier, boolean skipTransform, int changed, int kind) {
        this.pageType = pageType;
        this.modifier = modifier;
        this.skipTransform = skipTransform;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        if (kind == 0) {
            VIZAnimationUtilsKt.renderDrivingLicence(pageType, modifier, skipTransform, composer, flags);
        } else if (kind == 1) {
            VIZAnimationUtilsKt.renderPassport(pageType, modifier, skipTransform, composer, flags);
        } else {
            VIZAnimationUtilsKt.renderIdentityCard(pageType, modifier, skipTransform, composer, flags);
        }
        return Unit.INSTANCE;
    }
}
