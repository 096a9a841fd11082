/*
 * Wraps content in a Material 3 theme whose color scheme follows the system dark-mode setting and
 * the readid_background_color resource. ReadIDTheme first resolves which UIResources to use: the
 * argument, the current flow's, or a new default instance. It then hands them with the content to
 * a remembered composable lambda that MaterialTheme runs. It follows the same restart-group
 * protocol as ReadIDHeader.
 */
package com.pelmelin.core.composables;

import androidx.annotation.Keep;
import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.ColorResources_androidKt;

import com.pelmelin.core.ServiceLocator;
import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.flows.base.Flow;

import kotlin.jvm.functions.Function2;

import lambdas.RestartGroupLambda;
import lambdas.ThemeContentLambda;

import nl.galtatia.nfciddocshowcase.R;

public final class ReadIDThemeKt {
    @Keep
    public static final void ReadIDTheme(UIResources resources, Function2 content, Composer composer, int changed, int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1385158413);
        int dirty;
        if ((changed & 6) == 0) {
            // When defaults bit 0 is set the resources argument is ignored, so it is marked 2
            // (unchanged) without asking the composer.
            dirty = ((defaults & 1) == 0 && composerImpl.changed(resources) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        UIResources actualResources;
        // Adds content's bits (32 or 16) and applies the same 0x13 == 18 skip test as
        // ReadIDHeader.
        if ((((changed & 0x30) == 0 ? dirty | (composerImpl.changed(content) ? 32 : 16) : dirty) & 0x13) == 18
                && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            actualResources = resources;
        } else {
            composerImpl.startDefaults();
            // With bit 0 of changed set and valid defaults, the defaults were already evaluated
            // earlier, so the default expression is skipped and the passed resources are kept.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                int resourcesDefaulted = defaults & 1;
                actualResources = resources;
            } else if ((defaults & 1) != 0) {
                // Without explicit resources, use those of the current flow or the defaults
                Flow flow = ServiceLocator.INSTANCE.getReadIDDataRepository().getFlow();
                if (flow == null || (actualResources = flow.getUIResources()) == null) {
                    actualResources = new UIResources();
                }
            } else {
                actualResources = resources;
            }
            composerImpl.endDefaults();
            ColorScheme colorScheme;
            // Each branch is a replace group with its own key, so toggling dark mode swaps the
            // whole group instead of mismatching slots.
            if (DarkThemeKt.isSystemInDarkTheme(composerImpl, 0)) {
                composerImpl.startReplaceGroup(1892963007);
                colorScheme = VectorJavaKt.colorScheme(true, ColorResources_androidKt.colorResource(R.color.readid_background_color, composerImpl, 0));
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(1893052318);
                colorScheme = VectorJavaKt.colorScheme(false, ColorResources_androidKt.colorResource(R.color.readid_background_color, composerImpl, 0));
                composerImpl.endReplaceGroup();
            }
            // rememberComposableLambda keeps one lambda instance under key -548142689 across
            // recompositions and updates the resources and content it captures.
            MaterialThemeKt.MaterialTheme(colorScheme, null, null,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-548142689, true, new ThemeContentLambda(0, actualResources, content), composerImpl, 54), composerImpl,
                    3072, 6);
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            // Recomposition reuses the resolved resources, which equal the argument on the skip
            // path.
            restartScope.updateScope(new RestartGroupLambda(actualResources, content, changed, defaults, 1));
        }
    }
}
