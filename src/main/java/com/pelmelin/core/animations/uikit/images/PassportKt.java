package com.pelmelin.core.animations.uikit.images;

import app.compose.ui.b_2;
import app.compose.ui.g_2;
import app.compose.ui.m_2;

import androidx.annotation.Keep;
import androidx.compose.foundation.layout.c_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.UIResourcesProviderKt;
import com.pelmelin.core.animations.uikit.ReadIDAnimationDefaults;
import com.pelmelin.core.animations.uikit.StylizedTextLineKt;
import com.pelmelin.core.configuration.UIResources;

import e1.h_2;
import e1.u_2;
import e1.w_2;

import app.core.j;

import g1.e_2;
import g1.f_2;

import h2.v_2;

import l1.c3_2;
import l1.u0_2;

import lambdas.PassportCoverPage;
import com.pelmelin.core.animations.uikit.images.PassportKt$PassportPage$1;
import com.pelmelin.core.animations.uikit.images.PassportKt$PassportPage$2;
import com.pelmelin.core.animations.uikit.images.PassportKt$PassportTextLines$2;
import lambdas.PassportPageContent;
import lambdas.PassportPageRestart;
import lambdas.PassportPhotoPage$PassportPhotoPage$1;

import o1.d_2;
import o1.e1_2;
import o1.h1_2;
import o1.p_2;
import o1.x_2;

import app.support.va_2;

import app.ui.support.a7_2;
import app.ui.support.z6_2;

import z2.i;
import z2.k_2;
import z2.o_2;

