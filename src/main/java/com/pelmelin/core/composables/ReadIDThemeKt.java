package com.pelmelin.core.composables;

import androidx.annotation.Keep;
import androidx.compose.runtime.Composer;

import com.pelmelin.core.ServiceLocator;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.flows.base.Flow;

import ee.e_2;

import l1.g1_2;
import l1.k0_2;
import l1.m0_2;

import lambdas.RestartGroupLambda;
import lambdas.ThemeContentLambda;

import nl.galtatia.nfciddocshowcase.R;

import o1.h1_2;
import o1.p_2;

import app.support.a1_2;
import app.support.a2_2;

import w1.f_2;

/**
 * Resolves UIResources, picks one of two colour schemes built from readid_background_color, and
 * wraps content with the resolved resources.
 */
public final class ReadIDThemeKt {
    @Keep
    public static final void ReadIDTheme(UIResources resources, e_2 content, Composer composer, int changed, int defaults) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-1385158413);
        int dirty;
        if ((changed & 6) == 0) {
            // The resources field reads 4 only when resources was passed explicitly and
            // composerImpl.h returns true.
            dirty = ((defaults & 1) == 0 && composerImpl.h(resources) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        UIResources actualResources;
        if ((((changed & 0x30) == 0 ? dirty | (composerImpl.h(content) ? 32 : 16) : dirty) & 0x13) == 18
                && composerImpl.x()) {
            composerImpl.L();
            actualResources = resources;
        } else {
            composerImpl.N();
            if ((changed & 1) != 0 && !composerImpl.w()) {
                composerImpl.L();
                int resourcesDefaulted = defaults & 1;
                actualResources = resources;
            } else if ((defaults & 1) != 0) {
                // Without explicit resources, use those of the current flow or the defaults
                Flow flow = ServiceLocator.INSTANCE.getReadIDDataRepository().getFlow();
                // A flow that has no UIResources falls back to new UIResources(), the same as a
                // missing flow.
                if (flow == null || (actualResources = flow.getUIResources()) == null) {
                    actualResources = new UIResources();
                }
            } else {
                actualResources = resources;
            }
            composerImpl.q();
            k0_2 colorScheme;
            // Both branches use readid_background_color and the argument -8193; the result of
            // a1_2.a decides only which builder is called.
            if (a1_2.a(composerImpl)) {
                composerImpl.Q(1892963007);
                colorScheme = m0_2.b(-8193, a2_2.a(composerImpl, R.color.readid_background_color));
                composerImpl.p(false);
            } else {
                composerImpl.Q(1893052318);
                colorScheme = m0_2.e(-8193, a2_2.a(composerImpl, R.color.readid_background_color));
                composerImpl.p(false);
            }
            // content receives actualResources through ThemeContentLambda, never the raw resources
            // parameter.
            g1_2.a(colorScheme, null, null,
                    f_2.b(-548142689, new ThemeContentLambda(0, actualResources, content), composerImpl), composerImpl,
                    3072);
        }
        h1_2 restartScope = composerImpl.r();
        if (restartScope != null) {
            // defaults is passed on unchanged, so a restart with bit 1 set looks up the flow's
            // resources again.
            restartScope.d = new RestartGroupLambda(actualResources, content, changed, defaults, 1);
        }
    }
}
