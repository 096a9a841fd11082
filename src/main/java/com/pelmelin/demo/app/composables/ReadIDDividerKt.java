package com.pelmelin.demo.app.composables;

import app.compose.ui.m_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.actions.SemanticsLambda;
import app.widgets.ReadIDDividerRestart;

import f3.i;

import l1.o1_2;

import nl.galtatia.nfciddocshowcase.R;

import o1.h1_2;
import o1.l_2;
import o1.p_2;

import app.support.a2_2;

public final class ReadIDDividerKt {
    /**
     * Draws a divider in readid_row_separator_color. If bit 1 of defaults is set, the modifier
     * falls back to m_2.a.
     */
    public static final void ReadIDDivider(Modifier modifier, Composer composer, int changed, int defaults) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(1686943239);
        int modifierDefault = defaults & 1;
        // A defaulted modifier counts as unchanged (6). Skipping needs the low bit set and force
        // bit 0 clear.
        if (((modifierDefault != 0 ? changed | 6
                : (changed & 6) == 0 ? (composerImpl.f(modifier) ? 4 : 2) | changed : changed) & 3) == 2
                && composerImpl.x()) {
            composerImpl.L();
        } else {
            if (modifierDefault != 0) {
                modifier = m_2.a;
            }
            long color = a2_2.a(composerImpl, R.color.readid_row_separator_color);
            // The semantics block is remembered, so the modifier chain gets the same instance on
            // every pass.
            Object semantics = composerImpl.G();
            if (semantics == l_2.a) {
                semantics = new SemanticsLambda(5);
                composerImpl.Y(semantics);
            }
            o1_2.c(i.a(modifier, false, (ee.c_2) semantics), 0.0F, color, composerImpl, 0, 2);
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new ReadIDDividerRestart(modifier, changed, defaults);
        }
    }
}
