/*
 * Composes a full-screen scaffold from a mutable screen state. It resolves optional title and body
 * strings, reads the background colour from the shared UI resources, and hands two content lambdas
 * and a header lambda to the scaffold. The body sits inside a restart group, so whether it is
 * skipped or runs, the scope returned at the end learns how to rerun this function with the same
 * state.
 */
package com.pelmelin.mrz.composables.screens;


import app.compose.ComposeJavaKt;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import content.ScreenContentLambda;
import content.ScreenHeaderLambda;

import com.pelmelin.core.UIResourcesProviderKt;
import com.pelmelin.core.composables.ScreenFragmentState;
import com.pelmelin.core.configuration.UIResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class VIZAnimationScreenKt {
    public static final void VIZAnimationScreen(MutableState screenState, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(screenState, "screenState");
        Composer composerImpl = composer.startRestartGroup(-1202526989);
        // Skip recomposition when the state is unchanged and the composer allows skipping
        if ((((changed & 6) == 0 ? (composerImpl.changed(screenState) ? 4 : 2) | changed : changed) & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            UIResources uiResources = composerImpl.consume(UIResourcesProviderKt.getLocalUIResources());
            int screenTitleId = ((ScreenFragmentState) screenState.getValue()).getScreenTitleId();
            String text = null;
            String title;
            // A zero id means no title. Each branch opens its own replace group so the composer's
            // group structure matches whichever branch ran.
            if (screenTitleId != 0) {
                composerImpl.startReplaceGroup(-282227902);
                title = StringResources_androidKt.stringResource(((ScreenFragmentState) screenState.getValue()).getScreenTitleId(), composerImpl, 0);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-159079126);
                composerImpl.endReplaceGroup();
                title = null;
            }
            // The body text follows the same pattern and stays null on a zero id. The single end
            // call after the branches closes whichever group was started.
            if (((ScreenFragmentState) screenState.getValue()).getScreenTextId() != 0) {
                composerImpl.startReplaceGroup(-282224063);
                text = StringResources_androidKt.stringResource(((ScreenFragmentState) screenState.getValue()).getScreenTextId(), composerImpl, 0);
            } else {
                composerImpl.startReplaceGroup(-158961078);
            }
            composerImpl.endReplaceGroup();
            Modifier modifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
            long backgroundColor = ColorKt.Color(uiResources.get(composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext()), UIResources.ReadIDColor.BACKGROUND_COLOR));
            // The two content lambdas get the same state and differ only in their index argument.
            // The header lambda receives the resolved title and text, and either may be null.
            ComposeJavaKt.Scaffold(modifier, (Function2) ComposableLambdaKt.rememberComposableLambda(-421844809, true, new ScreenContentLambda(screenState, 0), composerImpl, 54), (Function2) ComposableLambdaKt.rememberComposableLambda(-1604862344, true, new ScreenContentLambda(screenState, 1), composerImpl, 54), backgroundColor, (Function3) ComposableLambdaKt.rememberComposableLambda(-504075070, true, new ScreenHeaderLambda(title, text), composerImpl, 54), composerImpl, 0);
        }
        ScopeUpdateScope currentRecomposeScope = composerImpl.endRestartGroup();
        if (currentRecomposeScope != null) {
            // The rerun passes the same state and the caller's flags with the low bit set,
            // adjusted through updateChangedFlags.
            currentRecomposeScope.updateScope((c, f) -> { VIZAnimationScreen(screenState, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }
}
