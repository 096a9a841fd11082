/*
 * Draws the NFC touch-point indicator by handing z0_2.a a modifier sized to
 * NFCAnimationInstructionKt.pointIndicatorSize and a RingCanvasLambda coloured with
 * NFC_TOUCH_POINT_COLOR from the local UIResources. The draw lambda is kept in the composer's slot
 * table between recompositions, and a ComposableSwitchLambda is registered on the recompose scope
 * at the end.
 */
package com.pelmelin.nfc.animations;

import app.compose.ui.m_2;

import app.animation.ComposableSwitchLambda;
import app.animation.RingCanvasLambda;

import androidx.compose.foundation.layout.c_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.UIResourcesProviderKt;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.nfc.composables.NFCAnimationInstructionKt;

import o1.h1_2;
import o1.l_2;
import o1.p_2;

import app.support.z0_2;

public final class TouchPointKt {
    public static final void TouchPoint(Modifier modifier, Composer composer, int changed) {
        float pointIndicatorSize = NFCAnimationInstructionKt.pointIndicatorSize;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-54823011);
        int dirty = changed | 6;
        if ((changed & 48) == 0) {
            dirty |= composerImpl.c(pointIndicatorSize) ? 32 : 16;
        }
        // Mask 19 is bits 1, 2 and 16; the result is 18 only when the size check set bit 16
        // (unchanged) and bit 1 is clear, because the | 6 above always sets bit 2.
        if ((dirty & 19) == 18 && composerImpl.x()) {
            composerImpl.L();
        } else {
            long touchPointColor = ((UIResources) composerImpl.k(UIResourcesProviderKt.getLocalUIResources())).get_XeAY9LY(UIResources.ReadIDColor.NFC_TOUCH_POINT_COLOR, composerImpl, (UIResources.$stable << 3) | 6);
            // The replacement m_2.a is also what the ComposableSwitchLambda below captures,
            // because it is built from this same variable.
            if (modifier == null) {
                modifier = m_2.a;
            }
            Modifier sizedModifier = c_2.f(modifier, pointIndicatorSize);
            // Reuse the remembered draw lambda unless the colour changed.
            boolean colorChanged = composerImpl.e(touchPointColor);
            Object onDraw = composerImpl.G();
            if (colorChanged || onDraw == l_2.a) {
                onDraw = new RingCanvasLambda(1, touchPointColor);
                composerImpl.Y(onDraw);
            }
            z0_2.a(sizedModifier, (ee.c_2) onDraw, composerImpl, 0);
        }
        h1_2 recomposeScope = composerImpl.r();
        if (recomposeScope != null) {
            recomposeScope.d = new ComposableSwitchLambda(modifier, changed);
        }
    }
}
