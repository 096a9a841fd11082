/*
 * Composes a phone outline. An outer box of the given width and height holds a drawn frame with a
 * bezel and an oval punch hole, and above it an inner box clipped to rounded corners runs the
 * caller's content. Pixel sizes are taken from the density object, and each derived value is
 * cached and recomputed only when its inputs report a change or the cached value equals empty. Two
 * state objects for the punch-hole offset and size are created once and passed, with the oval path
 * built from them, into the draw object. PortraitPhoneContent is the public entry and forwards to
 * the private implementation.
 */
package com.pelmelin.core.animations.uikit.images;

import app.compose.ui.a_2;
import app.compose.ui.g_2;
import app.compose.ui.m_2;

import app.ui.u1_2;

import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Keep;
import androidx.compose.foundation.layout.c_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ZIndexElement;

import e1.o_2;

import g2.f_2;

import h2.j0_2;
import h2.l0_2;

import kotlin.jvm.functions.Function3;

import lambdas.FromRGBComposer;
import com.pelmelin.core.animations.uikit.images.PhoneKt$PortraitPhone$2;

import nl.galtatia.nfciddocshowcase.R;

import o1.d_2;
import o1.e1_2;
import o1.h1_2;
import o1.l_2;
import o1.p0_2;
import o1.p_2;
import o1.u0_2;

import s3.b_2;
import s3.e_2;

import app.support.a2_2;
import app.support.rb_2;
import app.support.ua_2;
import app.support.z0_2;

import app.ui.support.a7_2;
import app.ui.support.z6_2;

import x2.e0_2;

import z2.i;
import z2.j;
import z2.k_2;

