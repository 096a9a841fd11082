/*
 * Wraps a modal bottom sheet in app colors. The sheet background comes from uiResources resolved
 * against the local context, and the scrim comes from a color resource. clickAction, the sheet
 * state and the caller's content lambda are forwarded unchanged. The function computes change
 * bits, skips when nothing changed and registers itself to restart.
 */
package com.pelmelin.demo.app.composables;


import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.ColorResources_androidKt;

import app.compose.ComposeJavaKt;

import com.pelmelin.core.configuration.UIResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.nfciddocshowcase.R;

public final class ReadIDBottomSheetKt {
    public static final void ReadIDBottomSheet(SheetState scrollStateHolder, UIResources uiResources, Function0 clickAction, ComposableLambda composableLambda, Composer composer, int i) {
        int i2;
        Intrinsics.checkNotNullParameter(scrollStateHolder, "sheetState");
        Intrinsics.checkNotNullParameter(uiResources, "uiResources");
        Intrinsics.checkNotNullParameter(clickAction, "onDismiss");
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1482197125);
        if ((i & 6) == 0) {
            i2 = i | (composerImpl.changed(scrollStateHolder) ? 4 : 2);
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            // Caller bit 64 switches uiResources from an equality check to an instance check.
            i2 |= ((i & 64) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composerImpl.changedInstance(clickAction) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            // composableLambda is not null-checked and is compared by instance; it is later cast
            // to Function3, so it must implement that interface.
            i2 |= composerImpl.changedInstance(composableLambda) ? 2048 : 1024;
        }
        // Skip recomposition when no parameter has changed.
        if ((i2 & 1171) != 1170 || !composerImpl.getSkipping()) {
            // The background is resolved again on every run that is not skipped, so a changed
            // uiResources is picked up right away.
            long backgroundColor = ColorKt.Color(uiResources.get(composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext()), UIResources.ReadIDColor.BACKGROUND_COLOR));
            long scrimColor = ColorResources_androidKt.colorResource(R.color.scrim_color, composerImpl, 0);
            ComposeJavaKt.ModalBottomSheet(clickAction, scrollStateHolder, backgroundColor, scrimColor, (Function3) composableLambda, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                // The restart calls this function again with the same four arguments and the flags
                // with bit 0 set.
                ReadIDBottomSheet(scrollStateHolder, uiResources, clickAction, composableLambda, c, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
