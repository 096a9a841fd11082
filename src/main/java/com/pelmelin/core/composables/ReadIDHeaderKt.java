package com.pelmelin.core.composables;

import app.compose.ui.b_2;
import app.compose.ui.m_2;

import androidx.annotation.Keep;
import androidx.compose.foundation.layout.c_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.UIResourcesProviderKt;
import com.pelmelin.core.configuration.UIResources;

import e1.h_2;
import e1.s0_2;
import e1.u0_2;
import e1.u_2;
import e1.w_2;

import h2.l0_2;

import l1.o1_2;

import lambdas.RestartGroupLambda;

import nl.galtatia.nfciddocshowcase.R;

import o1.d_2;
import o1.e1_2;
import o1.h1_2;
import o1.p_2;

import app.support.b1_2;
import app.support.c2_2;

import app.ui.support.a7_2;
import app.ui.support.z6_2;

import z2.i;
import z2.j;
import z2.k_2;
import z2.o_2;

/**
 * Builds the header bar: a column holding a full-width row with the header image, followed by a
 * separator line.
 */
public final class ReadIDHeaderKt {
    @Keep
    public static final void ReadIDHeader(ee.a_2 onClick, Modifier modifier, Composer composer, int changed, int defaults) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-2054803110);
        // Bit 1 of defaults marks onClick as omitted and bit 2 marks the modifier; an omitted
        // parameter fills its whole field in dirty (6 or 0x30).
        int onClickDefaulted = defaults & 1;
        int dirty;
        if (onClickDefaulted != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // The field for onClick is 4 when composerImpl.h returns true, otherwise 2; the
            // modifier's field uses 32 and 16.
            dirty = (composerImpl.h(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefaulted = defaults & 2;
        if (modifierDefaulted != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.f(modifier) ? 32 : 16;
        }
        // Masked with 0x13, dirty equals 18 only when bit 0 is clear and the two fields hold 2 and
        // 16.
        if ((dirty & 0x13) == 18 && composerImpl.x()) {
            composerImpl.L();
        } else {
            if (onClickDefaulted != 0) {
                // A null onClick leaves the header image without a click handler below.
                onClick = null;
            }
            m_2 emptyModifier = m_2.a;
            if (modifierDefaulted != 0) {
                modifier = emptyModifier;
            }
            // Colours and the image come from the nearest LocalUIResources provider, not from a
            // parameter.
            UIResources resources = (UIResources) composerImpl.k(UIResourcesProviderKt.LocalUIResources);
            // The caller's modifier is combined with HEADER_COLOR here, so it applies to the whole
            // column, separator included.
            Modifier headerModifier = androidx.compose.foundation.a_2.a(modifier,
                    resources.get_XeAY9LY(UIResources.ReadIDColor.HEADER_COLOR, composerImpl, 6), l0_2.a);

            // Outer column: the header row followed by a separator line
            w_2 columnPolicy = u_2.a(h_2.c, b_2.n, composerImpl, 0);
            int columnKeyHash = composerImpl.P;
            e1_2 columnLocals = composerImpl.m();
            Modifier columnModifier = a2.a_2.c(composerImpl, headerModifier);
            j nodeFactory = k_2.F0;
            o_2 nodeConstructor = j.b;
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(nodeConstructor);
            } else {
                composerImpl.b0();
            }
            i columnKeyHashSetter = z6_2.a(nodeFactory, composerImpl, columnPolicy, composerImpl, columnLocals);
            if (composerImpl.O || !fe.j.a(composerImpl.G(), columnKeyHash)) {
                a7_2.a(columnKeyHash, composerImpl, columnKeyHash, columnKeyHashSetter);
            }
            i modifierSetter = j.c;
            d_2.O(composerImpl, modifierSetter, columnModifier);

            // Header row with the configured height spanning the full width
            Modifier rowModifier = c_2.c(c_2.d(emptyModifier, c2_2.a(composerImpl, R.dimen.readid_header_height)), 1.0F);
            // The row reuses nodeFactory, nodeConstructor and modifierSetter from the column; only
            // its policy, locals and modifier differ.
            u0_2 rowPolicy = s0_2.a(h_2.a, b_2.k, composerImpl, 0);
            int rowKeyHash = composerImpl.P;
            e1_2 rowLocals = composerImpl.m();
            Modifier materializedRowModifier = a2.a_2.c(composerImpl, rowModifier);
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(nodeConstructor);
            } else {
                composerImpl.b0();
            }
            i rowKeyHashSetter = z6_2.a(nodeFactory, composerImpl, rowPolicy, composerImpl, rowLocals);
            if (composerImpl.O || !fe.j.a(composerImpl.G(), rowKeyHash)) {
                a7_2.a(rowKeyHash, composerImpl, rowKeyHash, rowKeyHashSetter);
            }
            d_2.O(composerImpl, modifierSetter, materializedRowModifier);

            // Header image, clickable only when a click action is given
            m2.b_2 headerImage = resources.get(UIResources.ReadIDImage.HEADER_IMAGE, composerImpl, 6);
            // Both the readid_margin and readid_margin_small dimension resources must exist for
            // the image modifier.
            Modifier imageModifier = androidx.compose.foundation.layout.a_2.g(c_2.b,
                    c2_2.a(composerImpl, R.dimen.readid_margin), c2_2.a(composerImpl, R.dimen.readid_margin_small));
            b1_2.a(headerImage, null,
                    onClick != null ? androidx.compose.foundation.a_2.d(imageModifier, onClick) : imageModifier, null,
                    null, 0.0F, null, composerImpl, 48, 120);
            composerImpl.p(true);
            // The separator is emitted after the first p(true), so it comes below the row as the
            // column's second child.
            o1_2.c(null, 0.0F, resources.get_XeAY9LY(UIResources.ReadIDColor.ROW_SEPARATOR_COLOR, composerImpl, 6),
                    composerImpl, 0, 3);
            composerImpl.p(true);
        }
        // The restart lambda gets the parameters as they are after defaulting, with the original
        // changed and defaults; ReadIDTheme passes 1 where this passes 0.
        ee.a_2 finalOnClick = onClick;
        Modifier finalModifier = modifier;
        h1_2 restartScope = composerImpl.r();
        if (restartScope != null) {
            restartScope.d = new RestartGroupLambda(finalOnClick, finalModifier, changed, defaults, 0);
        }
    }
}
