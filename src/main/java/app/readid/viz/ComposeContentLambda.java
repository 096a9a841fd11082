package app.readid.viz;

import androidx.compose.runtime.Composer;

import com.pelmelin.core.composables.ReadIDThemeKt;
import com.pelmelin.mrz.composables.screens.VIZAnimationScreenKt;

import o1.u0_2;

import qd.y;

/**
 * Composable content. Kind 0 wraps the screen in the theme and nests a kind 1 instance as the
 * theme's content; any other kind draws the screen directly.
 */
public final class ComposeContentLambda implements ee.e_2 {
    // 0 wraps the screen in the theme, any other value draws the screen itself
    public final int kind;
    public final u0_2 holder;

    public ComposeContentLambda(u0_2 viewModelHolder, int i) {
        this.kind = i;
        this.holder = viewModelHolder;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        switch (this.kind) {
            case 0:
                o1.p_2 composerImpl;
                // Output is skipped only when the low two flag bits equal 2 and the composer check
                // passes; any other state draws.
                if ((intValue & 3) == 2 && (composerImpl = (o1.p_2) composer).x()) {
                    composerImpl.L();
                } else {
                    // The theme's content is a kind 1 instance over the same holder, so the screen
                    // is drawn inside the theme.
                    ReadIDThemeKt.ReadIDTheme(null, w1.f_2.b(1237519277, new ComposeContentLambda(this.holder, 1), composer), composer, 48, 1);
                }
                return y.a;
            default:
                o1.p_2 composerImpl2;
                if ((intValue & 3) == 2 && (composerImpl2 = (o1.p_2) composer).x()) {
                    composerImpl2.L();
                } else {
                    VIZAnimationScreenKt.VIZAnimationScreen(this.holder, composer, 0);
                }
                return y.a;
        }
    }
}
