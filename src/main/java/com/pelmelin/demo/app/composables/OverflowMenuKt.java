/*
 * Shows an icon button and a dropdown menu whose expanded flag lives in remembered state that
 * starts at false. Two callbacks are built on that same state, one for the icon click and one for
 * the menu's dismiss request, and both are remembered so their instances persist. The menu's
 * expanded argument is read from the state on each run. The caller's content is wrapped as the
 * menu body, and the function registers itself to restart with the same content and flags.
 */
package com.pelmelin.demo.app.composables;

import androidx.compose.runtime.Composer;

import composition.ComposableLambda;
import composition.ComposableLambdaFactory;

import functions.Function0;

import lambdas.ExpandedStateSetter;
import lambdas.MenuContent;
import lambdas.OverflowMenuRestart;

import material.ActionButtonComposable;
import material.AppScaffold;

import runtime.ComposerEmpty;
import runtime.ComposerImpl;
import runtime.ComposerSlotMarker;
import runtime.ComposerUpdater;
import runtime.RecomposeScope;
import runtime.ViewModelHolder;

public final class OverflowMenuKt {
    public static final void OverflowMenu(ComposableLambda composableLambda, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(307499);
        // Skip recomposition when the content has not changed.
        if ((i & 3) != 2 || !composerImpl.getSkipping()) {
            Object remembered = composerImpl.rememberedValue();
            ComposerSlotMarker empty = ComposerEmpty.empty;
            // The three remembered reads happen in a fixed order on each run; reordering them or
            // making one conditional would hand slots to the wrong value.
            if (remembered == empty) {
                remembered = ComposerUpdater.mutableStateOf(Boolean.FALSE, ComposerSlotMarker.equalityPolicy);
                composerImpl.updateRememberedValue(remembered);
            }
            ViewModelHolder viewModelHolder = (ViewModelHolder) remembered;
            Object onIconClick = composerImpl.rememberedValue();
            if (onIconClick == empty) {
                onIconClick = new ExpandedStateSetter(viewModelHolder, 0);
                composerImpl.updateRememberedValue(onIconClick);
            }
            AppScaffold.iconButton((Function0) onIconClick, null, false, null, ComposableSingletons$OverflowMenuKt.lambda1, composerImpl, 196614);
            boolean booleanValue = ((Boolean) viewModelHolder.getValue()).booleanValue();
            Object onDismissRequest = composerImpl.rememberedValue();
            if (onDismissRequest == empty) {
                onDismissRequest = new ExpandedStateSetter(viewModelHolder, 1);
                composerImpl.updateRememberedValue(onDismissRequest);
            }
            ActionButtonComposable.dropdownMenu(booleanValue, (Function0) onDismissRequest, null, 0L, null, null, null, 0L, 0.0F, 0.0F, ComposableLambdaFactory.remember(-1116267610, new MenuContent(0, composableLambda), composerImpl), composerImpl, 48);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart block keeps the content and the original flags for the next run.
            scope.block = new OverflowMenuRestart(composableLambda, i, 0);
        }
    }
}
