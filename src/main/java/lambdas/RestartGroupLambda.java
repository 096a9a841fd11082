/*
 * Re-runs one of two composables when its restart scope is recomposed, with kind choosing the
 * target. It hands back the two arguments, the changed bits and the defaults mask that the first
 * call stored; the changed value the composer passes in is not used.
 */
package lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.composables.ReadIDHeaderKt;
import com.pelmelin.core.composables.ReadIDThemeKt;
import com.pelmelin.core.configuration.UIResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Restarts ReadIDHeader (kind 0) or ReadIDTheme (kind 1) with the arguments of its first call. */
public final class RestartGroupLambda implements Function2<Composer, Integer, Unit> {
    private final Object first;
    private final Object second;
    private final int changed;
    private final int defaults;
    private final int kind;

    public RestartGroupLambda(Object first, Object second, int changed, int defaults, int kind) {
        this.first = first;
        this.second = second;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changedArg) {
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // Any kind other than 0 takes the theme branch. So first and second must then be a
        // UIResources and a Function2, or the casts throw ClassCastException.
        if (kind == 0) {
            ReadIDHeaderKt.ReadIDHeader((Function0) first, (Modifier) second, composer, flags, defaults);
        } else {
            ReadIDThemeKt.ReadIDTheme((UIResources) first, (Function2) second, composer, flags, defaults);
        }
        return Unit.INSTANCE;
    }
}
