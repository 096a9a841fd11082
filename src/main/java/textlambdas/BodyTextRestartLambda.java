/*
 * A Function2 called to restart ReadIDBodyText with the text, modifier, flag and style captured
 * from its first call.
 */
package textlambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.pelmelin.core.animations.uikit.ReadIDTextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts ReadIDBodyText with the arguments of its first call. */
public final class BodyTextRestartLambda implements Function2<Composer, Integer, Unit> {
    private final CharSequence text;
    private final Modifier modifier;
    private final boolean transformText;
    private final TextStyle style;
    private final int changed;
    private final int defaults;

    public BodyTextRestartLambda(CharSequence text, Modifier modifier, boolean transformText, TextStyle style, int changed, int defaults) {
        this.text = text;
        this.modifier = modifier;
        this.transformText = transformText;
        this.style = style;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer changedArg) {
        // The incoming changedArg is ignored. The stored changed flags, with bit 0 set through |
        // 1, go through updateChangedFlags, and defaults is passed unchanged.
        ReadIDTextKt.ReadIDBodyText(text, modifier, transformText, style, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
