package com.pelmelin.core.animations.uikit.images;

import app.compose.ui.g_2;
import app.compose.ui.m_2;

import androidx.annotation.Keep;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.c_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.animations.uikit.ReadIDAnimationDefaults;
import com.pelmelin.core.animations.uikit.StylizedTextLineKt;

import app.ui.document.DocumentPageContent;
import app.ui.document.DocumentPreview;
import app.ui.document.DocumentType2;
import app.ui.document.DrivingLicenceHolder;
import app.ui.document.DrivingLicenceSection;
import app.ui.document.DrivingLicenceSpacer;
import app.ui.document.LayoutSection;

import e1.e_2;
import e1.h_2;
import e1.s0_2;
import e1.u0_2;
import e1.u_2;
import e1.v0_2;
import e1.w_2;

import g1.f_2;

import h2.v_2;

import h3.k0_2;

import l1.c3_2;

import nl.galtatia.nfciddocshowcase.R;

import o1.d_2;
import o1.e1_2;
import o1.h1_2;
import o1.p_2;
import o1.x_2;

import app.support.a2_2;
import app.support.od_2;
import app.support.og_2;
import app.support.qd_2;

import app.ui.support.a7_2;
import app.ui.support.z6_2;

import z2.i;
import z2.j;
import z2.k_2;
import z2.o_2;

