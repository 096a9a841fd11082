/*
 * Compose function that wraps a modifier and a callback into a draw modifier and emits it. It
 * skips the emit when neither input changed and registers itself for restart.
 */
package app.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import functions.ClassCallback;
import lambdas.ModifierRestartLambda;
import runtime.ComposerImpl;
import runtime.RecomposeScopeImpl;

public abstract class ModifierBoxKt {
    public static final void drawModifier(Modifier modifier, ClassCallback classCallback, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-932836462);
        // Bits 4/2 mark the modifier changed or unchanged and are computed only when the caller
        // left mask 6 unset; bits 32/16 do the same for the callback.
        int dirty = ((i & 6) == 0 ? (composerImpl.changed(modifier) ? 4 : 2) | i : i)
                | (composerImpl.changedInstance(classCallback) ? 32 : 16);
        // Example: both inputs unchanged gives 2|16 = 18, and 18 & 0x13 is 18, so the body is
        // skipped while the composer allows skipping.
        if ((dirty & 0x13) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            DrawModifierEmitter.emit(composerImpl, androidx.compose.ui.draw.a_2.a(modifier, classCallback));
        }
        RecomposeScopeImpl scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart lambda captures the caller's original flags i, not the computed dirty
            // value.
            scope.block = new ModifierRestartLambda(i, 0, modifier, classCallback);
        }
    }
}