public final class PassportKt {
    // Pages use the TD3 passport aspect ratio (88 / 125 = 0.704).
    @Keep
    public static final void PassportBarcodePage_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed,
            int defaults) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(1980938858);
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Mask 0x13 keeps bits 0, 1 and 4. Equality with 18 holds only when bit 0 is clear and the
        // modifier and width slots both hold their lower value (2 and 16).
        if ((((changed & 0x30) == 0 ? dirty | (composerImpl.c(width) ? 32 : 16) : dirty) & 0x13) == 18
                && composerImpl.x()) {
            composerImpl.L();
        } else {
            if (modifierDefault != 0) {
                modifier = m_2.a;
            }
            float length = width / 0.704F;
            float cornerRadius = ReadIDAnimationDefaults.INSTANCE.getTD3PassportCornerRadius_5rwHm24(width);
            // Defaults 12 is 4 | 8, so PassportPage replaces the two 0L colors with its inner-page
            // colors but keeps alignment b_2.h. Changed 221184 is 0x36000, which fills the
            // alignment and content slots so PassportPage tests neither.
            PassportPage(f_2.c(9, cornerRadius, cornerRadius, 0.0F),
                    c_2.g(va_2.a(modifier, 90.0F), width, length), 0L, 0L, b_2.h,
                    w1.f_2.b(-423890830, new PassportPageContent(0, length), composerImpl), composerImpl,
                    221184, 12);
        }
        // The restart captures the resolved modifier with the original changed and defaults. Each
        // page passes its own last argument to the shared restart class: 9 here, 11 for blank, 10
        // for photo.
        Modifier finalModifier = modifier;
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new PassportPageRestart(finalModifier, width, changed, defaults, 9);
        }
    }

    @Keep
    public static final void PassportBlankPage_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed,
            int defaults) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(30211646);
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((((changed & 0x30) == 0 ? dirty | (composerImpl.c(width) ? 32 : 16) : dirty) & 0x13) == 18
                && composerImpl.x()) {
            composerImpl.L();
        } else {
            if (modifierDefault != 0) {
                modifier = m_2.a;
            }
            float cornerRadius = ReadIDAnimationDefaults.INSTANCE.getTD3PassportCornerRadius_5rwHm24(width);
            // Defaults 28 is 4 | 8 | 16, so both colors and the null alignment are replaced inside
            // PassportPage. The height here is 0.704 * width, so width 100 gives 70.4, shorter
            // than it is wide.
            PassportPage(f_2.c(3, 0.0F, cornerRadius, cornerRadius),
                    c_2.g(modifier, width, 0.704F * width), 0L, 0L, null,
                    ComposableSingletons$PassportKt.passportComposable, composerImpl, 196608, 28);
        }
        Modifier finalModifier = modifier;
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new PassportPageRestart(finalModifier, width, changed, defaults, 11);
        }
    }

    @Keep
    public static final void PassportCoverPage_uFdPcIQ(Modifier modifier, float width, PassportOrientation orientation,
            Composer composer, int changed, int defaults) {
        j.e(orientation, "orientation");
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-1360308621);
        int modifierDefault = defaults & 1;
        int dirty;
        Modifier resolvedModifier;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            resolvedModifier = modifier;
        } else if ((changed & 6) == 0) {
            resolvedModifier = modifier;
            dirty = (composerImpl.f(modifier) ? 4 : 2) | changed;
        } else {
            resolvedModifier = modifier;
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.c(width) ? 32 : 16;
        }
        // Orientation is tracked by ordinal in the third slot. Mask 0x93 with 146 needs bit 0
        // clear and all three slots at their lower value.
        if ((((changed & 0x180) == 0 ? dirty | (composerImpl.d(orientation.ordinal()) ? 256 : 128) : dirty)
                & 0x93) == 146 && composerImpl.x()) {
            composerImpl.L();
        } else {
            if (modifierDefault != 0) {
                resolvedModifier = m_2.a;
            }
            float length = width / 0.704F;
            float cornerRadius = ReadIDAnimationDefaults.INSTANCE.getTD3PassportCornerRadius_5rwHm24(width);
            UIResources resources = (UIResources) composerImpl.k(UIResourcesProviderKt.resourceProvider);
            // With defaults 0 the cover supplies PASSPORT_COLOR, PASSPORT_SYMBOL_COLOR and
            // alignment b_2.b itself, so none of PassportPage's fallbacks apply.
            PassportPage(f_2.c(9, cornerRadius, cornerRadius, 0.0F),
                    c_2.g(va_2.a(resolvedModifier, orientation.getRotationDegrees()), width, length),
                    resources.get_XeAY9LY(UIResources.ReadIDColor.PASSPORT_COLOR, composerImpl, 6),
                    resources.get_XeAY9LY(UIResources.ReadIDColor.PASSPORT_SYMBOL_COLOR, composerImpl, 6), b_2.b,
                    w1.f_2.b(88480379, new PassportPageContent(1, length), composerImpl), composerImpl, 221184, 0);
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            // The cover uses its own restart class because it must also carry orientation.
            scope.d = new PassportCoverPage(resolvedModifier, width, orientation, changed, defaults);
        }
    }

    @Keep
    public static final void PassportPhotoPage_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed,
            int defaults) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(1401192348);
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((((changed & 0x30) == 0 ? dirty | (composerImpl.c(width) ? 32 : 16) : dirty) & 0x13) == 18
                && composerImpl.x()) {
            composerImpl.L();
        } else {
            if (modifierDefault != 0) {
                modifier = m_2.a;
            }
            // This is the same short height as the blank page, and the content lambda also
            // receives it: width 200 gives height 140.8.
            float height = 0.704F * width;
            float cornerRadius = ReadIDAnimationDefaults.INSTANCE.getTD3PassportCornerRadius_5rwHm24(width);
            PassportPage(f_2.c(3, 0.0F, cornerRadius, cornerRadius), c_2.g(modifier, width, height),
                    0L, 0L, null,
                    w1.f_2.b(-1953261660, new PassportPhotoPage$PassportPhotoPage$1(height, width, 8), composerImpl),
                    composerImpl, 196608, 28);
        }
        Modifier finalModifier = modifier;
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new PassportPageRestart(finalModifier, width, changed, defaults, 10);
        }
    }

    // Two stylized placeholder text lines in a column, half and full width.
    public static final void PassportTextLines(float width, Composer composer, int changed) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-1848065079);
        if ((((changed & 6) == 0 ? (composerImpl.c(width) ? 4 : 2) | changed : changed) & 3) == 2
                && composerImpl.x()) {
            composerImpl.L();
        } else {
            // Line height is 1.5% of width and the value passed to h_2.g is 2%, so width 200 gives
            // 3 and 4.
            float lineHeight = width * 0.015F;
            w_2 measurePolicy = u_2.a(h_2.g(0.02F * width), b_2.n, composerImpl, 0);
            int compositeKeyHash = composerImpl.P;
            e1_2 localMap = composerImpl.m();
            m_2 companion = m_2.a;
            Modifier materialized = a2.a_2.c(composerImpl, companion);
            z2.j nodeCompanion = k_2.F0;
            nodeCompanion.getClass();
            o_2 constructor = z2.j.b;
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.b0();
            }
            i setCompositeKeyHash = z6_2.a(nodeCompanion, composerImpl, measurePolicy, composerImpl, localMap);
            if (composerImpl.O || !j.a(composerImpl.G(), compositeKeyHash)) {
                a7_2.a(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
            }
            d_2.O(composerImpl, z2.j.c, materialized);
            Modifier halfWidth = c_2.c(companion, 0.5F);
            x_2 localContentColor = u0_2.a;
            StylizedTextLineKt.StylizedTextLine(halfWidth, lineHeight,
                    v_2.b(0.4F, ((v_2) composerImpl.k(localContentColor)).a), composerImpl, 6, 0);
            StylizedTextLineKt.StylizedTextLine(c_2.c(companion, 1.0F), lineHeight,
                    v_2.b(0.8F, ((v_2) composerImpl.k(localContentColor)).a), composerImpl, 6, 0);
            composerImpl.p(true);
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new PassportKt$PassportTextLines$2(changed, width, 5);
        }
    }

    // Inner page surface; colors and alignment fall back to defaults when their bits in defaults are set.
    public static final void PassportPage(e_2 shape, Modifier modifier, long color, long contentColor,
            g_2 alignment, w1.a_2 content, Composer composer, int changed, int defaults) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-1841396176);
        int dirty;
        // Each argument owns a 3-bit slot in changed and dirty, shifted 3 bits per argument: shape
        // 0xe, modifier 0x70, color 0x380, contentColor 0x1c00, alignment 0xe000, content 0x70000.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.f(shape) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.f(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            int colorFlag;
            // A color whose defaults bit is set is never compared and is recorded as 128.
            if ((defaults & 4) == 0 && composerImpl.e(color)) {
                colorFlag = 256;
            } else {
                colorFlag = 128;
            }
            dirty |= colorFlag;
        }
        if ((changed & 0xc00) == 0) {
            int contentColorFlag;
            if ((defaults & 8) == 0 && composerImpl.e(contentColor)) {
                contentColorFlag = 2048;
            } else {
                contentColorFlag = 1024;
            }
            dirty |= contentColorFlag;
        }
        int alignmentDefault = defaults & 0x10;
        g_2 resolvedAlignment;
        if (alignmentDefault != 0) {
            // A defaulted alignment fills its slot with 0x6000 so no comparison runs.
            dirty |= 0x6000;
            resolvedAlignment = alignment;
        } else if ((changed & 0x6000) == 0) {
            resolvedAlignment = alignment;
            dirty |= composerImpl.f(alignment) ? 16384 : 8192;
        } else {
            resolvedAlignment = alignment;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composerImpl.h(content) ? 131072 : 65536;
        }
        // Mask 0x12493 with 74898 (0x12492) needs bit 0 clear and every slot at its lower value.
        if ((0x12493 & dirty) == 74898 && composerImpl.x()) {
            composerImpl.L();
        } else {
            composerImpl.N();
            if ((changed & 1) != 0 && !composerImpl.w()) {
                composerImpl.L();
                // The color slots are cleared whenever a default applies, so the flags passed to
                // c3_2.a carry no state for a replaced argument.
                if ((defaults & 4) != 0) {
                    dirty &= ~0x380;
                }
                if ((defaults & 8) != 0) {
                    dirty &= ~0x1c00;
                }
            } else {
                // Caller-passed 0L colors and null alignment are replaced only on this branch.
                if ((defaults & 4) != 0) {
                    color = ((UIResources) composerImpl.k(UIResourcesProviderKt.resourceProvider))
                            .get_XeAY9LY(UIResources.ReadIDColor.PASSPORT_INNER_PAGE_COLOR, composerImpl, 6);
                    dirty &= ~0x380;
                }
                if ((defaults & 8) != 0) {
                    contentColor = ((UIResources) composerImpl.k(UIResourcesProviderKt.resourceProvider))
                            .get_XeAY9LY(UIResources.ReadIDColor.PASSPORT_INNER_PAGE_CONTENT_COLOR, composerImpl, 6);
                    dirty &= ~0x1c00;
                }
                if (alignmentDefault != 0) {
                    resolvedAlignment = b_2.a;
                }
            }
            composerImpl.q();
            c3_2.a(modifier, shape, color, contentColor, 0.0F, 0.0F,
                    w1.f_2.b(-1324131659, new PassportKt$PassportPage$1(resolvedAlignment, content, 2), composerImpl),
                    composerImpl, dirty >> 3 & 0xe | 0xc00000 | dirty << 3 & 0x70 | dirty & 0x380 | dirty & 0x1c00,
                    112);
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new PassportKt$PassportPage$2(shape, modifier, color, contentColor, resolvedAlignment, content,
                    changed, defaults, 1);
        }
    }
}
