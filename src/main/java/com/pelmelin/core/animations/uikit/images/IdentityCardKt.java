package com.pelmelin.core.animations.uikit.images;

import app.compose.ui.g_2;
import app.compose.ui.m_2;

import androidx.annotation.Keep;
import androidx.compose.foundation.layout.c_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.support.ColorResourceKt;

import app.ui.document.DocumentPageContent;
import app.ui.document.DocumentPreview;
import app.ui.document.IdentityCardPage;
import app.ui.document.IdentityCardPassportHolder;
import app.ui.document.IdentityPageSwitch;
import app.ui.document.LayoutSection;

import app.ui.support.ComposableNodes;
import app.ui.support.ComposableUpdater;

import com.pelmelin.core.animations.uikit.ReadIDAnimationDefaults;
import com.pelmelin.core.animations.uikit.StylizedTextLineKt;

import e1.h_2;
import e1.u_2;
import e1.w_2;

import g1.e_2;
import g1.f_2;

import h2.v_2;

import l1.c3_2;
import l1.u0_2;

import nl.galtatia.nfciddocshowcase.R;

import o1.d_2;
import o1.e1_2;
import o1.h1_2;
import o1.p_2;
import o1.x_2;

import z2.i;
import z2.j;
import z2.o_2;

/**
 * Card-shaped composables for TD1, TD2 and CNIS documents. Each one takes only a width and derives
 * the height from a fixed ratio, so callers set the size with width alone.
 */
