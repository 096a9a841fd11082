/*
 * Compose content for one bar of a screen's scaffold. invoke skips its work when the runtime
 * reports nothing changed. Otherwise kind 0 emits the header with a DeferredAction built over the
 * state, and any other kind reads the state once and emits one full-width button for each button
 * state that is Visible. Because the state is read during composition, the bar is recomposed when
 * screenState changes.
 */
package content;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;

import app.serial.DeferredAction;

import com.pelmelin.core.animations.uikit.ReadIDTextKt;
import com.pelmelin.core.composables.ButtonState;
import com.pelmelin.core.composables.ReadIDHeaderKt;
import com.pelmelin.core.composables.ScreenFragmentState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * A bar of a screen's scaffold, drawn from its state: kind 0 the header (its click is the state's
 * back), kind 1 the screen's visible buttons, taking no presses while the progress bar shows.
 */
public final class ScreenContentLambda implements Function2<Composer, Integer, Unit> {
    public final MutableState<ScreenFragmentState> screenState;
    public final int kind;

    public ScreenContentLambda(MutableState<ScreenFragmentState> screenState, int kind) {
        this.screenState = screenState;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Bits 0 and 1 of changed equal to 2 mean the arguments did not change; together with
        // getSkipping this lets the whole group be reused without emitting anything.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else if (kind == 0) {
            ReadIDHeaderKt.ReadIDHeader(new DeferredAction(2, screenState), null, composer, 0, 2);
        } else {
            ScreenFragmentState state = screenState.getValue();
            // The primary button comes first and the secondary second; this order decides which
            // button is emitted first.
            ButtonState[] buttons = {state.getPrimaryButtonState(), state.getSecondaryButtonState()};
            for (int i = 0; i < buttons.length; i++) {
                // Each slot gets its own group key, the base plus its index, so a hidden primary
                // button does not shift the secondary button's remembered content into the
                // primary's slot.
                composer.startReplaceGroup(-1604862344 + i);
                if (buttons[i] instanceof ButtonState.Visible) {
                    ButtonState.Visible button = (ButtonState.Visible) buttons[i];
                    // The label lambda is remembered under a per-slot key (-1604862300 + i) and
                    // resolves the button's text id to a string at composition time.
                    ButtonKt.Button(button.getOnClick(), SizeKt.fillMaxWidth(Modifier.Companion, 1.0f),
                            button.getEnabled() && !state.getProgressBarVisible(), null, null, null, null, null, null,
                            (Function3) ComposableLambdaKt.rememberComposableLambda(-1604862300 + i, true, (Function3) (scope, c, f) -> {
                                ReadIDTextKt.ReadIDBodyText(StringResources_androidKt.stringResource(button.getTextId(), (Composer) c, 0),
                                        null, false, null, (Composer) c, 0, 14);
                                return Unit.INSTANCE;
                            }, composer, 54), composer, 805306368, 504);
                }
                // Runs for every slot, whether or not its button was drawn, so each
                // startReplaceGroup stays paired with an end.
                composer.endReplaceGroup();
            }
        }
        return Unit.INSTANCE;
    }
}
