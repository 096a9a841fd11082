package com.pelmelin.demo.app.composables;

import app.compose.ui.m_2;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.actions.SemanticsLambda;
import app.compose.ComposeLambda;
import app.ui3.HeaderOrCallToActionContent;
import app.ui3.HeaderOrDocumentContent;
import app.ui3.ReadIDHeaderTitleRestart;
import app.widgets.HeaderTitleContent;

import com.pelmelin.core.configuration.UIResources;

import e1.c0_2;

import ee.a_2;

import f3.i;

import app.core.j;

import l1.g3_2;
import l1.h3_2;
import l1.x_2;

import nl.galtatia.nfciddocshowcase.R;

import o1.h1_2;
import o1.l_2;
import o1.p_2;

import w1.f_2;

public final class ReadIDHeaderKt {
    /**
     * Draws a top bar in HEADER_COLOR whose actions call navigateOnClick. The restart goes through
     * HeaderOrCallToActionContent with the same arguments.
     */
    public static final void ReadIDHeader(UIResources uiResources, a_2 navigateOnClick, Composer composer,
            int changed) {
        j.e(uiResources, "uiResources");
        j.e(navigateOnClick, "navigateOnClick");
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-1799298176);
        int dirty;
        if ((changed & 6) == 0) {
            // Group 0x6 tracks the fixed about string; uiResources sits in group 0x30 and
            // navigateOnClick in group 0x180.
            dirty = (composerImpl.d(R.string.about) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // Bit 0x40 selects an identity comparison of uiResources.
            dirty |= ((changed & 0x40) == 0 ? composerImpl.f(uiResources) : composerImpl.h(uiResources)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.h(navigateOnClick) ? 256 : 128;
        }
        // Skip when no parameter changed and the composer allows skipping
        if ((dirty & 0x93) == 146 && composerImpl.x()) {
            composerImpl.L();
        } else {
            w1.a_2 title = f_2.b(-1784901820, new ComposeLambda(5, (byte) 0), composerImpl);
            Object semantics = composerImpl.G();
            if (semantics == l_2.a) {
                semantics = new SemanticsLambda(6);
                composerImpl.Y(semantics);
            }
            ee.c_2 semanticsBlock = (ee.c_2) semantics;
            Modifier modifier = i.a(m_2.a, false, semanticsBlock);
            w1.a_2 actions = f_2.b(-1296854714, new HeaderOrDocumentContent(navigateOnClick, uiResources, 1),
                    composerImpl);
            float topBarDefault = h3_2.a;
            UIResources.ReadIDColor color = UIResources.ReadIDColor.HEADER_COLOR;
            // uiResources is already in group 0x30 here, so no shift is needed.
            int colorChanged = dirty & 0x70 | (UIResources.$stable << 3 | 6);
            x_2.b(title, modifier, actions, null, 0.0F, null,
                    h3_2.a(uiResources.get_XeAY9LY(color, composerImpl, colorChanged),
                    uiResources.get_XeAY9LY(UIResources.ReadIDColor.ICON_BUTTON_COLOR, composerImpl, colorChanged),
                    composerImpl, 26), composerImpl, 390, 184);
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new HeaderOrCallToActionContent(changed, 0, uiResources, navigateOnClick);
        }
    }

    /**
     * Draws a header title bar. Bit 1 of defaults makes enabled false, and bit 2 makes titleRes
     * null. All window insets are 0, so the bar adds no system padding.
     */
    public static final void ReadIDHeaderTitle(boolean enabled, Integer titleRes, UIResources uiResources,
            Composer composer, int changed, int defaults) {
        j.e(uiResources, "uiResources");
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(451986741);
        int enabledDefault = defaults & 1;
        int dirty;
        if (enabledDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.g(enabled) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int titleDefault = defaults & 2;
        Integer currentTitleRes;
        if (titleDefault != 0) {
            dirty |= 0x30;
            // currentTitleRes starts as titleRes on every path. It is set to null only after the
            // skip test, so a skipped pass keeps the caller's value.
            currentTitleRes = titleRes;
        } else if ((changed & 0x30) == 0) {
            currentTitleRes = titleRes;
            dirty |= composerImpl.f(titleRes) ? 32 : 16;
        } else {
            currentTitleRes = titleRes;
        }
        if ((changed & 0x180) == 0) {
            dirty |= ((changed & 0x200) == 0 ? composerImpl.f(uiResources) : composerImpl.h(uiResources)) ? 256 : 128;
        }
        // Skip when no parameter changed and the composer allows skipping
        if ((dirty & 0x93) == 146 && composerImpl.x()) {
            composerImpl.L();
        } else {
            if (enabledDefault != 0) {
                enabled = false;
            }
            if (titleDefault != 0) {
                currentTitleRes = null;
            }
            Context context = (Context) composerImpl.k(AndroidCompositionLocals_androidKt.b);
            float noInset = 0;
            c0_2 windowInsets = new c0_2(noInset, noInset, noInset, noInset);
            Modifier modifier = androidx.compose.foundation.layout.c_2.k();
            float topBarDefault = h3_2.a;
            g3_2 colors = h3_2.a(uiResources.get_XeAY9LY(UIResources.ReadIDColor.HEADER_COLOR, composerImpl,
                    dirty >> 3 & 0x70 | (UIResources.$stable << 3 | 6)), 0L, composerImpl, 30);
            w1.a_2 title = f_2.b(1722542182, new HeaderTitleContent(context, currentTitleRes, enabled, 2),
                    composerImpl);
            x_2.b(ComposableSingletons$ReadIDHeaderKt.a, modifier, null, title, 0.0F, windowInsets, colors,
                    composerImpl, 3126, 148);
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            // On a skipped pass enabled is not defaulted, so the restart replays the value that
            // was passed in.
            scope.d = new ReadIDHeaderTitleRestart(enabled, currentTitleRes, uiResources, changed, defaults);
        }
    }
}
