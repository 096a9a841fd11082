package com.pelmelin.demo.app.composables;

import androidx.compose.runtime.Composer;

import app.callbacks.DefaultAction;
import app.ui3.ReadIDDialogRestart;
import app.ui3.ReadIdScaffoldContent;

import com.pelmelin.core.configuration.UIResources;

import ee.a_2;

import app.core.j;

import nl.galtatia.nfciddocshowcase.R;

import o1.h1_2;
import o1.l_2;
import o1.p0_2;
import o1.p_2;

import w1.f_2;

public final class ReadIDDialogKt {
    /**
     * Shows a ReadIdScaffoldContent inside ReadIDTheme. When content is built, onDismiss and
     * onCancel are ignored. Each is replaced by a DefaultAction(10) that is created once and then
     * reused, and those remembered actions go to the restart.
     */
    public static final void ReadIDDialog(UIResources uiResources, a_2 onDismiss, int titleRes, int messageRes,
            a_2 onConfirmButtonClick, a_2 onCancel, Composer composer, int changed) {
        j.e(onConfirmButtonClick, "onConfirmButtonClick");
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-1390840479);
        int dirty = ((changed & 6) == 0
                ? (((changed & 8) == 0 ? composerImpl.f(uiResources) : composerImpl.h(uiResources)) ? 4 : 2) | changed
                : changed) | 0x30;
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.d(titleRes) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.d(messageRes) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.h(onConfirmButtonClick) ? 16384 : 8192;
        }
        a_2 dismissAction;
        a_2 cancelAction;
        // Skip when no parameter changed and the composer allows skipping
        if (((((0x30000 & changed) == 0 ? dirty | (composerImpl.d(R.string.readid_ok) ? 131072 : 65536) : dirty)
                | 0xd80000) & 0x492493) == 4793490 && composerImpl.x()) {
            composerImpl.L();
            dismissAction = onDismiss;
            cancelAction = onCancel;
        } else {
            Object rememberedDismiss = composerImpl.G();
            p0_2 empty = l_2.a;
            if (rememberedDismiss == empty) {
                rememberedDismiss = new DefaultAction(10);
                composerImpl.Y(rememberedDismiss);
            }
            dismissAction = (a_2) rememberedDismiss;
            Object rememberedCancel = composerImpl.G();
            if (rememberedCancel == empty) {
                rememberedCancel = new DefaultAction(10);
                composerImpl.Y(rememberedCancel);
            }
            cancelAction = (a_2) rememberedCancel;
            ThemeKt.ReadIDTheme(f_2.b(-627634668, new ReadIdScaffoldContent(dismissAction, onConfirmButtonClick,
                    uiResources, cancelAction, titleRes, messageRes), composerImpl), composerImpl, 6);
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new ReadIDDialogRestart(uiResources, dismissAction, titleRes, messageRes, onConfirmButtonClick,
                    cancelAction, changed);
        }
    }
}
