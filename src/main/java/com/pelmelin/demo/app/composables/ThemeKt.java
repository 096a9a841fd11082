package com.pelmelin.demo.app.composables;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.material3.ColorScheme;
import app.compose.ComposeJavaKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemeKt {
    /**
     * Both color sets are built once, when the class loads, and are shared by all calls.
     */
    public static final ColorScheme lightColors = ComposeJavaKt.lightColors();
    public static final ColorScheme darkColors = ComposeJavaKt.darkColors();

    // Wraps the content in one of the two color schemes, picked by the theme check.
    public static final void ReadIDTheme(Function2 content, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(56666558);
        if ((changed & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // A light system theme selects lightColors and a dark one darkColors. The content is
            // passed on unchanged.
            MaterialThemeKt.MaterialTheme(!DarkThemeKt.isSystemInDarkTheme(composerImpl, 0) ? lightColors : darkColors, null, null, content,
                    composerImpl, 3072, 6);
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                ReadIDTheme(content, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
