package com.pelmelin.mrz.composables.screens;

import app.compose.ui.ModifierCompanion;

import app.animation.ComposableSwitchLambda;

import androidx.compose.foundation.layout.c_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import content.ScreenContentLambda;
import content.ScreenHeaderLambda;

import com.pelmelin.core.UIResourcesProviderKt;
import com.pelmelin.core.composables.ScreenFragmentState;
import com.pelmelin.core.configuration.UIResources;

import app.core.Intrinsics;

import material.ScaffoldLayout;

import runtime.ValueState;
import runtime.RecomposeScope;
import runtime.ComposerImpl;

import support.StringResources;

import lambdas.ComposableLambdaFactory;

public final class VIZAnimationScreenKt {
    /**
     * Draws the scaffold from the state's title and text resource IDs; an ID of 0 means that
     * string is absent.
     */
    public static final void VIZAnimationScreen(ValueState screenState, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(screenState, "screenState");
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startGroup(-1202526989);
        // Skip recomposition when the state is unchanged and the composer allows skipping
        if ((((changed & 6) == 0 ? (composerImpl.changed(screenState) ? 4 : 2) | changed : changed) & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            UIResources uiResources = (UIResources) composerImpl.consume(UIResourcesProviderKt.getLocalUIResources());
            int screenTitleId = ((ScreenFragmentState) screenState.getValue()).getScreenTitleId();
            String text = null;
            String title;
            // With a title ID of 0 no string is resolved and the header receives a null title.
            if (screenTitleId != 0) {
                composerImpl.startReplaceGroup(-282227902);
                title = StringResources.resolveString(composerImpl, ((ScreenFragmentState) screenState.getValue()).getScreenTitleId());
                composerImpl.endGroup(false);
            } else {
                // An empty replace group is still opened and closed so both branches keep the same
                // group structure across recompositions.
                composerImpl.startReplaceGroup(-159079126);
                composerImpl.endGroup(false);
                title = null;
            }
            // Same rule for the text ID; the endGroup after the branch closes whichever group was
            // opened here.
            if (((ScreenFragmentState) screenState.getValue()).getScreenTextId() != 0) {
                composerImpl.startReplaceGroup(-282224063);
                text = StringResources.resolveString(composerImpl, ((ScreenFragmentState) screenState.getValue()).getScreenTextId());
            } else {
                composerImpl.startReplaceGroup(-158961078);
            }
            composerImpl.endGroup(false);
            Modifier modifier = c_2.b(ModifierCompanion.INSTANCE, 1.0f);
            long backgroundColor = uiResources.get_XeAY9LY(UIResources.ReadIDColor.BACKGROUND_COLOR, composerImpl, UIResources.$stable << 3 | 6);
            // One screenState feeds two content lambdas told apart by 0 and 1; the header gets
            // title and text, either of which may be null.
            ScaffoldLayout.render(modifier, ComposableLambdaFactory.create(-421844809, new ScreenContentLambda(screenState, 0), composerImpl), ComposableLambdaFactory.create(-1604862344, new ScreenContentLambda(screenState, 1), composerImpl), null, null, 0, backgroundColor, 0L, null, ComposableLambdaFactory.create(-504075070, new ScreenHeaderLambda(title, text), composerImpl), composerImpl, 805306806);
        }
        // No scope exists when there is nothing to restart; otherwise the block captures changed
        // and screenState for a later rerun.
        RecomposeScope currentRecomposeScope = composerImpl.getCurrentRecomposeScope();
        if (currentRecomposeScope != null) {
            currentRecomposeScope.block = new ComposableSwitchLambda(changed, 1, screenState);
        }
    }
}