public final class IdentityCardKt {
    /**
     * CNIS back: TD2 proportions and corner radius with the CNIS card color. The radius is
     * computed once and given both to the card shape and to IdentityCardPage, so both see the same
     * value.
     */
    @Keep
    public static final void CNISBackIdentityCard__orJrPs(float width, Modifier modifier, Composer composer, int changed, int defaults) {
        int dirty;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(1043614445);
        // The first 3-bit slot of changed and dirty (mask 6) is the width. If the caller left it
        // empty, the composer fills it with 4 or 2.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.c(width) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The modifier is the second parameter here, so its default flag is bit 2 of defaults and
        // its slot is mask 0x30. A defaulted modifier forces that slot to 0x30.
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.f(modifier) ? 0x20 : 0x10;
        }
        // With mask 0x13 the body is skipped only at 18, which is 0x10 | 0x2: bit 0 clear, the
        // width slot at 2 and the modifier slot carrying 0x10. Any other value draws the card
        // again.
        if ((dirty & 0x13) != 18 || !composerImpl.x()) {
            Modifier resolvedModifier = (defaults & 2) != 0 ? m_2.a : modifier;
            // The height is a fixed share of the width. For example, a width of 105 gives a height
            // of 74.0.
            float height = 0.7047619f * width;
            float TD2IdentityCardCornerRadius_5rwHm24 = ReadIDAnimationDefaults.INSTANCE.getTD2IdentityCardCornerRadius_5rwHm24(width);
            // defaults 24 (8 | 16) marks only contentColor and alignment as defaulted, so the CNIS
            // color passed here is kept.
            IdentityCardSurface(f_2.a(TD2IdentityCardCornerRadius_5rwHm24), c_2.g(resolvedModifier, width, height), ColorResourceKt.getContextColor(composerImpl, R.color.readid_cnis_identity_card_color), 0L, null, w1.f_2.b(-83173224, new IdentityCardPage(height, width, TD2IdentityCardCornerRadius_5rwHm24), composerImpl), composerImpl, 196608, 24);
            // The modifier is reassigned so that the value stored below is the resolved one. In
            // the else branch it stays the caller's argument.
            modifier = resolvedModifier;
        } else {
            composerImpl.L();
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            // This stores the caller's original changed and defaults, not dirty.
            scope.d = new DocumentPageContent(width, modifier, changed, defaults, 7);
        }
    }

    /**
     * CNIS front: same size, radius and color as the back. Only the content and the tag passed to
     * DocumentPageContent differ.
     */
    @Keep
    public static final void CNISFrontIdentityCard__orJrPs(float width, Modifier modifier, Composer composer, int changed, int defaults) {
        int dirty;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-246777463);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.c(width) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.f(modifier) ? 0x20 : 0x10;
        }
        if ((dirty & 0x13) != 18 || !composerImpl.x()) {
            Modifier resolvedModifier = (defaults & 2) != 0 ? m_2.a : modifier;
            float height = 0.7047619f * width;
            IdentityCardSurface(f_2.a(ReadIDAnimationDefaults.INSTANCE.getTD2IdentityCardCornerRadius_5rwHm24(width)), c_2.g(resolvedModifier, width, height), ColorResourceKt.getContextColor(composerImpl, R.color.readid_cnis_identity_card_color), 0L, null, w1.f_2.b(-817456834, new DocumentPreview(height, width, 6), composerImpl), composerImpl, 196608, 24);
            modifier = resolvedModifier;
        } else {
            composerImpl.L();
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new DocumentPageContent(width, modifier, changed, defaults, 6);
        }
    }

    /**
     * The modifier comes first in the TD variants, so its default flag is bit 1 and its slot is
     * mask 6. A defaulted modifier forces the slot to 6.
     */
    @Keep
    public static final void TD1BackIdentityCard_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed, int defaults) {
        int dirty;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-489479417);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.c(width) ? 0x20 : 0x10;
        }
        if ((dirty & 0x13) != 18 || !composerImpl.x()) {
            if ((defaults & 1) != 0) {
                modifier = m_2.a;
            }
            // TD1 ratio. For example, a width of 85.6 gives a height of 53.98.
            float height = 0.6306075f * width;
            // defaults 28 (4 | 8 | 16) marks color, contentColor and alignment as defaulted, so
            // the 0L values are replaced by resource colors.
            IdentityCardSurface(f_2.a(ReadIDAnimationDefaults.INSTANCE.getTD1IdentityCardCornerRadius_5rwHm24(width)), c_2.g(modifier, width, height), 0L, 0L, null, w1.f_2.b(1968024572, new DocumentPreview(height, width, 5), composerImpl), composerImpl, 196608, 28);
        } else {
            composerImpl.L();
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new DocumentPageContent(modifier, width, changed, defaults, 5);
        }
    }

    /**
     * Same sizing, radius and defaults as TD1BackIdentityCard. Only the content tags differ.
     */
    @Keep
    public static final void TD1FrontIdentityCard_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed, int defaults) {
        int dirty;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(1068014467);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.c(width) ? 0x20 : 0x10;
        }
        if ((dirty & 0x13) != 18 || !composerImpl.x()) {
            if ((defaults & 1) != 0) {
                modifier = m_2.a;
            }
            float height = 0.6306075f * width;
            IdentityCardSurface(f_2.a(ReadIDAnimationDefaults.INSTANCE.getTD1IdentityCardCornerRadius_5rwHm24(width)), c_2.g(modifier, width, height), 0L, 0L, null, w1.f_2.b(-58773202, new DocumentPreview(height, width, 3), composerImpl), composerImpl, 196608, 28);
        } else {
            composerImpl.L();
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new DocumentPageContent(modifier, width, changed, defaults, 4);
        }
    }

    /**
     * TD2 ratio and radius, with the modifier-first parameter order of the TD variants.
     */
    @Keep
    public static final void TD2BackIdentityCard_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed, int defaults) {
        int dirty;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(26041032);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.c(width) ? 0x20 : 0x10;
        }
        if ((dirty & 0x13) != 18 || !composerImpl.x()) {
            if ((defaults & 1) != 0) {
                modifier = m_2.a;
            }
            float height = 0.7047619f * width;
            IdentityCardSurface(f_2.a(ReadIDAnimationDefaults.INSTANCE.getTD2IdentityCardCornerRadius_5rwHm24(width)), c_2.g(modifier, width, height), 0L, 0L, null, w1.f_2.b(-1811422275, new DocumentPreview(width, height, 7), composerImpl), composerImpl, 196608, 28);
        } else {
            composerImpl.L();
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new DocumentPageContent(modifier, width, changed, defaults, 8);
        }
    }

    /**
     * Same sizing and radius as TD2BackIdentityCard, with different content and tags.
     */
    @Keep
    public static final void TD2FrontIdentityCard_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed, int defaults) {
        int dirty;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-130720798);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.c(width) ? 0x20 : 0x10;
        }
        if ((dirty & 0x13) != 18 || !composerImpl.x()) {
            if ((defaults & 1) != 0) {
                modifier = m_2.a;
            }
            float height = 0.7047619f * width;
            IdentityCardSurface(f_2.a(ReadIDAnimationDefaults.INSTANCE.getTD2IdentityCardCornerRadius_5rwHm24(width)), c_2.g(modifier, width, height), 0L, 0L, null, w1.f_2.b(-1257508467, new DocumentPreview(height, width, 4), composerImpl), composerImpl, 196608, 28);
        } else {
            composerImpl.L();
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new DocumentPageContent(modifier, width, changed, defaults, 3);
        }
    }

    /**
     * Card surface shared by all cards. Bit 4 of defaults marks color as defaulted. Only that bit
     * is read for contentColor and alignment.
     */
    public static final void IdentityCardSurface(e_2 shape, Modifier modifier, long color, long contentColor, g_2 alignment, w1.a_2 content, Composer composer, int changed, int defaults) {
        int dirty;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-974125689);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.f(shape) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.f(modifier) ? 0x20 : 0x10;
        }
        if ((changed & 0x180) == 0) {
            // A defaulted color always gets slot value 0x80, whatever color was passed.
            dirty |= (defaults & 4) != 0 ? 0x80 : composerImpl.e(color) ? 0x100 : 0x80;
        }
        // The contentColor slot becomes 0x400 when the caller left it empty. The alignment slot is
        // always 0x6000, so alignment alone never forces the body to run.
        int dirtyAll = ((changed & 0xc00) == 0 ? dirty | 0x400 : dirty) | 0x6000;
        if ((changed & 0x30000) == 0) {
            dirtyAll |= composerImpl.h(content) ? 0x20000 : 0x10000;
        }
        g_2 usedAlignment;
        // 0x12493 is bit 0 plus the low set bit of each of the six slots (0x2, 0x10, 0x80, 0x400,
        // 0x2000, 0x10000). The body is skipped only when the result is exactly 0x12492 (74898).
        if ((dirtyAll & 0x12493) != 74898 || !composerImpl.x()) {
            composerImpl.N();
            int surfaceDirty;
            // This branch keeps the incoming color, contentColor and alignment and only adjusts
            // the slot bits.
            if ((changed & 1) != 0 && !composerImpl.w()) {
                composerImpl.L();
                // The contentColor slot (0x1c00) is always cleared. The color slot (0x380) is
                // cleared only when color was defaulted.
                surfaceDirty = ((defaults & 4) != 0 ? dirtyAll & ~0x380 : dirtyAll) & ~0x1c00;
                usedAlignment = alignment;
            } else {
                // Defaults: card colors from resources, content alignment from the layout defaults
                if ((defaults & 4) != 0) {
                    color = ColorResourceKt.getContextColor(composerImpl, R.color.readid_identity_card_color);
                    dirtyAll &= ~0x380;
                }
                // In this branch contentColor and alignment always come from the resource and
                // layout defaults, regardless of the defaults bits or the values passed.
                contentColor = ColorResourceKt.getContextColor(composerImpl, R.color.readid_identity_card_content_color);
                surfaceDirty = dirtyAll & ~0x1c00;
                usedAlignment = a2.b_2.a;
            }
            composerImpl.q();
            // The flags are remapped to the parameter order of c3_2.a. The modifier slot shifts
            // down into slot one, the shape slot shifts up into slot two, and color stays in slot
            // three (896 = 0x380).
            c3_2.a(modifier, shape, color, contentColor, 0.0f, 0.0f, w1.f_2.b(227348364, new LayoutSection(usedAlignment, content, 1), composerImpl), composerImpl, ((surfaceDirty >> 3) & 14) | 12582912 | ((surfaceDirty << 3) & 0x70) | (surfaceDirty & 896), 112);
        } else {
            composerImpl.L();
            usedAlignment = alignment;
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            // Stores usedAlignment, so a default alignment chosen above is what gets kept.
            scope.d = new IdentityCardPassportHolder(shape, modifier, color, contentColor, usedAlignment, content, changed, defaults, 0);
        }
    }

    /**
     * Two stacked placeholder lines at 75% and 100% of the available width. For a width of 200,
     * each line is 3 high with a gap of 4.
     */
    public static final void PlaceholderLinesWidePair(float width, Composer composer, int changed) {
        int dirty;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(907246880);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.c(width) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The body is skipped only when the width slot is 2 and bit 0 is clear (dirty & 3 == 2).
        if ((dirty & 3) != 2 || !composerImpl.x()) {
            float lineHeight = width * 0.015f;
            // The vertical gap between lines is 2% of the width.
            w_2 measurePolicy = u_2.a(h_2.g(0.02f * width), a2.b_2.n, composerImpl, 0);
            int keyHash = composerImpl.P;
            e1_2 localMap = composerImpl.m();
            m_2 companion = m_2.a;
            Modifier materialized = a2.a_2.c(composerImpl, companion);
            j nodeFactory = z2.k_2.F0;
            o_2 constructor = j.b;
            // Column node: create it when inserting, reuse it otherwise
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.b0();
            }
            i keyHashSetter = ComposableNodes.updateNode(nodeFactory, composerImpl, measurePolicy, composerImpl, localMap);
            if (composerImpl.O || !fe.j.a(composerImpl.G(), keyHash)) {
                ComposableUpdater.updateKeyHash(keyHash, composerImpl, keyHash, keyHashSetter);
            }
            d_2.O(composerImpl, j.c, materialized);
            // The first line is narrower than the second. The second line spans the full width.
            Modifier firstLineModifier = c_2.c(companion, 0.75f);
            x_2 contentColorLocal = u0_2.a;
            StylizedTextLineKt.StylizedTextLine(firstLineModifier, lineHeight, v_2.b(0.4f, ((v_2) composerImpl.k(contentColorLocal)).a), composerImpl, 6, 0);
            StylizedTextLineKt.StylizedTextLine(c_2.c(companion, 1.0f), lineHeight, v_2.b(0.8f, ((v_2) composerImpl.k(contentColorLocal)).a), composerImpl, 6, 0);
            composerImpl.p(true);
        } else {
            composerImpl.L();
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            // Each placeholder function passes its own tag: 3 here, 2, 1 and 4 in the others.
            scope.d = new IdentityPageSwitch(changed, width, 3);
        }
    }

    /**
     * Lines at 50% and 100%. The line height is computed after the node setup but has the same
     * value as in the other placeholder functions.
     */
    public static final void PlaceholderLinesMidPair(float width, Composer composer, int changed) {
        int dirty;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(1877537887);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.c(width) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 3) != 2 || !composerImpl.x()) {
            w_2 measurePolicy = u_2.a(h_2.g(0.02f * width), a2.b_2.n, composerImpl, 0);
            int keyHash = composerImpl.P;
            e1_2 localMap = composerImpl.m();
            m_2 companion = m_2.a;
            Modifier materialized = a2.a_2.c(composerImpl, companion);
            j nodeFactory = z2.k_2.F0;
            o_2 constructor = j.b;
            // Column node: create it when inserting, reuse it otherwise
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.b0();
            }
            i keyHashSetter = ComposableNodes.updateNode(nodeFactory, composerImpl, measurePolicy, composerImpl, localMap);
            if (composerImpl.O || !fe.j.a(composerImpl.G(), keyHash)) {
                ComposableUpdater.updateKeyHash(keyHash, composerImpl, keyHash, keyHashSetter);
            }
            d_2.O(composerImpl, j.c, materialized);
            float lineHeight = width * 0.015f;
            Modifier firstLineModifier = c_2.c(companion, 0.5f);
            x_2 contentColorLocal = u0_2.a;
            StylizedTextLineKt.StylizedTextLine(firstLineModifier, lineHeight, v_2.b(0.4f, ((v_2) composerImpl.k(contentColorLocal)).a), composerImpl, 6, 0);
            StylizedTextLineKt.StylizedTextLine(c_2.c(companion, 1.0f), lineHeight, v_2.b(0.8f, ((v_2) composerImpl.k(contentColorLocal)).a), composerImpl, 6, 0);
            composerImpl.p(true);
        } else {
            composerImpl.L();
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new IdentityPageSwitch(changed, width, 2);
        }
    }

    /**
     * Draws the same 50% and 100% lines as PlaceholderLinesMidPair. Only the tag given to
     * IdentityPageSwitch differs (1 versus 2).
     */
    public static final void PlaceholderLinesHalfPair(float width, Composer composer, int changed) {
        int dirty;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-1176727118);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.c(width) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 3) != 2 || !composerImpl.x()) {
            float lineHeight = width * 0.015f;
            w_2 measurePolicy = u_2.a(h_2.g(0.02f * width), a2.b_2.n, composerImpl, 0);
            int keyHash = composerImpl.P;
            e1_2 localMap = composerImpl.m();
            m_2 companion = m_2.a;
            Modifier materialized = a2.a_2.c(composerImpl, companion);
            j nodeFactory = z2.k_2.F0;
            o_2 constructor = j.b;
            // Column node: create it when inserting, reuse it otherwise
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.b0();
            }
            i keyHashSetter = ComposableNodes.updateNode(nodeFactory, composerImpl, measurePolicy, composerImpl, localMap);
            if (composerImpl.O || !fe.j.a(composerImpl.G(), keyHash)) {
                ComposableUpdater.updateKeyHash(keyHash, composerImpl, keyHash, keyHashSetter);
            }
            d_2.O(composerImpl, j.c, materialized);
            Modifier firstLineModifier = c_2.c(companion, 0.5f);
            x_2 contentColorLocal = u0_2.a;
            StylizedTextLineKt.StylizedTextLine(firstLineModifier, lineHeight, v_2.b(0.4f, ((v_2) composerImpl.k(contentColorLocal)).a), composerImpl, 6, 0);
            StylizedTextLineKt.StylizedTextLine(c_2.c(companion, 1.0f), lineHeight, v_2.b(0.8f, ((v_2) composerImpl.k(contentColorLocal)).a), composerImpl, 6, 0);
            composerImpl.p(true);
        } else {
            composerImpl.L();
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new IdentityPageSwitch(changed, width, 1);
        }
    }

    /**
     * Lines at 15% and 30% of the available width, with the same height and gap rules as the other
     * pairs.
     */
    public static final void PlaceholderLinesShortPair(float width, Composer composer, int changed) {
        int dirty;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-49367786);
        if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.c(width) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((dirty & 3) != 2 || !composerImpl.x()) {
            float lineHeight = width * 0.015f;
            w_2 measurePolicy = u_2.a(h_2.g(0.02f * width), a2.b_2.n, composerImpl, 0);
            int keyHash = composerImpl.P;
            e1_2 localMap = composerImpl.m();
            m_2 companion = m_2.a;
            Modifier materialized = a2.a_2.c(composerImpl, companion);
            j nodeFactory = z2.k_2.F0;
            o_2 constructor = j.b;
            // Column node: create it when inserting, reuse it otherwise
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.b0();
            }
            i keyHashSetter = ComposableNodes.updateNode(nodeFactory, composerImpl, measurePolicy, composerImpl, localMap);
            if (composerImpl.O || !fe.j.a(composerImpl.G(), keyHash)) {
                ComposableUpdater.updateKeyHash(keyHash, composerImpl, keyHash, keyHashSetter);
            }
            d_2.O(composerImpl, j.c, materialized);
            Modifier firstLineModifier = c_2.c(companion, 0.15f);
            x_2 contentColorLocal = u0_2.a;
            StylizedTextLineKt.StylizedTextLine(firstLineModifier, lineHeight, v_2.b(0.4f, ((v_2) composerImpl.k(contentColorLocal)).a), composerImpl, 6, 0);
            StylizedTextLineKt.StylizedTextLine(c_2.c(companion, 0.3f), lineHeight, v_2.b(0.8f, ((v_2) composerImpl.k(contentColorLocal)).a), composerImpl, 6, 0);
            composerImpl.p(true);
        } else {
            composerImpl.L();
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new IdentityPageSwitch(changed, width, 4);
        }
    }
}
