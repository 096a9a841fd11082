/*
 * Supplies Compose content in two layers, each chosen by `kind`. Kind 0 draws the theme and passes
 * it a remembered kind 1 instance that shares the same holder. Every kind other than 0 draws the
 * VIZ animation screen from that holder. Both layers skip their work when the composer reports
 * that nothing has changed.
 */
package app.readid.viz;

import androidx.compose.runtime.Composer;

import com.pelmelin.core.composables.ReadIDThemeKt;
import com.pelmelin.mrz.composables.screens.VIZAnimationScreenKt;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    // 0 wraps the screen in the theme, any other value draws the screen itself
    public final int kind;
    /**
     * Passed unchanged to the nested instance and then to the screen, so both layers see the same
     * state.
     */
    public final MutableState holder;

    public ComposeContentLambda(MutableState viewModelHolder, int i) {
        this.kind = i;
        this.holder = viewModelHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        switch (this.kind) {
            case 0:
                Composer composerImpl;
                // When the low two bits of the change flags equal 2 and the composer is skipping,
                // the earlier output is kept and nothing is redrawn.
                if ((intValue & 3) == 2 && (composerImpl = composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // The nested content is remembered under a fixed key, so recompositions reuse
                    // it rather than creating a new instance each time.
                    ReadIDThemeKt.ReadIDTheme(null, ComposableLambdaKt.rememberComposableLambda(1237519277, true, new ComposeContentLambda(this.holder, 1), composer, 54), composer, 48, 1);
                }
                return Unit.INSTANCE;
            default:
                Composer composerImpl2;
                if ((intValue & 3) == 2 && (composerImpl2 = composer).getSkipping()) {
                    composerImpl2.skipToGroupEnd();
                } else {
                    VIZAnimationScreenKt.VIZAnimationScreen(this.holder, composer, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
