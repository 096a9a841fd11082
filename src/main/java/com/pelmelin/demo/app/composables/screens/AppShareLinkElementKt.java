package com.pelmelin.demo.app.composables.screens;

import app.compose.ui.m_2;

import android.content.Context;

import androidx.compose.foundation.layout.a_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.ui3.AboutLinkAction;
import app.ui3.ReadIdSectionContent;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDDividerKt;
import com.pelmelin.demo.app.composables.ReadIDLinkElementKt;

import app.core.j;

import nl.galtatia.nfciddocshowcase.R;

import o1.h1_2;
import o1.l_2;
import o1.p_2;

import app.support.c2_2;

public final class AppShareLinkElementKt {
    public static final void AppShareLinkElement(final UIResources uiResources, Composer composer, final int changed) {
        int dirty;
        j.e(uiResources, "uiResources");
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-1896742454);
        if ((changed & 6) == 0) {
            // Bit 3 of changed (value 8) picks which of the two checks is run on uiResources.
            dirty = (((changed & 8) == 0 ? composerImpl.f(uiResources) : composerImpl.h(uiResources)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // 2 is the low value of uiResources' slot. Any other value, or bit 0, redraws the element.
        if ((dirty & 3) != 2 || !composerImpl.x()) {
            Context context = (Context) composerImpl.k(AndroidCompositionLocals_androidKt.b);
            float dimensionResource = c2_2.a(composerImpl, R.dimen.readid_margin_small);
            ReadIDDividerKt.ReadIDDivider(a_2.h(m_2.a, 0.0f, dimensionResource, 1), composerImpl, 0, 0);
            boolean contextChanged = composerImpl.h(context);
            Object remembered = composerImpl.G();
            // The action captures context, so it is rebuilt whenever context changes as well as on
            // the first pass.
            if (contextChanged || remembered == l_2.a) {
                remembered = new AboutLinkAction(context, 4);
                composerImpl.Y(remembered);
            }
            // uiResources is the fifth argument: its slot (bits 1–3) shifts by 12 into bits 13–15,
            // masked by 57344.
            ReadIDLinkElementKt.ReadIDLinkElement(R.string.about_app_share_button, null, R.drawable.ic_share, null, uiResources, (ee.a_2) remembered, composerImpl, (UIResources.$stable << 12) | ((dirty << 12) & 57344), 10);
        } else {
            composerImpl.L();
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new ReadIdSectionContent(uiResources, changed, 2);
        }
    }
}
