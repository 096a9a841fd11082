package app.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.about.ApduLogger;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.screens.AboutScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart block of a composable, set on its recompose scope. Kind 2 (the one its caller uses) draws
 * AboutScreenKt.LicencesBottomSheet again with the same image, resources and close action.
 */
public final class VizAnimationLambda implements Function2<Composer, Integer, Unit> {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changed;
    public final int kind;

    public VizAnimationLambda(Object first, Object second, Object third, int changed, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Composer composer, Integer ignored) {
        AboutScreenKt.LicencesBottomSheet((ApduLogger) first, (UIResources) second, (Function0) third, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