public final class DrivingLicenceKt {
    /**
     * Draws a licence face scaled only from width and height. It has 5% padding on every side, a
     * header of 15% of the height, a body of 55% and, unless hideEuElements is set, a 10%
     * machine-readable strip. With the strip, the two column gaps of 5% bring the total to exactly
     * 100% of the height. Without it the parts use 85%.
     */
    public static final void DrivingLicenceContent(float width, float height, boolean hideEuElements, Composer composer, int changed) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-1494967857);
        int dirty;
        // Each parameter owns three bits of changed, in declared order. A value of 4 means changed
        // and 2 means unchanged. A slot the caller already filled is not compared again.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.c(width) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.c(height) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.g(hideEuElements) ? 256 : 128;
        }
        // The body is skipped only when all three parameters report unchanged and the composer
        // allows skipping. The restart scope below is registered either way.
        if ((dirty & 0x93) == 146 && composerImpl.x()) {
            composerImpl.L();
        } else {
            m_2 companion = m_2.a;
            Modifier filled = c_2.b(companion, 1.0F);
            float verticalPadding = height * 0.05F;
            float horizontalPadding = 0.05F * width;
            // At 300 by 189 the insets are 15 horizontally and about 9.5 vertically. The same
            // values space the rows and columns below, so the gaps match the margins.
            Modifier padded = androidx.compose.foundation.layout.a_2.g(filled, horizontalPadding, verticalPadding);
            e_2 columnSpacing = h_2.g(verticalPadding);
            a2.e_2 columnAlignment = a2.b_2.n;
            w_2 columnPolicy = u_2.a(columnSpacing, columnAlignment, composerImpl, 0);
            int columnKeyHash = composerImpl.P;
            e1_2 columnLocals = composerImpl.m();
            Modifier columnModifier = a2.a_2.c(composerImpl, padded);
            j nodeCompanion = k_2.F0;
            nodeCompanion.getClass();
            o_2 constructor = j.b;
            // Every layout node follows this pattern. Create the node while inserting, otherwise
            // reuse the current one. Then apply the policy and locals, and store the compound key
            // hash only when inserting or when it differs.
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.b0();
            }
            i columnSetHash = z6_2.a(nodeCompanion, composerImpl, columnPolicy, composerImpl, columnLocals);
            if (composerImpl.O || !fe.j.a(composerImpl.G(), columnKeyHash)) {
                a7_2.a(columnKeyHash, composerImpl, columnKeyHash, columnSetHash);
            }
            i setModifier = j.c;
            d_2.O(composerImpl, setModifier, columnModifier);
            Modifier fullWidth = c_2.c(companion, 1.0F);
            float headerHeight = 0.15F * height;
            Modifier headerModifier = c_2.d(fullWidth, headerHeight);
            e_2 rowSpacing = h_2.g(horizontalPadding);
            a2.f_2 rowAlignment = a2.b_2.k;
            u0_2 headerPolicy = s0_2.a(rowSpacing, rowAlignment, composerImpl, 0);
            int headerKeyHash = composerImpl.P;
            e1_2 headerLocals = composerImpl.m();
            Modifier headerMaterialized = a2.a_2.c(composerImpl, headerModifier);
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.b0();
            }
            i headerSetHash = z6_2.a(nodeCompanion, composerImpl, headerPolicy, composerImpl, headerLocals);
            if (composerImpl.O || !fe.j.a(composerImpl.G(), headerKeyHash)) {
                a7_2.a(headerKeyHash, composerImpl, headerKeyHash, headerSetHash);
            }
            d_2.O(composerImpl, setModifier, headerMaterialized);
            // Each branch opens a group with its own key, which keeps the flag's slots apart from
            // the empty branch. Both branches are closed by the p(false) that follows.
            if (!hideEuElements) {
                composerImpl.Q(1611030472);
                // The 27% flag box, the 5% row gap and the 58% title column add up to 90%, exactly
                // the width left inside the padding.
                Modifier flagModifier = c_2.i(c_2.b, width * 0.27F);
                a2.e_2 flagAlignment = a2.b_2.q;
                w_2 flagPolicy = u_2.a(h_2.c, flagAlignment, composerImpl, 48);
                int flagKeyHash = composerImpl.P;
                e1_2 flagLocals = composerImpl.m();
                Modifier flagMaterialized = a2.a_2.c(composerImpl, flagModifier);
                composerImpl.S();
                if (composerImpl.O) {
                    composerImpl.l(constructor);
                } else {
                    composerImpl.b0();
                }
                i flagSetHash = z6_2.a(nodeCompanion, composerImpl, flagPolicy, composerImpl, flagLocals);
                if (composerImpl.O || !fe.j.a(composerImpl.G(), flagKeyHash)) {
                    a7_2.a(flagKeyHash, composerImpl, flagKeyHash, flagSetHash);
                }
                // The flag width is headerHeight divided by two thirds, so its height equals the
                // header's. A header of 30 gives a flag 45 by 30.
                d_2.O(composerImpl, setModifier, flagMaterialized);
                // The flag is sized by its width; its height is two thirds of it.
                EuFlagKt.EuFlag(headerHeight / 0.6666667F, composerImpl, 0);
                composerImpl.p(true);
            } else {
                composerImpl.Q(1607514297);
            }
            composerImpl.p(false);
            // With the flag hidden, the title column takes the full row width instead of 58%.
            Modifier titleModifier = hideEuElements ? c_2.c(c_2.b, 1.0F) : c_2.i(c_2.b, 0.58F * width);
            float titleSpacing = 0.04F * height;
            a2.f_2 spacingAlignment = a2.b_2.l;
            w_2 titlePolicy = u_2.a(h_2.h(titleSpacing, spacingAlignment), columnAlignment, composerImpl, 0);
            int titleKeyHash = composerImpl.P;
            e1_2 titleLocals = composerImpl.m();
            Modifier titleMaterialized = a2.a_2.c(composerImpl, titleModifier);
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.b0();
            }
            i titleSetHash = z6_2.a(nodeCompanion, composerImpl, titlePolicy, composerImpl, titleLocals);
            if (composerImpl.O || !fe.j.a(composerImpl.G(), titleKeyHash)) {
                a7_2.a(titleKeyHash, composerImpl, titleKeyHash, titleSetHash);
            }
            d_2.O(composerImpl, setModifier, titleMaterialized);
            // The first line is full width and 3% of the height tall. The second is half width and
            // 2% tall.
            StylizedTextLineKt.StylizedTextLine(c_2.c(companion, 1.0F), height * 0.03F, 0L, composerImpl, 6, 4);
            StylizedTextLineKt.StylizedTextLine(c_2.c(companion, 0.5F), 0.02F * height, 0L, composerImpl, 6, 4);
            // Closes the title column, then the header row. The number of p(true) calls must match
            // the nodes opened.
            composerImpl.p(true);
            composerImpl.p(true);
            Modifier bodyModifier = c_2.d(c_2.c(companion, 1.0F), 0.55F * height);
            u0_2 bodyPolicy = s0_2.a(h_2.g(horizontalPadding), rowAlignment, composerImpl, 0);
            int bodyKeyHash = composerImpl.P;
            e1_2 bodyLocals = composerImpl.m();
            Modifier bodyMaterialized = a2.a_2.c(composerImpl, bodyModifier);
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.b0();
            }
            i bodySetHash = z6_2.a(nodeCompanion, composerImpl, bodyPolicy, composerImpl, bodyLocals);
            if (composerImpl.O || !fe.j.a(composerImpl.G(), bodyKeyHash)) {
                a7_2.a(bodyKeyHash, composerImpl, bodyKeyHash, bodySetHash);
            }
            d_2.O(composerImpl, setModifier, bodyMaterialized);
            n2.f_2 faceImage = DocumentFaceImageKt.buildDocumentFaceImage();
            FillElement fillElement = c_2.b;
            // The face box is 27% of the width, matching the flag above. With the 5% gap and the
            // 30% lines column, the body row uses 62% of the width.
            l1.e1_2.b(faceImage, c_2.i(fillElement, width * 0.27F), 0L, composerImpl, 48, 8);
            Modifier linesModifier = c_2.i(companion, 0.3F * width).e(fillElement);
            float linesSpacing = 0.1F * height;
            w_2 linesPolicy = u_2.a(h_2.h(linesSpacing, spacingAlignment), columnAlignment, composerImpl, 0);
            int linesKeyHash = composerImpl.P;
            e1_2 linesLocals = composerImpl.m();
            Modifier linesMaterialized = a2.a_2.c(composerImpl, linesModifier);
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.b0();
            }
            i linesSetHash = z6_2.a(nodeCompanion, composerImpl, linesPolicy, composerImpl, linesLocals);
            if (composerImpl.O || !fe.j.a(composerImpl.G(), linesKeyHash)) {
                a7_2.a(linesKeyHash, composerImpl, linesKeyHash, linesSetHash);
            }
            d_2.O(composerImpl, setModifier, linesMaterialized);
            composerImpl.Q(1878875637);
            // Five rows, each 1.5% of the height tall, separated by four 10% gaps. That is 47.5%
            // in all, inside the 55% body.
            for (int line = 0; line < 5; line++) {
                // Masking with 0x7e forwards only the width and height change bits, which sit in
                // the same slots in EuLicenceTextColumn.
                EuLicenceTextColumn(width, height, composerImpl, dirty & 0x7e);
            }
            // Closes the loop group, the lines column and the body row, in that order.
            composerImpl.p(false);
            composerImpl.p(true);
            composerImpl.p(true);
            if (!hideEuElements) {
                composerImpl.Q(-1052256391);
                // The strip is as tall as the gap between lines, and its font size is 8% of the
                // height. dirty & 0x70 keeps the height bits, which fit because height is the
                // second argument here too.
                TravelDocumentMrzTextKt.drawMrzText(c_2.d(c_2.c(companion, 1.0F), linesSpacing), height, null, DocumentType2.EU_DL,
                        new k0_2(0L, og_2.d(0.08F * height, 4294967296L), l3.s_2.h, od_2.a(qd_2.a(R.font.readid_ocr_b)),
                        16777177), composerImpl, dirty & 0x70 | 0xc00, 4);
            } else {
                composerImpl.Q(-1057671843);
            }
            // Closes the strip group, then the outer column.
            composerImpl.p(false);
            composerImpl.p(true);
        }
        // The scope exists only when this call can be recomposed. It is given the original
        // arguments, including the caller's changed flags.
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new DrivingLicenceSection(width, height, hideEuElements, changed);
        }
    }

    /**
     * Places content on a surface with the given shape and modifier. color, contentColor and
     * alignment are flagged without ever being compared.
     */
    public static final void DrivingLicenceSurface(g1.e_2 shape, Modifier modifier, long color, long contentColor, g_2 alignment, w1.a_2 content, Composer composer, int changed) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-2072482609);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.f(shape) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.f(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            // color is marked unchanged without a comparison. The next line does the same for
            // contentColor and flags alignment as fixed.
            dirty |= 0x80;
        }
        int dirtyWithDefaults = ((changed & 0xc00) == 0 ? dirty | 0x400 : dirty) | 0x6000;
        if ((0x30000 & changed) == 0) {
            dirtyWithDefaults |= composerImpl.h(content) ? 131072 : 65536;
        }
        g_2 finalAlignment;
        // 0x12493 tests the unchanged bit of all six parameter slots at once.
        if ((0x12493 & dirtyWithDefaults) == 74898 && composerImpl.x()) {
            composerImpl.L();
            finalAlignment = alignment;
        } else {
            composerImpl.N();
            int surfaceDirty;
            // When bit 0 of changed is set and w() is false, the passed colours and alignment are
            // kept. On every other path they are replaced below.
            if ((changed & 1) != 0 && !composerImpl.w()) {
                composerImpl.L();
                surfaceDirty = dirtyWithDefaults & ~0x1f80;
                finalAlignment = alignment;
            } else {
                // Colours and alignment always take their defaults here.
                color = a2_2.a(composerImpl, R.color.readid_driving_license_color);
                contentColor = a2_2.a(composerImpl, R.color.readid_driving_license_content_color);
                surfaceDirty = dirtyWithDefaults & ~0x1f80;
                finalAlignment = a2.b_2.a;
            }
            composerImpl.q();
            // The surface takes modifier first and shape second, so their flag groups are swapped.
            // Shifting right by 3 moves modifier into slot 0, and shifting left by 3 moves shape
            // into slot 1.
            c3_2.a(modifier, shape, color, contentColor, 0.0F, 0.0F, w1.f_2.b(1120332884, new LayoutSection(finalAlignment, content, 0), composerImpl), composerImpl,
                    surfaceDirty >> 3 & 0xe | 0xc00000 | surfaceDirty << 3 & 0x70, 112);
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new DrivingLicenceHolder(shape, modifier, color, contentColor, finalAlignment, content, changed);
        }
    }

    /**
     * Kept under its name by the shrinker. When bit 0 of defaults is set, the modifier argument is
     * ignored and m_2.a is used instead.
     */
    @Keep
    public static final void EUBackDrivingLicence_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed, int defaults) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-753253742);
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            // A defaulted modifier is flagged as fixed, so it never triggers a comparison.
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Skipped only when both modifier and width report unchanged and skipping is allowed.
        if ((((changed & 0x30) == 0 ? dirty | (composerImpl.c(width) ? 32 : 16) : dirty) & 0x13) == 18 && composerImpl.x()) {
            composerImpl.L();
        } else {
            if (modifierDefault != 0) {
                modifier = m_2.a;
            }
            // Card height follows the driving licence aspect ratio.
            float height = 0.631F * width;
            // A width of 320 gives a card about 320 by 201.9. The colours are passed as 0 and
            // alignment as null because DrivingLicenceSurface replaces them.
            DrivingLicenceSurface(f_2.a(ReadIDAnimationDefaults.INSTANCE.getDrivingLicenceCornerRadius_5rwHm24(width)),
                    c_2.g(modifier, width, height), 0L, 0L, null, w1.f_2.b(1926440161, new DocumentPreview(width, height, 2), composerImpl), composerImpl, 196608);
        }
        // Held in a local so the restart scope records the modifier actually used, including the
        // default.
        Modifier finalModifier = modifier;
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new DocumentPageContent(finalModifier, width, changed, defaults, 2);
        }
    }

    /**
     * Same as the back except for its group keys and the value 1 passed to DocumentPreview and
     * DocumentPageContent.
     */
    @Keep
    public static final void EUFrontDrivingLicence_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed, int defaults) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-316019624);
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((((changed & 0x30) == 0 ? dirty | (composerImpl.c(width) ? 32 : 16) : dirty) & 0x13) == 18 && composerImpl.x()) {
            composerImpl.L();
        } else {
            if (modifierDefault != 0) {
                modifier = m_2.a;
            }
            // This uses the same 0.631 ratio as the other cards, so all three share one size for a
            // given width.
            float height = 0.631F * width;
            DrivingLicenceSurface(f_2.a(ReadIDAnimationDefaults.INSTANCE.getDrivingLicenceCornerRadius_5rwHm24(width)),
                    c_2.g(modifier, width, height), 0L, 0L, null, w1.f_2.b(1150112745, new DocumentPreview(width, height, 1), composerImpl), composerImpl, 196608);
        }
        Modifier finalModifier = modifier;
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new DocumentPageContent(finalModifier, width, changed, defaults, 1);
        }
    }

    /**
     * Same as the EU cards except for its group keys and the value 0 passed on.
     */
    @Keep
    public static final void GenericFrontDrivingLicence_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed, int defaults) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-1122376115);
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((((changed & 0x30) == 0 ? dirty | (composerImpl.c(width) ? 32 : 16) : dirty) & 0x13) == 18 && composerImpl.x()) {
            composerImpl.L();
        } else {
            if (modifierDefault != 0) {
                modifier = m_2.a;
            }
            float height = 0.631F * width;
            DrivingLicenceSurface(f_2.a(ReadIDAnimationDefaults.INSTANCE.getDrivingLicenceCornerRadius_5rwHm24(width)),
                    c_2.g(modifier, width, height), 0L, 0L, null, w1.f_2.b(1177391452, new DocumentPreview(width, height, 0), composerImpl), composerImpl, 196608);
        }
        Modifier finalModifier = modifier;
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new DocumentPageContent(finalModifier, width, changed, defaults, 0);
        }
    }

    public static final void EuLicenceTextColumn(float width, float height, Composer composer, int changed) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-1237688961);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.c(width) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((((changed & 0x30) == 0 ? dirty | (composerImpl.c(height) ? 32 : 16) : dirty) & 0x13) == 18 && composerImpl.x()) {
            composerImpl.L();
        } else {
            u0_2 rowPolicy = s0_2.a(h_2.g(0.01F * width), a2.b_2.k, composerImpl, 0);
            int keyHash = composerImpl.P;
            e1_2 locals = composerImpl.m();
            m_2 companion = m_2.a;
            Modifier materialized = a2.a_2.c(composerImpl, companion);
            j nodeCompanion = k_2.F0;
            nodeCompanion.getClass();
            o_2 constructor = j.b;
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.b0();
            }
            i setHash = z6_2.a(nodeCompanion, composerImpl, rowPolicy, composerImpl, locals);
            if (composerImpl.O || !fe.j.a(composerImpl.G(), keyHash)) {
                a7_2.a(keyHash, composerImpl, keyHash, setHash);
            }
            d_2.O(composerImpl, j.c, materialized);
            Modifier labelModifier = c_2.i(companion, 0.02F * width);
            float lineHeight = height * 0.015F;
            x_2 contentColorLocal = l1.u0_2.a;
            StylizedTextLineKt.StylizedTextLine(labelModifier, lineHeight, v_2.b(0.4F, ((v_2) composerImpl.k(contentColorLocal)).a), composerImpl, 0, 0);
            StylizedTextLineKt.StylizedTextLine(v0_2.a(v0_2.a, companion), lineHeight, v_2.b(0.8F, ((v_2) composerImpl.k(contentColorLocal)).a), composerImpl, 0, 0);
            composerImpl.p(true);
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new DrivingLicenceSpacer(width, height, changed);
        }
    }
}
