/*
 * Wraps a dialog scaffold in ReadIDTheme and records how to rerun itself. ReadIDDialog builds a
 * remembered ReadIdScaffoldContent lambda from several parts: the title and message ids, the
 * confirm action, uiResources and two remembered no-op actions. It hands that lambda to
 * ReadIDTheme. On restart, a ReadIdDialogContent receives the same arguments along with the
 * original changed flags.
 */
package com.pelmelin.demo.app.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui3.ReadIdScaffoldContent;

import com.pelmelin.core.configuration.UIResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.nfciddocshowcase.R;

public final class ReadIDDialogKt {
    /**
     * Shows a ReadIdScaffoldContent inside ReadIDTheme. When content is built, onDismiss and
     * onCancel are ignored. Each is replaced by an action that does nothing, created once and then
     * reused, and those remembered actions go to the restart.
     */
    public static final void ReadIDDialog(UIResources uiResources, Function0 onDismiss, int titleRes, int messageRes,
            Function0 onConfirmButtonClick, Function0 onCancel, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(onConfirmButtonClick, "onConfirmButtonClick");
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1390840479);
        // The onDismiss slot is preset to 0x30, which counts as static, because the composing
        // branch never reads onDismiss.
        int dirty = ((changed & 6) == 0
                ? (((changed & 8) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) ? 4 : 2) | changed
                : changed) | 0x30;
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(titleRes) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changed(messageRes) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changedInstance(onConfirmButtonClick) ? 16384 : 8192;
        }
        Function0 dismissAction;
        Function0 cancelAction;
        // Skip when no parameter changed and the composer allows skipping
        if (((((0x30000 & changed) == 0 ? dirty | (composerImpl.changed(R.string.readid_ok) ? 131072 : 65536) : dirty)
                | 0xd80000) & 0x492493) == 4793490 && composerImpl.getSkipping()) {
            // 0xd80000 forces the two highest slots to static. The 0x492493 mask then tests bit 0
            // plus the low bit of every slot against 4793490, the all-same-or-static pattern.
            composerImpl.skipToGroupEnd();
            // When the call skips, the caller's own actions, not the remembered no-ops, go to the
            // restart.
            dismissAction = onDismiss;
            cancelAction = onCancel;
        } else {
            // The two rememberedValue reads take consecutive slots, dismiss first and then cancel;
            // swapping the blocks would swap the stored lambdas.
            Object rememberedDismiss = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedDismiss == empty) {
                rememberedDismiss = (Function0) () -> Unit.INSTANCE;
                composerImpl.updateRememberedValue(rememberedDismiss);
            }
            dismissAction = (Function0) rememberedDismiss;
            Object rememberedCancel = composerImpl.rememberedValue();
            if (rememberedCancel == empty) {
                rememberedCancel = (Function0) () -> Unit.INSTANCE;
                composerImpl.updateRememberedValue(rememberedCancel);
            }
            cancelAction = (Function0) rememberedCancel;
            ThemeKt.ReadIDTheme(ComposableLambdaKt.rememberComposableLambda(-627634668, true, new ReadIdScaffoldContent(dismissAction, onConfirmButtonClick,
                    uiResources, cancelAction, titleRes, messageRes), composerImpl, 54), composerImpl, 6);
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new app.ui3.ReadIdDialogContent(uiResources, dismissAction, titleRes, messageRes, onConfirmButtonClick,
                    cancelAction, changed));
        }
    }
}
