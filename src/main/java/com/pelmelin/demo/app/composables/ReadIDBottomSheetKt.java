package com.pelmelin.demo.app.composables;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.support.ColorResourceKt;

import com.pelmelin.core.configuration.UIResources;

import functions.ClickAction;

import app.core.Intrinsics;

import graphics.ColorConverter;

import material.BottomSheetComposable;
import material.ScrollStateHolder;

import app.ui3.RecomposeBlock;

import nl.galtatia.nfciddocshowcase.R;

import runtime.RecomposeScope;
import runtime.ComposerImpl;

import composition.ComposableLambda;

public final class ReadIDBottomSheetKt {
    /**
     * Modal bottom sheet using the configured background color and the scrim_color resource.
     */
    public static final void ReadIDBottomSheet(ScrollStateHolder scrollStateHolder, UIResources uiResources, ClickAction clickAction, ComposableLambda composableLambda, Composer composer, int i) {
        int i2;
        Intrinsics.checkNotNullParameter(scrollStateHolder, "sheetState");
        Intrinsics.checkNotNullParameter(uiResources, "uiResources");
        Intrinsics.checkNotNullParameter(clickAction, "onDismiss");
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1482197125);
        if ((i & 6) == 0) {
            i2 = i | (composerImpl.changed(scrollStateHolder) ? 4 : 2);
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= ((i & 64) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composerImpl.changedInstance(clickAction) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= composerImpl.changedInstance(composableLambda) ? 2048 : 1024;
        }
        // Skip recomposition when no parameter has changed.
        if ((i2 & 1171) != 1170 || !composerImpl.getSkipping()) {
            long backgroundColor = ColorConverter.toColor(uiResources.get((Context) composerImpl.consume(AndroidCompositionLocals_androidKt.b), UIResources.ReadIDColor.BACKGROUND_COLOR));
            long scrimColor = ColorResourceKt.colorResource(composerImpl, R.color.scrim_color);
            // The flags are remapped to the sheet's slots: onDismiss bits 7 to 9 shift right 6 to
            // 0xe, sheetState bits 1 to 3 shift left 6 to 0x380, and content bits 10 to 12 shift
            // right 3 to 0x380.
            BottomSheetComposable.modalBottomSheet(clickAction, null, scrollStateHolder, 0.0F, null, backgroundColor, 0L, 0.0F, scrimColor, null, null, null, composableLambda, composerImpl, i2 >> 6 & 0xe | i2 << 6 & 0x380, i2 >> 3 & 0x380);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new RecomposeBlock(scrollStateHolder, uiResources, clickAction, composableLambda, i);
        }
    }
}
