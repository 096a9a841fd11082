/*
 * Compose composable that draws a thin horizontal line with rounded, pill-shaped ends. The
 * modifier is clipped to a rounded shape with 50% corners and passed, with thickness and colour,
 * to a shared HorizontalDivider. An omitted colour is taken from the local content colour, and
 * change flags let the composer skip the call when nothing changed.
 */
package com.pelmelin.core.animations.uikit;

import androidx.compose.foundation.shape.CornerSize;
import androidx.compose.foundation.shape.CornerSizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.ContentColorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;

import app.compose2.StylizedTextLineContent;

import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;

public final class StylizedTextLineKt {
    /**
     * changed uses one field per parameter: modifier 2/4, thickness 16/32, colour 128/256. Bit 4
     * of defaults marks colour as omitted, and it is then flagged unchanged without comparing.
     */
    public static final void StylizedTextLine(Modifier modifier, float thickness, long color, Composer composer, int changed, int defaults) {
        int dirty;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1309096984);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(thickness) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= (defaults & 4) == 0 && composerImpl.changed(color) ? 256 : 128;
        }
        // A new thickness sets 32 instead of 16, so (dirty & 147) is 130 rather than 146 and the
        // line is drawn again.
        if ((dirty & 147) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((defaults & 4) != 0) {
                    dirty &= -897;
                }
            } else if ((defaults & 4) != 0) {
                // Default colour: the current content colour at 20% alpha
                color = VectorJavaKt.copyAlpha(composerImpl.consume(ContentColorKt.getLocalContentColor()), 0.2f);
                dirty &= -897;
            }
            composerImpl.endDefaults();
            RoundedCornerShape defaultShape = RoundedCornerShapeKt.getCircleShape();
            // Same corner size on all four corners
            CornerSize cornerSize = CornerSizeKt.CornerSize(50);
            // dirty & 1008 forwards only the thickness and colour fields. The modifier field is
            // dropped because a newly clipped modifier is passed instead.
            VectorJavaKt.HorizontalDivider(ClipKt.clip(modifier, new RoundedCornerShape(cornerSize, cornerSize, cornerSize, cornerSize)), thickness, color, composerImpl, dirty & 1008);
        }
        ScopeUpdateScope recomposeScopeEndRestartGroup = composerImpl.endRestartGroup();
        if (recomposeScopeEndRestartGroup != null) {
            // Captures the possibly defaulted colour together with the original flags, so a rerun
            // applies the same defaults.
            recomposeScopeEndRestartGroup.updateScope(new StylizedTextLineContent(modifier, thickness, color, changed, defaults));
        }
    }
}
