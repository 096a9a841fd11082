/*
 * Draws a horizontal separator in readid_row_separator_color that accessibility services skip.
 * ReadIDDivider resolves the colour resource and attaches a remembered semantics block that marks
 * the node invisible to the user. It passes both to ComposeJavaKt.HorizontalDivider, then
 * registers itself for restart with the resolved modifier.
 */
package com.pelmelin.demo.app.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import app.compose.ComposeJavaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import nl.galtatia.nfciddocshowcase.R;

public final class ReadIDDividerKt {
    /**
     * Draws a divider in readid_row_separator_color. If bit 1 of defaults is set, the modifier
     * falls back to Modifier.Companion.
     */
    public static final void ReadIDDivider(Modifier modifier, Composer composer, int changed, int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1686943239);
        // Bit 0 of defaults marks modifier as omitted. Its slot is then forced to static (6), so
        // it never blocks skipping.
        int modifierDefault = defaults & 1;
        // The call skips only when bit 0 of changed is clear and bit 1 is set, meaning the
        // modifier slot holds 2 (same) or 6 (static), and the composer allows it.
        if (((modifierDefault != 0 ? changed | 6
                : (changed & 6) == 0 ? (composerImpl.changed(modifier) ? 4 : 2) | changed : changed) & 3) == 2
                && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            long color = ColorResources_androidKt.colorResource(R.color.readid_row_separator_color, composerImpl, 0);
            // The lambda is remembered once, so semantics receives the same instance on every
            // recomposition.
            Object semantics = composerImpl.rememberedValue();
            if (semantics == Composer.Companion.getEmpty()) {
                semantics = (Function1) receiver -> {
                    // A divider is decoration only.
                    SemanticsPropertiesKt.invisibleToUser((SemanticsPropertyReceiver) receiver);
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(semantics);
            }
            ComposeJavaKt.HorizontalDivider(SemanticsModifierKt.semantics(modifier, false, (Function1) semantics), color, composerImpl, 0);
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart receives Modifier.Companion when the modifier was defaulted. Since
            // defaults is passed on too, the rerun replaces it again.
            Modifier restartModifier = modifier;
            scope.updateScope((c, f) -> {
                ReadIDDivider(restartModifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }
}
