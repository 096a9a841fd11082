package com.pelmelin.core.animations.uikit;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import g1.c_2;
import g1.e_2;
import g1.f_2;

import h2.v_2;

import l1.o1_2;
import l1.u0_2;

import linelambdas.StylizedTextLineRestartLambda;

import o1.h1_2;
import o1.p_2;

import app.support.ua_2;

public final class StylizedTextLineKt {
    /**
     * Only colour can be defaulted (bit 4 of defaults); modifier and thickness must always be
     * supplied
     */
    public static final void StylizedTextLine(Modifier modifier, float thickness, long color, Composer composer, int changed, int defaults) {
        int dirty;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-1309096984);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.c(thickness) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            // When colour is defaulted the slot always gets 128, whatever the composer would
            // answer
            dirty |= (defaults & 4) == 0 && composerImpl.e(color) ? 256 : 128;
        }
        if ((dirty & 147) == 146 && composerImpl.x()) {
            composerImpl.L();
        } else {
            composerImpl.N();
            if ((changed & 1) != 0 && !composerImpl.w()) {
                composerImpl.L();
                if ((defaults & 4) != 0) {
                    // -897 is ~896 and clears the colour slot
                    dirty &= -897;
                }
            } else if ((defaults & 4) != 0) {
                // Default colour: the current content colour at 20% alpha
                color = v_2.b(0.2f, ((v_2) composerImpl.k(u0_2.a)).a);
                dirty &= -897;
            }
            composerImpl.q();
            e_2 defaultShape = f_2.a;
            // Same corner size on all four corners
            c_2 cornerSize = new c_2(50);
            // 1008 forwards only the thickness and colour slots; the modifier passed on is a new
            // wrapped one, so its slot is dropped
            o1_2.c(ua_2.a(modifier, new e_2(cornerSize, cornerSize, cornerSize, cornerSize)), thickness, color, composerImpl, dirty & 1008, 0);
        }
        h1_2 recomposeScopeEndRestartGroup = composerImpl.r();
        if (recomposeScopeEndRestartGroup != null) {
            // Captures the original changed and defaults, so a restart resolves the default colour
            // again
            recomposeScopeEndRestartGroup.d = new StylizedTextLineRestartLambda(modifier, thickness, color, changed, defaults);
        }
    }
}
