package com.pelmelin.demo.app.composables;

import app.compose.ui.b_2;
import app.compose.ui.f_2;
import app.compose.ui.m_2;

import android.graphics.PorterDuffColorFilter;
import android.os.Build;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.ui3.ReadIdLinkContent;

import com.pelmelin.core.configuration.UIResources;

import e1.h_2;
import e1.s0_2;
import e1.u0_2;
import e1.v0_2;

import ee.a_2;

import app.core.j;

import h2.l0_2;
import h2.n_2;
import h2.v_2;

import nl.galtatia.nfciddocshowcase.R;

import o1.d_2;
import o1.e1_2;
import o1.h1_2;
import o1.p_2;

import app.support.a2_2;
import app.support.b1_2;
import app.support.b2_2;
import app.support.c2_2;
import app.support.d2_2;
import app.support.t0_2;

import z2.i;
import z2.k_2;
import z2.o_2;

public final class ReadIDLinkElementKt {
    /**
     * Draws a clickable row of text followed by an icon tinted with link_element_color. Defaults
     * bit 2 sets the modifier, bit 4 sets the icon to ic_link, and bit 8 builds the description
     * from link_content_description formatted with the text.
     */
    public static final void ReadIDLinkElement(int textRes, Modifier modifier, int iconRes, String contentDescription,
            UIResources uiResources, a_2 onClick, Composer composer, int changed, int defaults) {
        j.e(uiResources, "uiResources");
        j.e(onClick, "onClick");
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-703615151);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.d(textRes) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            currentModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            currentModifier = modifier;
            dirty |= composerImpl.f(modifier) ? 32 : 16;
        } else {
            currentModifier = modifier;
        }
        if ((changed & 0x180) == 0) {
            int iconBits;
            // A defaulted icon is never compared and always gets the "same" bit (128).
            if ((defaults & 4) == 0 && composerImpl.d(iconRes)) {
                iconBits = 256;
            } else {
                iconBits = 128;
            }
            dirty |= iconBits;
        }
        String currentDescription;
        if ((changed & 0xc00) == 0) {
            int descriptionBits;
            if ((defaults & 8) == 0) {
                currentDescription = contentDescription;
                if (composerImpl.f(contentDescription)) {
                    descriptionBits = 2048;
                } else {
                    descriptionBits = 1024;
                }
            } else {
                currentDescription = contentDescription;
                descriptionBits = 1024;
            }
            dirty |= descriptionBits;
        } else {
            currentDescription = contentDescription;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= ((0x8000 & changed) == 0 ? composerImpl.f(uiResources) : composerImpl.h(uiResources))
                    ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composerImpl.h(onClick) ? 131072 : 65536;
        }
        // Skip when no parameter changed and the composer allows skipping
        if ((0x12493 & dirty) == 74898 && composerImpl.x()) {
            composerImpl.L();
        } else {
            // N and q bracket the resolution of defaults. When bit 0 of changed is set and w() is
            // false, the default expressions are skipped and only the bits of the defaulted groups
            // are cleared.
            composerImpl.N();
            m_2 companion = m_2.a;
            if ((changed & 1) != 0 && !composerImpl.w()) {
                composerImpl.L();
                if ((defaults & 4) != 0) {
                    // Clearing a group to 0 means "unknown", so callees compare the value
                    // themselves instead of trusting the caller's bits.
                    dirty &= ~0x380;
                }
                dirty = (defaults & 8) != 0 ? dirty & ~0x1c00 : dirty;
            } else {
                if (modifierDefault != 0) {
                    currentModifier = companion;
                }
                if ((defaults & 4) != 0) {
                    dirty &= ~0x380;
                    iconRes = R.drawable.ic_link;
                }
                if ((defaults & 8) != 0) {
                    // The default description embeds the row's own text string.
                    currentDescription = d2_2.a(R.string.link_content_description,
                            new Object[]{d2_2.b(composerImpl, textRes)}, composerImpl);
                    dirty &= ~0x1c00;
                }
            }
            composerImpl.q();
            Modifier clickableModifier = androidx.compose.foundation.a_2.d(currentModifier, onClick);
            f_2 verticalAlignment = b_2.l;
            u0_2 rowMeasurePolicy = s0_2.a(h_2.a, verticalAlignment, composerImpl, 48);
            int compoundKeyHash = composerImpl.P;
            e1_2 localMap = composerImpl.m();
            Modifier materializedModifier = a2.a_2.c(composerImpl, clickableModifier);
            k_2.F0.getClass();
            o_2 nodeFactory = z2.j.b;
            // Emit the row node, creating it when inserting
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(nodeFactory);
            } else {
                composerImpl.b0();
            }
            d_2.O(composerImpl, z2.j.e, rowMeasurePolicy);
            d_2.O(composerImpl, z2.j.d, localMap);
            i setKeyHash = z2.j.f;
            // The key hash is written only on insert, or when the stored hash differs.
            if (composerImpl.O || !j.a(composerImpl.G(), compoundKeyHash)) {
                t0_2.s(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash);
            }
            d_2.O(composerImpl, z2.j.c, materializedModifier);
            long textColor = a2_2.a(composerImpl, R.color.link_element_color);
            Modifier textPadding = androidx.compose.foundation.layout.a_2.h(companion, 0.0F,
                    c2_2.a(composerImpl, R.dimen.readid_margin), 1);
            Modifier textModifier = v0_2.a(v0_2.a, textPadding);
            // dirty & 0xe passes the bits of textRes unchanged as the first group.
            ReadIDTextKt.ReadIDTextResource(textRes, new Object[0], textModifier, false, 0L, null, null,
                    new v_2(textColor), 0L, 0, uiResources, composerImpl, dirty & 0xe, UIResources.$stable, 888);
            // Shifting by 6 moves the icon from 0x180 to 0x6 and the description from 0xc00 to
            // 0x30.
            int iconChanged = dirty >> 6;
            m2.b_2 painter = b2_2.a(iconRes, composerImpl, iconChanged & 0xe);
            long iconColor = a2_2.a(composerImpl, R.color.link_element_color);
            // Blend mode 9 is passed to both filter paths. Below API 29 the color and mode are
            // converted for PorterDuffColorFilter.
            n_2 colorFilter = new n_2(iconColor, 9,
                    Build.VERSION.SDK_INT >= 29 ? h2.o_2.a.a(iconColor, 9)
                            : new PorterDuffColorFilter(l0_2.y(iconColor), l0_2.A(9)));
            b1_2.a(painter, currentDescription, androidx.compose.foundation.layout.a_2.h(companion, 0.0F,
                    c2_2.a(composerImpl, R.dimen.readid_margin), 1),
                    null, null, 0.0F, colorFilter, composerImpl, iconChanged & 0x70, 56);
            // Closes the row node group opened by S().
            composerImpl.p(true);
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new ReadIdLinkContent(textRes, currentModifier, iconRes, currentDescription, uiResources,
                    onClick, changed, defaults);
        }
    }
}
