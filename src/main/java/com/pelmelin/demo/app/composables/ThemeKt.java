package com.pelmelin.demo.app.composables;

import androidx.compose.runtime.Composer;

import l1.g1_2;
import l1.k0_2;
import l1.m0_2;

import o1.h1_2;
import o1.p_2;

import restartscopes.Orientation2;

import app.support.a1_2;

import w1.a_2;

public final class ThemeKt {
    /**
     * Both color sets are built once, when the class loads, and are shared by all calls.
     */
    public static final k0_2 lightColors = m0_2.b(-1, 0L);
    public static final k0_2 darkColors = m0_2.e(-1, 0L);

    // Wraps the content in one of the two color schemes, picked by the theme check.
    public static final void ReadIDTheme(a_2 content, Composer composer, int changed) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(56666558);
        if ((changed & 3) == 2 && composerImpl.x()) {
            composerImpl.L();
        } else {
            // A true result from a1_2.a selects lightColors and false selects darkColors. The
            // content is passed on unchanged.
            g1_2.a(a1_2.a(composerImpl) ? lightColors : darkColors, null, null, content,
                    composerImpl, 3072);
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new Orientation2(content, changed, 1);
        }
    }
}
