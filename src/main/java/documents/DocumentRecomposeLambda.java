package documents;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.configuration.PageType;
import com.pelmelin.mrz.animations.utils.VIZAnimationUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-runs VIZAnimationUtilsKt.Document with the same arguments when its scope recomposes.
 */
public final class DocumentRecomposeLambda implements Function2<Composer, Integer, Unit> {
    private final PageType pageType;
    private final Modifier modifier;
    private final boolean skipTransform;
    private final int changed;
    private final int defaults;

    public DocumentRecomposeLambda(PageType pageType, Modifier modifier, boolean skipTransform, int changed, int defaults) {
        this.pageType = pageType;
        this.modifier = modifier;
        this.skipTransform = skipTransform;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        VIZAnimationUtilsKt.Document(pageType, modifier, skipTransform, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
