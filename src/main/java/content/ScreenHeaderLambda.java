/*
 * Body content for a screen's scaffold. invoke puts the scaffold's padding on a column and fills
 * it with the optional title, the optional text and then the VIZ animation instruction. Title and
 * text are captured when the lambda is built. A null value leaves out only that element.
 */
package content;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import app.compose.ComposeJavaKt;

import com.pelmelin.core.animations.uikit.ReadIDTextKt;
import com.pelmelin.mrz.composables.VIZAnimationInstructionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The body of a screen's scaffold: its title and text, each only when given, inside the scaffold's
 * padding.
 */
public final class ScreenHeaderLambda implements Function3<PaddingValues, Composer, Integer, Unit> {
    public final String title;
    public final String text;

    public ScreenHeaderLambda(String title, String text) {
        this.title = title;
        this.text = text;
    }

    @Override
    public Unit invoke(PaddingValues padding, Composer composer, Integer changed) {
        // The padding comes from the scaffold, so applying it to the column keeps the content
        // clear of the scaffold's bars.
        ComposeJavaKt.Column(PaddingKt.padding(Modifier.Companion, padding), (Function3) ComposableLambdaKt.rememberComposableLambda(-504075000, true, (Function3) (scope, c, f) -> {
            Composer column = (Composer) c;
            // Each optional element sits in its own replace group, so the title appearing or
            // disappearing does not disturb the groups after it; start and end run whether or not
            // anything is drawn.
            column.startReplaceGroup(-504075001);
            if (title != null) {
                ReadIDTextKt.ReadIDTitleText(title, null, null, column, 0, 6);
            }
            column.endReplaceGroup();
            column.startReplaceGroup(-504075002);
            if (text != null) {
                ReadIDTextKt.ReadIDBodyText(text, null, false, null, column, 0, 14);
            }
            column.endReplaceGroup();
            // The VIZ instructions: the page's explanation and its animation (the screen's view model).
            VIZAnimationInstructionKt.VIZAnimationInstruction(null, column, 0, 1);
            return Unit.INSTANCE;
        }, composer, 54), composer, 0);
        return Unit.INSTANCE;
    }
}
