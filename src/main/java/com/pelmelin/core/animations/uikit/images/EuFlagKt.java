package com.pelmelin.core.animations.uikit.images;

import app.compose.ui.m_2;

import app.ui.u1_2;

import androidx.compose.foundation.layout.c_2;
import androidx.compose.runtime.Composer;

import app.ui.document.IdentityPageSwitch;
import app.ui.document.StarRingContent;

import l1.c3_2;

import nl.galtatia.nfciddocshowcase.R;

import o1.h1_2;
import o1.p_2;

import s3.b_2;

import app.support.a2_2;

import w1.f_2;

public final class EuFlagKt {
    /**
     * The flag is width wide and two thirds of that tall. Both sizes are also converted through
     * the density read from u1_2.f. A width of 45 gives a height of 30, and StarRingContent
     * receives a third of the converted height.
     */
    public static final void EuFlag(float width, Composer composer, int changed) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-1161899198);
        if ((((changed & 6) == 0 ? (composerImpl.c(width) ? 4 : 2) | changed : changed) & 3) == 2 && composerImpl.x()) {
            composerImpl.L();
        } else {
            float height = 0.6666667F * width;
            b_2 density = (b_2) composerImpl.k(u1_2.f);
            float widthPx = density.A(width);
            float heightPx = density.A(height);
            c3_2.a(c_2.g(m_2.a, width, height), null, a2_2.a(composerImpl, R.color.readid_eu_flag_background_color),
                    a2_2.a(composerImpl, R.color.readid_eu_flag_star_color), 0.0F, 0.0F,
                    f_2.b(1061104861, new StarRingContent(0.33333334F * heightPx, widthPx, heightPx, height), composerImpl), composerImpl, 12582912, 114);
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new IdentityPageSwitch(changed, width, 0);
        }
    }
}
