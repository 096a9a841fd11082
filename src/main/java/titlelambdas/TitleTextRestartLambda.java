/*
 * Keeps the text, modifier, style and two flag words of one ReadIDTitleText call, and replays that
 * call with the same inputs each time it is invoked with a Composer.
 */
package titlelambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.pelmelin.core.animations.uikit.ReadIDTextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts ReadIDTitleText with the arguments of its first call. */
public final class TitleTextRestartLambda implements Function2<Composer, Integer, Unit> {
    private final CharSequence text;
    private final Modifier modifier;
    private final TextStyle style;
    private final int changed;
    private final int defaults;

    public TitleTextRestartLambda(CharSequence text, Modifier modifier, TextStyle style, int changed, int defaults) {
        this.text = text;
        this.modifier = modifier;
        this.style = style;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer changedArg) {
        // The Integer passed in is ignored. The stored changed word gets its lowest bit set and
        // goes through updateChangedFlags, while the stored defaults word is passed on unchanged.
        ReadIDTextKt.ReadIDTitleText(text, modifier, style, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
