/*
 * Draws a share entry: a divider padded by readid_margin_small, followed by a ReadIDLinkElement
 * labelled about_app_share_button with the ic_share icon. Its click action is an AboutLinkAction
 * built from the current Context.
 */
package com.pelmelin.demo.app.composables.screens;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;

import app.compose.ComposeJavaKt;
import app.ui3.AboutLinkAction;
import app.ui3.ReadIdSectionContent;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDDividerKt;
import com.pelmelin.demo.app.composables.ReadIDLinkElementKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.nfciddocshowcase.R;

public final class AppShareLinkElementKt {
    public static final void AppShareLinkElement(final UIResources uiResources, Composer composer, final int changed) {
        int dirty;
        Intrinsics.checkNotNullParameter(uiResources, "uiResources");
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1896742454);
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // There is only one parameter slot. Mask 3 checks bit 0 and that slot's low bit, and 2
        // means unchanged and not forced.
        if ((dirty & 3) != 2 || !composerImpl.getSkipping()) {
            Context context = composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_margin_small, composerImpl, 0);
            ReadIDDividerKt.ReadIDDivider(ComposeJavaKt.padding(Modifier.Companion, 0.0f, dimensionResource, 0.0f, dimensionResource), composerImpl, 0, 0);
            // The action is rebuilt when the Context instance changes, so it does not keep an
            // earlier Context; otherwise the remembered action is reused.
            boolean contextChanged = composerImpl.changedInstance(context);
            Object remembered = composerImpl.rememberedValue();
            if (contextChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new AboutLinkAction(context, 4);
                composerImpl.updateRememberedValue(remembered);
            }
            // The uiResources slot moves up by 12, from bits 1-3 to bits 13-15, the slot of the
            // fifth parameter. Defaults mask 10 (bits 1 and 3) marks the two null arguments as
            // defaulted.
            ReadIDLinkElementKt.ReadIDLinkElement(R.string.about_app_share_button, null, R.drawable.ic_share, null, uiResources, (Function0) remembered, composerImpl, (UIResources.$stable << 12) | ((dirty << 12) & 57344), 10);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart callback is built from uiResources and the original changed value.
            scope.updateScope(new ReadIdSectionContent(uiResources, changed, 2));
        }
    }
}
