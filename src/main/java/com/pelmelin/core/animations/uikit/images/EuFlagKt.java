/*
 * Draws the EU flag as a rectangular surface whose height is two thirds of the given width, with
 * background and star colours taken from resources. The width and height are also converted to
 * pixels with the current density. Those pixel sizes, a third of the pixel height and the height
 * are passed to the StarRingContent lambda that fills the surface.
 */
package com.pelmelin.core.animations.uikit.images;

import androidx.compose.foundation.layout.BoxScopeInstance;

import androidx.compose.ui.platform.CompositionLocalsKt;

import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.ui.document.IdentityPageSwitch;
import app.ui.document.StarRingContent;

import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;

import nl.galtatia.nfciddocshowcase.R;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.runtime.ScopeUpdateScope;


import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;

public final class EuFlagKt {
    public static final void EuFlag(float width, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1161899198);
        // Skips when bit 0 is clear and width reads unchanged, which means the masked value is 2.
        if ((((changed & 6) == 0 ? (composerImpl.changed(width) ? 4 : 2) | changed : changed) & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // For width 42.6, the flag is 28.4 tall.
            float height = 0.6666667F * width;
            Density density = composerImpl.consume(CompositionLocalsKt.getLocalDensity());
            float widthPx = VectorJavaKt.toPx(density, width);
            float heightPx = VectorJavaKt.toPx(density, height);
            VectorJavaKt.Surface(VectorJavaKt.size(Modifier.Companion, width, height), RectangleShapeKt.getRectangleShape(), ColorResources_androidKt.colorResource(R.color.readid_eu_flag_background_color, composerImpl, 0),
                    ColorResources_androidKt.colorResource(R.color.readid_eu_flag_star_color, composerImpl, 0),
                    (Function2) ComposableLambdaKt.rememberComposableLambda(1061104861, true, new StarRingContent(0.33333334F * heightPx, widthPx, heightPx, height), composerImpl, 54), composerImpl, 0);
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // IdentityPageSwitch receives the original changed bits and width, so the flag can be
            // recomposed on its own.
            scope.updateScope(new IdentityPageSwitch(changed, width, 0));
        }
    }
}