public final class PhoneKt {
    /**
     * Parameter bits in changed and dirty: modifier 0x6, width 0x30, height 0x180, bezelWidth
     * 0xc00, content 0x6000. Defaults bit 1 omits modifier and bit 8 omits bezelWidth.
     */
    @Keep
    private static final void PortraitPhone_z_eaty8(Modifier modifier, float width, float height, float bezelWidth,
            Function3 content, Composer composer, int changed, int defaults) {
        p0_2 structuralPolicy = p0_2.f;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-1275516978);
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
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.c(height) ? 256 : 128;
        }
        // An omitted bezel width is marked settled (0xc00) and is later replaced by NaN.
        int bezelDefault = defaults & 8;
        if (bezelDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.c(bezelWidth) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.h(content) ? 16384 : 8192;
        }
        // 9362 is 0x2492: all five parameters report unchanged and bit 1 is clear. The body is
        // skipped only then, and only when composerImpl.x() is also true.
        if ((dirty & 0x2493) == 9362 && composerImpl.x()) {
            composerImpl.L();
        } else {
            m_2 companion = m_2.a;
            if (modifierDefault != 0) {
                resolvedModifier = companion;
            }
            if (bezelDefault != 0) {
                // NaN marks an absent bezel width, which the bezel step below tests for.
                bezelWidth = Float.NaN;
            }
            b_2 density = (b_2) composerImpl.k(u1_2.f);
            boolean densityChanged = composerImpl.f(density);
            // widthFlags == 32 means width compared as changed. That, or a changed density object,
            // forces a fresh widthPx; otherwise the cached value is reused unless it equals empty.
            int widthFlags = dirty & 0x70;
            boolean widthChanged = densityChanged | widthFlags == 32;
            Object cachedWidthPx = composerImpl.G();
            p0_2 empty = l_2.a;
            if (widthChanged || cachedWidthPx == empty) {
                cachedWidthPx = density.A(width);
                composerImpl.Y(cachedWidthPx);
            }
            float widthPx = ((Number) cachedWidthPx).floatValue();
            boolean densityChangedForHeight = composerImpl.f(density);
            // Height follows the same rule with flag 256, so heightPx is recomputed on a new
            // height or a new density object.
            int heightFlags = dirty & 0x380;
            boolean heightChanged = densityChangedForHeight | heightFlags == 256;
            Object cachedHeightPx = composerImpl.G();
            if (heightChanged || cachedHeightPx == empty) {
                cachedHeightPx = density.A(height);
                composerImpl.Y(cachedHeightPx);
            }
            float heightPx = ((Number) cachedHeightPx).floatValue();
            // The dp bezel is recomputed when height changed as well as when bezelWidth changed,
            // because a missing bezel is derived from height.
            int bezelChanged = (heightFlags == 256 ? 1 : 0) | ((dirty & 0x1c00) == 2048 ? 1 : 0);
            Object cachedBezelDp = composerImpl.G();
            if (bezelChanged != 0 || cachedBezelDp == empty) {
                // Without an explicit bezel width it is derived from the phone height.
                float bezelDp = !Float.isNaN(bezelWidth) ? bezelWidth : 0.075F * height;
                // For example, with no bezel width and height 200 the bezel is 15.
                cachedBezelDp = new e_2(bezelDp);
                composerImpl.Y(cachedBezelDp);
            }
            float bezelWidthDp = ((e_2) cachedBezelDp).a;
            // The pixel bezel depends on both the density object and the dp value just computed.
            boolean bezelPxChanged = composerImpl.f(density) | composerImpl.c(bezelWidthDp);
            Object cachedBezelPx = composerImpl.G();
            if (bezelPxChanged || cachedBezelPx == empty) {
                cachedBezelPx = density.A(bezelWidthDp);
                composerImpl.Y(cachedBezelPx);
            }
            float bezelWidthPx = ((Number) cachedBezelPx).floatValue();
            // The punch-hole diameter is 0.04 * width and is recomputed only when width changed;
            // width 300 gives 12. The radius below is half of its pixel value.
            int punchHoleChanged = widthFlags == 32 ? 1 : 0;
            Object cachedPunchHoleDp = composerImpl.G();
            if (punchHoleChanged != 0 || cachedPunchHoleDp == empty) {
                cachedPunchHoleDp = new e_2(0.04F * width);
                composerImpl.Y(cachedPunchHoleDp);
            }
            float punchHoleSizeDp = ((e_2) cachedPunchHoleDp).a;
            boolean punchHolePxChanged = composerImpl.f(density) | composerImpl.c(punchHoleSizeDp);
            Object cachedPunchHolePx = composerImpl.G();
            if (punchHolePxChanged || cachedPunchHolePx == empty) {
                cachedPunchHolePx = density.A(punchHoleSizeDp);
                composerImpl.Y(cachedPunchHolePx);
            }
            float punchHoleSizePx = ((Number) cachedPunchHolePx).floatValue();
            long bezelColor = a2_2.a(composerImpl, R.color.readid_phone_bezel_color);
            long punchHoleColor = a2_2.a(composerImpl, R.color.readid_phone_punch_hole_color);
            // The outer box node is created while inserting and reused otherwise. Its key hash is
            // rewritten only when inserting or when the stored value differs.
            Modifier sizedModifier = c_2.g(resolvedModifier, width, height);
            g_2 topStart = a2.b_2.a;
            e0_2 boxMeasurePolicy = o_2.e(topStart, false);
            int compositeKeyHash = composerImpl.P;
            e1_2 localMap = composerImpl.m();
            Modifier materialized = a_2.c(composerImpl, sizedModifier);
            j nodeCompanion = k_2.F0;
            nodeCompanion.getClass();
            z2.o_2 constructor = j.b;
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.b0();
            }
            i setCompositeKeyHash = z6_2.a(nodeCompanion, composerImpl, boxMeasurePolicy, composerImpl, localMap);
            if (composerImpl.O || !fe.j.a(composerImpl.G(), compositeKeyHash)) {
                a7_2.a(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
            }
            i setModifier = j.c;
            d_2.O(composerImpl, setModifier, materialized);
            float punchHoleRadius = punchHoleSizePx / 2;
            // The offset and size states are created only while their cached value equals empty,
            // so they persist across recompositions. The size state starts from zeroSize.
            Object cachedOffsetState = composerImpl.G();
            if (cachedOffsetState == empty) {
                cachedOffsetState = d_2.H(new g2.c_2(9205357640488583168L), structuralPolicy);
                composerImpl.Y(cachedOffsetState);
            }
            u0_2 punchHoleOffset = (u0_2) cachedOffsetState;
            Object cachedSizeState = composerImpl.G();
            if (cachedSizeState == empty) {
                long zeroSize = rb_2.a(0.0F, 0.0F);
                cachedSizeState = d_2.H(new f_2(zeroSize), structuralPolicy);
                composerImpl.Y(cachedSizeState);
            }
            u0_2 punchHoleSize = (u0_2) cachedSizeState;
            // Orientation is fixed to PORTRAIT here, so the switch takes the PORTRAIT group.
            PhoneOrientation orientation = PhoneOrientation.PORTRAIT;
            long offset = ((g2.c_2) punchHoleOffset.getValue()).a;
            long size = ((f_2) punchHoleSize.getValue()).a;
            j0_2 punchHolePath;
            // Oval path for the punch hole, centred on the stored offset.
            switch (orientation) {
                case PORTRAIT:
                    {
                        composerImpl.Q(-1570188781);
                        // The path is rebuilt only when offset or size changed, or when no path is
                        // cached.
                        boolean pathChanged = composerImpl.e(offset) | composerImpl.e(size);
                        Object cachedPath = composerImpl.G();
                        if (pathChanged || cachedPath == empty) {
                            h2.k_2 path = l0_2.g();
                            cachedPath = path;
                            float centerX = g2.c_2.e(offset);
                            // radius is f_2.b(size) / 50, and the oval spans radius on either side
                            // of centerX horizontally and of 50 vertically. For example, centerX
                            // 120 and radius 4 give bounds 116, 46, 124, 54.
                            float radius = f_2.b(size) / 50;
                            float left = centerX - radius;
                            float top = 50.0F - radius;
                            float right = centerX + radius;
                            float bottom = radius + 50.0F;
                            // The RectF on the path is allocated once and reused for later ovals.
                            if (path.b == null) {
                                path.b = new RectF();
                            }
                            RectF bounds = path.b;
                            fe.j.b(bounds);
                            bounds.set(left, top, right, bottom);
                            Path androidPath = path.a;
                            RectF ovalBounds = path.b;
                            fe.j.b(ovalBounds);
                            androidPath.addOval(ovalBounds, l0_2.k(1));
                            composerImpl.Y(cachedPath);
                        }
                        punchHolePath = (j0_2) cachedPath;
                        composerImpl.p(false);
                        break;
                    }
                case LANDSCAPE:
                    {
                        composerImpl.Q(-1570185580);
                        boolean pathChanged = composerImpl.e(offset) | composerImpl.e(size);
                        Object cachedPath = composerImpl.G();
                        if (pathChanged || cachedPath == empty) {
                            h2.k_2 path = l0_2.g();
                            cachedPath = path;
                            float centerY = g2.c_2.f(offset);
                            // This mirrors the portrait case with the axes swapped: the oval is
                            // centred at x 50 and y centerY, with radius f_2.d(size) / 50.
                            float radius = f_2.d(size) / 50;
                            float left = 50.0F - radius;
                            float top = centerY - radius;
                            float right = radius + 50.0F;
                            float bottom = centerY + radius;
                            if (path.b == null) {
                                path.b = new RectF();
                            }
                            RectF bounds = path.b;
                            fe.j.b(bounds);
                            bounds.set(left, top, right, bottom);
                            Path androidPath = path.a;
                            RectF ovalBounds = path.b;
                            fe.j.b(ovalBounds);
                            androidPath.addOval(ovalBounds, l0_2.k(1));
                            composerImpl.Y(cachedPath);
                        }
                        punchHolePath = (j0_2) cachedPath;
                        composerImpl.p(false);
                        break;
                    }
                // Any other value closes its group and throws d3.f_2.
                default:
                    composerImpl.Q(-1570190352);
                    composerImpl.p(false);
                    throw new d3.f_2();
            }
            Modifier fillModifier = c_2.b(companion, 1.0F);
            // The draw object is rebuilt when any captured input changed: both colors, the
            // punch-hole radius and size, widthPx, heightPx, the bezel, or the path.
            boolean drawChanged = composerImpl.e(bezelColor) | composerImpl.c(punchHoleRadius)
                    | composerImpl.c(widthPx) | composerImpl.c(punchHoleSizePx) | composerImpl.c(heightPx)
                    | composerImpl.c(bezelWidthPx) | composerImpl.h(punchHolePath) | composerImpl.e(punchHoleColor);
            Object cachedDraw = composerImpl.G();
            float cornerBase;
            // cornerBase equals bezelWidthPx on both paths and sets the content clip's corners
            // below.
            if (!drawChanged && cachedDraw != empty) {
                cornerBase = bezelWidthPx;
            } else {
                cachedDraw = new FromRGBComposer(bezelColor, punchHoleRadius, widthPx, punchHoleSizePx, heightPx,
                        cornerBase = bezelWidthPx, punchHolePath, punchHoleColor, punchHoleOffset, punchHoleSize);
                composerImpl.Y(cachedDraw);
            }
            z0_2.a(fillModifier, (ee.c_2) cachedDraw, composerImpl, 6);
            // Content is drawn above the phone frame, clipped to the rounded screen.
            Modifier layeredModifier = c_2.b(companion, 1.0F).then(new ZIndexElement());
            g1.e_2 circleShape = g1.f_2.a;
            // Each content corner is 1.5 times the pixel bezel, so a bezel of 20 gives corners of
            // 30.
            g1.d_2 cornerSize = new g1.d_2(cornerBase * 1.5F);
            Modifier clippedModifier = ua_2.a(layeredModifier,
                    new g1.e_2(cornerSize, cornerSize, cornerSize, cornerSize));
            // Content's change bits move from 0x6000 down to 0x70. Changed (16384) becomes 2048,
            // then 32; unchanged (8192) becomes 1024, then 16. Adding 6 yields 38 or 22.
            int contentFlags = dirty >> 3 & 0x1c00;
            e0_2 innerMeasurePolicy = o_2.e(topStart, false);
            int innerKeyHash = composerImpl.P;
            e1_2 innerLocalMap = composerImpl.m();
            Modifier innerMaterialized = a_2.c(composerImpl, clippedModifier);
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.b0();
            }
            i innerSetKeyHash = z6_2.a(nodeCompanion, composerImpl, innerMeasurePolicy, composerImpl, innerLocalMap);
            if (composerImpl.O || !fe.j.a(composerImpl.G(), innerKeyHash)) {
                a7_2.a(innerKeyHash, composerImpl, innerKeyHash, innerSetKeyHash);
            }
            d_2.O(composerImpl, setModifier, innerMaterialized);
            Integer contentChanged = contentFlags >> 6 & 0x70 | 6;
            content.invoke(androidx.compose.foundation.layout.b_2.a, composerImpl, contentChanged);
            composerImpl.p(true);
            composerImpl.p(true);
        }
        // The restart lambda captures bezelWidth after the NaN substitution, together with the
        // original changed and defaults.
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new PhoneKt$PortraitPhone$2(resolvedModifier, width, height, bezelWidth, content, changed,
                    defaults);
        }
    }

    /**
     * Public entry: it forwards every argument to PortraitPhone_z_eaty8 and passes changed with
     * bit 1 ORed in through d_2.R.
     */
    public static final void PortraitPhoneContent(Modifier modifier, float width, float height, float bezelWidth,
            Function3 content, Composer composer, int changed, int defaults) {
        PortraitPhone_z_eaty8(modifier, width, height, bezelWidth, content, composer, d_2.R(changed | 1), defaults);
    }
}
